/**
 * Base for spline surfaces that turns a subclass's grid of lines into bCAD objects. createMesh
 * copies dimensions, visibility steps and draw type from the spell. createInbCAD then builds
 * either one polyline per perpendicular or parallel line, or a single triangulated surface,
 * records the created ids, and attaches data to a surface through setObjectData. The triangle
 * vertices come from getTVertices, which uses the parallel lines as they are or passes them to
 * BASplineMath.CreateMesh, and deleteInbCAD removes the ids the last build recorded.
 */
public abstract class BA_splineSurface extends BAObject
implements I_BASurfaceCreator
{
// ----------------------------------------------------- [id]
	protected static final String __id = "{335056E1-83EC-11d3-9D97-00403330A233}";
// ----------------------------------------------------- [id]
	public static final long __idLow = 3697550820652093907L;
	/**
	 * Passed to setObjectData and setObjectVertices together with the data written on a created
	 * surface.
	 */
	public static final long __idHigh = -7091198812534824397L;
// ----------------------------------------------------- [types and coords]
	protected static final int __U = 0;
	protected static final int __V = 1;
	protected BASplineSurfaceSpell _spell;
// ----------------------------------------------------- [types]
	protected static final int __tTypeSurface = 1;
	protected static final int __tTypeParLines = 2;
	protected static final int __tTypePerLines = 3;
	/**
	 * Taken from the spell's drawType in createMesh: 1 makes a surface, 2 parallel lines, 3
	 * perpendicular lines, and other values create nothing.
	 */
	protected int tType = __tTypeSurface;
// ----------------------------------------------------- [params]
	public MLine[][] netData = null;
	protected MLine[] _tBody = null;
// ----------------------------------------------------- [cache]
	protected double[] tVertices = null;
	protected int[] tIndexes = null;
	/**
	 * Six entries per grid cell, one per triangle corner, aligned with tIndexes.
	 */
	protected int[] tEdgeAttr = null;
// ----------------------------------------------------- [tools]
	protected int[] tDim = {10,10};
	/**
	 * Every eVis-th grid line is drawn; a 0 is treated as 1.
	 */
	protected int[] eVis = {1,1};
// ----------------------------------------------------- [data]
	protected SurfaceData tData = null;
	/**
	 * Ids of the objects created by the last createInbCAD, kept for deleteInbCAD.
	 */
	protected int[] bcObjects = null;
//
// ---------------------------------------------
	public BA_splineSurface(BASurfaceForge forge, BASplineSurfaceSpell spell)
	{
		super(forge);
		_spell = spell;
	}
//-----------------------------------------------[access]
	public final void deleteInbCAD()
	{
		if(bcObjects==null)return;
		for(int i = 0; i < bcObjects.length; i++)
		bCAD.deleteObject(_forge.ctxt,bcObjects[i]);
	}
//-----------------------------------------------[access]
	public abstract I_BASurfaceCreator getSurfaceCreator();
	//-----------------------------------------------[access]
	public abstract MLine[] getPerpendicularLines();
	//-----------------------------------------------[access]
	public abstract MLine[] getParallelLines();

// -----------------------------------------------[tools]
	private boolean checkCreated()
	{
		// True when the body already has the spell's grid size: dlDim lines, the first with mlDim
		// vertices.
		if( _tBody.length != _spell.dlDim )	return false;
		if( _tBody[0].GetDim() != _spell.mlDim )	return false;
		return true;
	}
//	-----------------------------------------------[modeler]
	public abstract void createSurface();
// -----------------------------------------------[modeler]
	private final void createInbCAD()
	{
		bCAD.setTformIdentity(_forge.ctxt);
		switch(tType)
		{
			case __tTypePerLines:
				_tBody = getPerpendicularLines();
				// getPerpendicularLines must return at least mlDim lines.
				bcObjects = new int[tDim[0]];
				for(int i = 0; i < tDim[0]; i++)
				bcObjects[i] = 
					bCAD.createPLine(_forge.ctxt, _tBody[i].CloneVertices());
				break;
			case __tTypeParLines:
				_tBody = getParallelLines();
				bcObjects = new int[tDim[1]];
				for(int i = 0; i < tDim[1]; i++)
				bcObjects[i] = 
					bCAD.createPLine(_forge.ctxt, _tBody[i].CloneVertices());
				break;
			case __tTypeSurface:
				createTriangulationData();
				bcObjects = new int[1];
				bcObjects[0] = 
					bCAD.createSurface(_forge.ctxt, tVertices, tIndexes, tEdgeAttr);
				break;
			default:
				break;
		}
		// Runs for every type but acts only on a surface.
		setObjectData();
	}
// -----------------------------------------------[modeler]
	public final void createMesh()
	{
		tType = _spell.drawType;
		tDim[0] = _spell.mlDim;
		tDim[1] = _spell.dlDim;
		eVis[0] = _spell.mlVis;
		eVis[1] = _spell.dlVis;
		createInbCAD();
	}
	public void setObjectData()
	{
		if (tType != __tTypeSurface) return;
		SurfaceData sdata = new SurfaceData(this);
		bCAD.setObjectData(_forge.ctxt,bcObjects[0],__idLow,__idHigh,sdata.GetByteRep());
		bCAD.setObjectVertices(_forge.ctxt,bcObjects[0],__idLow,__idHigh,
			sdata.v_data);
	}
//-----------------------------------------------[modeler]
	private final void createTriangulationData()
	{
		int[] vLines, uLines;
		int f = 0, nSq, pIx, base = 0;
		// Two triangles of three indices per grid cell: a 10 by 10 grid has 81 cells and 486
		// entries.
		nSq = 6*(tDim[0] - 1)*(tDim[1] - 1);
		vLines = new int[tDim[1]];
		uLines = new int[tDim[0]];
		// A step of 0 would never advance the loops below.
		eVis[0]=(eVis[0]==0)?1:eVis[0];
		eVis[1]=(eVis[1]==0)?1:eVis[1];
		// Marks every step-th grid line as visible, and always the last one: 10 lines with step 4
		// mark 0, 4, 8 and 9.
		for(int i = 0; i < vLines.length; i+=eVis[1]) vLines[i] = 1;
		for(int i = 0; i < uLines.length; i+=eVis[0]) uLines[i] = 1;
		vLines[vLines.length-1] = 1;
		uLines[uLines.length-1] = 1;
		tIndexes = new int[nSq];
		tEdgeAttr = new int[nSq];
		tVertices = getTVertices();
		// v is the row stride, since each row in tVertices holds tDim[0] vertices.
		int v = tDim[0];
		for(int i = 0; i < tDim[1] - 1; i++)
		{
			for(int j = 0; j < tDim[0] - 1; j++)
			{
				// Each cell splits along a diagonal into (j, j+v, j+v+1) and (j, j+v+1, j+1);
				// entries 2 and 3 of each six, whose corner pairs span the diagonal, get 0, and
				// the rest take the flag of the u or v line that joins their corner to the next
				// one.
				tIndexes[f] = base+j;
				tIndexes[1+f] = base+j+v;
				tIndexes[2+f] = base+j+1+v;
				tIndexes[3+f] = base+j;
				tIndexes[4+f] = base+j+1+v;
				tIndexes[5+f] 	= base+j+1;
				tEdgeAttr[f] = uLines[j];
				tEdgeAttr[1+f] = vLines[i+1];
				tEdgeAttr[2+f] = 0;
				tEdgeAttr[3+f] = 0;
				tEdgeAttr[4+f] = uLines[j+1];
				tEdgeAttr[5+f] = vLines[i];
				f+=6;
			}
			base+=v;
		}
	}
//-----------------------------------------------[modeler]
	public final void initNetData()
	{
		// Reads every picked object of groups 0 and 1 back as lines, so the forge must hold both
		// groups.
		netData = new MLine[2][];
		netData[0] = new MLine[_forge.bcObjects[0].length];
		netData[1] = new MLine[_forge.bcObjects[1].length];
		for(int i = 0; i < netData[0].length; i++)
		netData[0][i] = MLine.CreateFromSelection(_forge.bcObjects[0][i], _forge.ctxt);
		for(int i = 0; i < netData[1].length; i++)
		netData[1][i] = MLine.CreateFromSelection(_forge.bcObjects[1][i], _forge.ctxt);
	}
//----------------------------------------------[modeler]
	private double[] getLinesVertices()
	{
		int pos = 0;
		// Flattens the body to x, y, z triples, one row of mlDim vertices per body line, matching
		// the row stride the triangulation uses.
		double[] verts = new double[_spell.dlDim*_spell.mlDim*3];
		for(int i = 0; i < _spell.dlDim; i++)
		for(int j = 0; j < _spell.mlDim; j++)
		{
			_tBody[i].CopyCoords(j, verts, pos);
			pos+=3;
		}
		return verts;
	}
// -----------------------------------------------[modeler]	
	private boolean noIdents()
	{
		for(int i = 0; i < 2; i++)
		for(int j = 0; j < 4; j++)
		if( _spell.idents[i][j] != 0) return false;
		return true;
	}
//----------------------------------------------[modeler]
	public final double[] getTVertices()
	{
		_tBody = getParallelLines();
		// With no L values and a body already at grid size, the vertices are taken as they are;
		// otherwise BASplineMath.CreateMesh builds them, given the L values when any is nonzero.
		if( noIdents() )
		{
			if( checkCreated() ) return getLinesVertices();
			else return BASplineMath.CreateMesh(_tBody, _spell.mlDim, _spell.dlDim);
		}
		else
		return BASplineMath.CreateMesh(_tBody, _spell.mlDim, _spell.dlDim, _spell.idents);
	}
}
// end
