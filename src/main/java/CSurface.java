/**
 * Builds a surface from CAD polyline objects and draws it back into the CAD context. Init reads
 * object and slider shapes through bCAD into spline polylines and raw skeleton polylines, while
 * InitVertices or CreateNet fill the grid `net` with sld_dim rows of obj_dim points. Draw turns
 * that grid into one triangulated surface or into polylines along either grid direction, keeping
 * the new handles in drawed_objects. SetObjectData and GetObjectData store and restore a
 * SurfaceData record on the drawn surface. The shared `error` code makes DrawSurface and the
 * SetObjectData methods return early, and CatchError reports it. SetObjectData() needs a prior
 * draw_surface Draw, since it writes to drawed_objects[0].
 */
public class CSurface extends BaseSurface
{	
  /**
   * Codes held in `error`; no_error (0) is the only value that lets drawing and data storing
   * proceed.
   */
  protected final static int
	no_error                  = 0,
	spline_error              = 1,
	spline_surface_error      = 2,
	intersection_error        = 3,
	notenough_arg_error       = 4,
	initialization_error      = 5;
	
  protected int surface_type = -1;
  /**
   * Values of d_type that choose the branch taken in Draw.
   */
  protected final static int 
   draw_surface        = 1,
   draw_par_lines      = 2,
   draw_per_lines      = 3;
  public long ctxt;
  public int 
    error,
    d_type;
	 
  public double tolerance;
  public int steplen;
  public int
    obj_dim,
    sld_dim,
    obj_count,
    sld_count;
    
  /**
   * Minimum object and slider counts checked in Init; the first two constructors set both to 1,
   * the third takes them as arguments.
   */
  private int
    o_lim,
    s_lim;
  public int [] objects;
  public int [] sliders;
  
  SurfaceData surface_data;
  PolyLine [] net;
  PolyLine [][] netdata;
  double [] vertices;
  int [] indexes;
  int [] attributes;
  /**
   * Spacing of the marked skeleton rows and columns in GetVertices; zero is turned into 1 there
   * and also flags the diagonal edges.
   */
  int obj_mult_factor, sld_mult_factor;
  PolyLine [] o_lines;
  PolyLine [] s_lines;
  public int net_cnt;
  public int [] drawed_objects;

  /**
   * Splits a flat x,y,z array into consecutive rows of obj_dim points, so vect.length must be a
   * multiple of obj_dim*3 and give at most sld_dim rows; with obj_dim=4, 24 doubles fill net[0]
   * and net[1].
   */
  public final void InitVertices(double [] vect)
  {
    net = new PolyLine[sld_dim];
	double [] cl = new double[obj_dim*3];
	int num = 0;
	for (int i=0; i<vect.length;)
	{
	  for (int k=0; k<obj_dim*3; k++)
	    cl[k] = vect[i+k];
	  net[num] = new PolyLine();
      net[num].Create(cl);
	  i+=obj_dim*3;
	  num++;
	}
  }
  public void DrawSurface()
  {
    // Resets the context transform to identity so the grid coordinates are drawn as they stand.
    if (error!=no_error) return;
	bCAD.setTformIdentity(ctxt);
	Draw();
  };
  public void Draw()
  {
    switch (d_type)
	{
	  case draw_surface:
	  {
	    drawed_objects = new int[1];
		GetVertices();
	    drawed_objects[0] = bCAD.createSurface(ctxt,vertices,indexes,attributes);
		break;
	  }
	  // Builds one polyline per point index i by taking point i of every row, so obj_dim lines of
	  // sld_dim points each.
	  case draw_per_lines:
	  {
	    drawed_objects = new int[obj_dim];
		for (int i=0; i<obj_dim; i++)
		{
		  double [] vertices = new double[3*sld_dim];
		  for (int j=0, l=0; j<sld_dim; j++,l+=3)
		  {
		    double [] cl = net[j].GetCoord(i);
			vertices[l] = cl[0]; vertices[l+1] = cl[1]; vertices[l+2] = cl[2];
		  }
		  drawed_objects[i] = bCAD.createPLine(ctxt,vertices);
		}
		break;
	  }
	  // Draws each grid row as it is, one polyline per row.
	  case draw_par_lines:
	  {
	    drawed_objects = new int[sld_dim];
	    for (int i=0; i<sld_dim; i++)
	      drawed_objects[i] = bCAD.createPLine(ctxt,net[i].GetVertices());
		break;
	  }
	}
  }
  public CSurface(long _ctxt,int _obj_mult_factor,int _sld_mult_factor)
  {
    ctxt = _ctxt;
	d_type = draw_surface;
	o_lim = 1; s_lim = 1;
	surface_type = 0;
	obj_mult_factor = _obj_mult_factor;
	sld_mult_factor = _sld_mult_factor;
  }
  public CSurface()
  {
	d_type = draw_surface;
	o_lim = 1; s_lim = 1;
	surface_type = 0;
	obj_mult_factor = 1;
	sld_mult_factor = 1;
  }
  /**
   * Unlike the other constructors this leaves surface_type at -1 and ctxt at 0 until Init sets a
   * context.
   */
  public CSurface(int _o_lim, int _s_lim, int _d_type)
  {
	d_type = _d_type;
	o_lim = _o_lim; s_lim = _s_lim;
	obj_mult_factor = 1;
	sld_mult_factor = 1;
  }
  
