/**
 * Net variant for closed loop lines: after the base Arrange, each line is intersected with the
 * first two sliders and rotated through ReCreate so it starts at the first slider crossing.
 * ReDimention then appends a copy of slider 0 as a closing slider and widens both break tables by
 * one column.
 */
public class ClosedNet extends Net
{
  public ClosedNet()
  {
  }
  
  public ClosedNet(int _obj_dim, int _sld_dim)
	{
	  super(_obj_dim, _sld_dim);
	}
	
	public int Arrange(double _tolerance, int _steplen)
	{
		if (super.Arrange(_tolerance,_steplen)==1) return 1;
		for (int i=0; i<ld; i++)
		{
			Xpoint [] second_break = sliders[0].Intersect(lines[i],_tolerance,10.0);
			Xpoint [] third_break = sliders[1].Intersect(lines[i],_tolerance,10.0);
			lbrk[i][0] = second_break[0];
			if (second_break[0].IsValid() && second_break[1].IsValid() && third_break[1].IsValid())
			{
				
				RecreateClosedLine(lines[i],second_break[1].seg,third_break[1].seg);
			}
			else
			{
				return 1;
			}                                                                       
		}
		return 0;
	}
	
	/**
	 * Picks the direction toward last_point over the shorter arc; with dim 10 and first 2, last 5
	 * gives 1, last 9 gives -1, and first 8, last 1 gives 1.
	 */
	public void RecreateClosedLine(PolyLine _prototype, int first_point, int last_point)
	{
		int middle_vertice_num = _prototype.dim/2;
		int difference = (last_point-first_point);
		
		if (difference>0)
		{
			if (difference<middle_vertice_num)
			{
				_prototype.ReCreate(first_point,1);
			}
			else
			{
				_prototype.ReCreate(first_point,-1);
			} 
		}
		else 
		{
			if (Math.abs(difference)>middle_vertice_num)
			{
				_prototype.ReCreate(first_point,1);
			}
			else
			{
				_prototype.ReCreate(first_point,-1);
			}
		}
	}
	
	public void ReDimention()
	{
		PolyLine [] temp_sliders = new PolyLine[sd+1];
		Xpoint [][] temp_l_lbrk = new Xpoint[ld][sd+1];
		Xpoint [][] temp_s_sbrk = new Xpoint[sd+1][ld];
		for (int i=0; i<sd; i++)
		{
			temp_sliders[i] = sliders[i];
		}
		temp_sliders[sd]= new PolyLine(sliders[0]);
		sliders = temp_sliders;
		
		for (int i=0; i<ld; i++)
			for (int j=0; j<sd; j++)
			{
			  temp_l_lbrk[i][j] = lbrk[i][j];
			  temp_s_sbrk[j][i] = sbrk[j][i];
			}
		for (int i=0;i<ld;i++)
		{
			temp_l_lbrk[i][sd] = new Xpoint(lines[i].dim-1,lines[i].CopyValue(lines[i].dim-1), 0);
			temp_s_sbrk[sd][i] = new Xpoint(sbrk[0][i]);                                 
		}
		lbrk = temp_l_lbrk;
		sbrk = temp_s_sbrk;
		sd=sd+1;
	}

}