  /**
   * The data blob and the vertices are written under the same pair of long keys that GetObjectData
   * reads, so both sides must keep them identical.
   */
  public void SetObjectData()
  {
	if (error!=no_error) return;
	if (d_type!=draw_surface) return;
    surface_data = new SurfaceData(this);
    bCAD.setObjectData(ctxt,drawed_objects[0],idLow,idHigh,surface_data.GetByteRep());
	bCAD.setObjectVertices(ctxt,drawed_objects[0],idLow,idHigh,surface_data.v_data);
  }
  /**
   * Stores a copy built from the given data instead of from this surface's own fields.
   */
  public final void SetObjectData(SurfaceData _surface_data)
  {
	if (error!=no_error) return;
	if (d_type!=draw_surface) return;
    surface_data = new SurfaceData(_surface_data);
    bCAD.setObjectData(ctxt,drawed_objects[0],idLow,idHigh,surface_data.GetByteRep());
	bCAD.setObjectVertices(ctxt,drawed_objects[0],idLow,idHigh,surface_data.v_data);
  }
  /**
   * Same as SetObjectData() but targets the given handle, so it does not depend on drawed_objects.
   */
  public final void SetObjectData(int _object)
  {
	if (error!=no_error) return;
	if (d_type!=draw_surface) return;
    surface_data = new SurfaceData(this);
    bCAD.setObjectData(ctxt,_object,idLow,idHigh,surface_data.GetByteRep());
	bCAD.setObjectVertices(ctxt,_object,idLow,idHigh,surface_data.v_data);
  }
  /**
   * Has no early exit on an earlier error; a failed SurfaceData decode sets initialization_error,
   * which CreateNet also checks.
   */
  public final void GetObjectData(long context,int object)
  {
    surface_data = new SurfaceData(bCAD.getObjectData(context,object,idLow,idHigh),
	                               bCAD.getObjectVertices(context,object,idLow,idHigh));
	if (surface_data.error!=0)
	{
	  error = CSurface.initialization_error;
	}							   
  }
  
  /**
   * Only the spline, spline-surface, intersection and not-enough-arguments codes show a message,
   * and intersection also opens help; initialization_error is returned silently.
   */
  public int CatchError()
  {
    switch (error)
	{
	  case spline_error:
	    Messenger.Message(6);
		break;
	  case spline_surface_error:
	    Messenger.Message(8);
		break;
	  case intersection_error:
	    Messenger.Message(7);
		Messenger.Help();
		break;
	  case notenough_arg_error:
	    Messenger.Message(10);
		break;
	}
	return error;
  }
  public final void SetIntersectionError()
  {
	error = intersection_error;
  }
  
  /**
   * Deletes each handle from the last Draw; does nothing when nothing was drawn yet.
   */
  public void Clear()
  {
    if (drawed_objects!=null)
      for (int i=0; i<drawed_objects.length; i++)
	    bCAD.deleteObject(ctxt,drawed_objects[i]);
  }
  public int[] GetCreatedObjects() throws CloneNotSupportedException
  {
    return drawed_objects.clone();
  }
  
  /**
   * Draws each grid row and each cross line and writes their handles into the caller's arrays,
   * which must hold at least sld_dim and obj_dim entries; otherwise nothing is drawn and
   * initialization_error is set.
   */
  public void SplitOnLines(int[] slider_lines,int[] object_lines)
  {
    objects = new int[sld_dim]; sliders = new int[obj_dim];
	bCAD.setTformIdentity(ctxt);
	if (slider_lines.length>=objects.length && object_lines.length>=sliders.length)
	{
	  for (int i=0; i<sld_dim; i++)
      {
	    slider_lines[i] = bCAD.createPLine(ctxt,net[i].GetVertices());
      }
	  for (int i=0; i<obj_dim; i++)
	  {
        double [] vertices = new double[3*sld_dim];
		for (int j=0, l=0; j<sld_dim; j++,l+=3)
		{
		  double [] cl = net[j].GetCoord(i);
		  vertices[l] = cl[0]; vertices[l+1] = cl[1]; vertices[l+2] = cl[2];
	    }
  	    object_lines[i] = bCAD.createPLine(ctxt,vertices);
	  }
	} else error = initialization_error;
  }
  
  /**
   * Fills vertices row by row, row i starting at i*obj_dim*3, and builds two triangles per grid
   * cell; obj_dim=3 and sld_dim=2 give 2 cells and 12 indexes.
   */
  public void GetVertices()
  {
    vertices = new double[3*sld_dim*obj_dim];
    indexes = new int[(obj_dim-1)*(sld_dim-1)*3*2];
    attributes = new int[indexes.length];
	int [] row_skel = new int[sld_dim];
	int[] cel_skel = new int[obj_dim];
	boolean isnew_section = false;
	// A zero factor would stop the marking loops below from advancing, so the field itself is
	// raised to 1 and diagonal edges get flagged instead.
	if (obj_mult_factor==0)
	{
	  isnew_section = true;
	  obj_mult_factor++;
	}
	if (sld_mult_factor==0)
	{
	  isnew_section = true;
	  sld_mult_factor++;
	}
	// Marks rows 0, f, 2f and so on; with sld_dim=5 and obj_mult_factor=2 rows 0, 2 and 4 are
	// marked.
	for (int i=0; i<sld_dim; i+=obj_mult_factor)
	  row_skel[i] = 1;
	for (int i=0; i<obj_dim; i+=sld_mult_factor)
	  cel_skel[i] = 1;
	// The last row and column are always marked so the border of the grid is flagged even when the
	// spacing skips it.
	row_skel[row_skel.length-1] = 1;
	cel_skel[cel_skel.length-1] = 1;
	
	for (int i=0; i<sld_dim; i++)
	{
	  double [] cord = net[i].GetVertices();
	  for (int j=0; j<cord.length; j++)
	    vertices[i*cord.length+j] = cord[j];
	}
	int cl_s = obj_dim;
	// two triangles per grid cell
	for (int i=0, hs = 0, end_num = 0; i<sld_dim-1; i++, hs+=cl_s)
	  for (int j=0; j<obj_dim-1; j++, end_num+=6)
	  {
	    // For the cell whose corner is p=j+hs the triangles are (p, p+obj_dim, p+obj_dim+1) and
	    // (p, p+obj_dim+1, p+1); with obj_dim=3 the first cell gives 0,3,4 and 0,4,1.
	    indexes[end_num] = j+hs; indexes[end_num+1] = j+cl_s+hs; indexes[end_num+2] = j+cl_s+hs+1;
		indexes[end_num+3] = j+hs; indexes[end_num+4] = j+cl_s+hs+1; indexes[end_num+5] = j+hs+1;
		// Each attribute flags the edge from its vertex to the next one in the triangle: column j,
		// row i+1, the diagonal, the diagonal again, column j+1 and row i.
		attributes[end_num] = cel_skel[j];
	    attributes[end_num+1] = row_skel[i+1];
		attributes[end_num+2] = (isnew_section ? 1:0);
	    attributes[end_num+3] = (isnew_section ? 1:0);
	    attributes[end_num+4] = cel_skel[j+1];
	    attributes[end_num+5] = row_skel[i];
      }
  }
  
  /**
   * Needs surface_data to be set first, by GetObjectData or the overload below; on a decode error
   * it sets the error and leaves the grid fields untouched.
   */
  public void CreateNet() throws CloneNotSupportedException
  {
    if ((surface_data.error!=0))
	{
		 error = CSurface.initialization_error;
		 return;
	}
	netdata = surface_data.skelet.clone();
	obj_dim = surface_data.obj_dim;
	sld_dim = surface_data.sld_dim;
	tolerance = surface_data.tolerance;
	steplen = surface_data.steplen;
	obj_mult_factor = surface_data.omf;
	sld_mult_factor = surface_data.smf;
	surface_type = surface_data.surface_type;
  }
  /**
   * Stores a copy of the given data, then reads the grid settings from it.
   */
  public final void CreateNet(SurfaceData _surface_data) throws CloneNotSupportedException
  {
	surface_data = new SurfaceData(_surface_data);
	if ((surface_data.error!=0))
	{
	  error = CSurface.initialization_error;
	}
	CreateNet();
  }  
  /**
   * Passes the object lines as both objects and sliders, with zero tolerance and no extrapolated
   * slots, then wraps each splined object line as a grid row.
   */
  public final void CreateNet(long _ctxt, int[]  _obj_lines,double _obj_dim,double _sld_dim, boolean status)
	{
			Init(_ctxt,_obj_lines,_obj_lines,0,_obj_dim,_sld_dim,status,0,0,0);
		if (error!=no_error) return;
		net = new PolyLine[obj_count];
		for (int i=0; i<obj_count; i++)
		  net[i] = new PolyLine(o_lines[i]);
		
	  }
  /**
   * The counts include the extrapolated slots, but only the first objects.length and
   * sliders.length entries of o_lines and s_lines are filled here.
   */
  protected final void Init(long _ctxt,  int[]  _obj_lines, int[]  _sld_lines, 
  double _tolerance, double _obj_dim, double _sld_dim,boolean main_line_status,
  int _steplen,int _extrapolate_obj, int _extrapolate_sld)
  {
      ctxt = _ctxt;
  	  
  	  tolerance = _tolerance;
  	  // Fractional dimensions are cut toward zero by the int cast.
  	  obj_dim = (int)_obj_dim;
  	  sld_dim = (int)_sld_dim;
  	  objects = _obj_lines.clone();
  	  sliders = _sld_lines.clone();
  	  obj_count = objects.length + _extrapolate_obj;
  	  sld_count = sliders.length + _extrapolate_sld;
  	  steplen = _steplen;
  	  
		  // Returns before any shape is read, so o_lines and s_lines stay unallocated.
		  if (obj_count<o_lim || sld_count<s_lim)
	      {
	        error = notenough_arg_error;
			return;
	      }
  	  o_lines = new PolyLine[obj_count];
	  s_lines = new PolyLine[sld_count];
	  // netdata keeps the raw, unsplined object shapes in [0] and slider shapes in [1]; DrawSkelet
	  // draws them.
	  netdata = new PolyLine[2][1];
	  netdata[0] = new PolyLine[objects.length];
	  netdata[1] = new PolyLine[sliders.length];
	  for (int i=0; i<objects.length; i++)
	  {
        netdata[0][i] = new PolyLine();
		netdata[0][i].Create(bCAD.getObjectShape(ctxt,objects[i])); 
	  }
	  for (int i=0; i<sliders.length; i++)
	  {
	    netdata[1][i] = new PolyLine();
		netdata[1][i].Create(bCAD.getObjectShape(ctxt,sliders[i]));
	  }
	  double object_tolerance, slider_tolerance;
	  // With main_line_status both spline tolerances are half the given tolerance, e.g. 0.2 gives
	  // 0.1 each; otherwise the two dimension arguments are used as tolerances.
	  if (main_line_status)
	  {
	    object_tolerance = tolerance/2;
	    slider_tolerance = tolerance/2;
	  }
	  else
	  {
	    object_tolerance = _obj_dim;
	    slider_tolerance = _sld_dim;
	  }
  	  
		  for (int i=0; i<obj_count-_extrapolate_obj; i++)
	      {
	        double [] vertices = Tools.MakeSpline(bCAD.getObjectShape(ctxt,objects[i]), object_tolerance, main_line_status);
		    
	        o_lines[i] = new PolyLine();
            o_lines[i].Create(vertices);
	      }
	      for (int i=0; i<sld_count-_extrapolate_sld; i++)
	      {
		    double[] vertices = Tools.MakeSpline(bCAD.getObjectShape(ctxt,sliders[i]), slider_tolerance, main_line_status);
	      
		    s_lines[i] = new PolyLine();
            s_lines[i].Create(vertices);
	      }
		
  }
  /**
   * Draws the raw skeleton; these handles are not kept in drawed_objects, so Clear does not remove
   * them.
   */
  public void DrawSkelet()
  {
    bCAD.setTformIdentity(ctxt);
    for (int i=0; i<netdata[0].length;i++)
	  bCAD.createPLine(ctxt,netdata[0][i].GetVertices());
	for (int i=0; i<netdata[1].length;i++)
	  bCAD.createPLine(ctxt,netdata[1][i].GetVertices());
  }
}
