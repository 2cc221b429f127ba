/**
 * Polyline of the BA code: x, y, z triples held relative to a base point. A line is made chained
 * by MakeChained (vertices relative to its first vertex, which becomes the base) and back by
 * UnChain; Scale, Stretch and Rotate then act about the base, and GetWCSVertex adds it back.
 */
public class MLine
{
	private double[] vertices;
	private CVector base = new CVector();
	/** Index of the last vertex, -1 when empty. */
	public int last;
// ------------------------------------- [c-s]
	public MLine()
	{
		this(0);
	}
	public MLine(int n)
	{
		vertices = new double[3*n];
		last = n - 1;
	}
	public MLine(MLine line)
	{
		vertices = line.vertices.clone();
		base = new CVector(line.base);
		last = line.last;
	}
	public MLine(double[] shape)
	{
		vertices = shape.clone();
		last = vertices.length/3 - 1;
	}
	/** The line starts at its end nearest the pick point. */
	public MLine(double[] shape, double[] pick)
	{
		this(startNearest(shape, new CVector(pick)));
	}
	public static MLine CreateFromSelection(BASelectedObject selection, long ctxt)
	{
		return new MLine(bCAD.getObjectShape(ctxt, selection.object_id), selection.pick_coords);
	}
// ------------------------------------- [tools]
	private static double[] startNearest(double[] coords, CVector near)
	{
		int n = coords.length/3;
		if( n < 2 ) return coords.clone();
		if( CVector.Len(new CVector(coords, 0), near) <= CVector.Len(new CVector(coords, 3*(n - 1)), near) )
			return coords.clone();
		double[] out = new double[3*n];
		for(int i = 0; i < n; i++)
			System.arraycopy(coords, 3*(n - 1 - i), out, 3*i, 3);
		return out;
	}
	/** The curve resampled by BASplineMath.MakeSpline (n points unless flag makes n a step). */
	public static MLine GetCurveAp(double[] coords, int n, boolean flag)
	{
		return new MLine(BASplineMath.MakeSpline(coords, n, flag));
	}
	/** As above, starting at the end nearest near. */
	public static MLine GetCurveAp(double[] coords, int n, boolean flag, CVector near)
	{
		return GetCurveAp(startNearest(coords, near), n, flag);
	}
	/** n points spread evenly along the curve from length startIndent to length - finishIndent. */
	public static MLine CreateIdentUnit(double[] coords, double startIndent, double finishIndent, int n)
	{
		double[] dense = BASplineMath.MakeSpline(coords, Math.max(100, 20*n), false);
		int dn = dense.length/3;
		double[] len = new double[dn];
		for(int i = 1; i < dn; i++)
			len[i] = len[i-1] + CVector.Len(new CVector(dense, 3*i), new CVector(dense, 3*(i-1)));
		double from = startIndent, to = len[dn - 1] - finishIndent;
		MLine out = new MLine(n);
		int seg = 0;
		for(int k = 0; k < n; k++)
		{
			double at = (n == 1) ? from : from + (to - from)*k/(n - 1);
			while( seg < dn - 2 && len[seg + 1] < at ) seg++;
			while( seg > 0 && len[seg] > at ) seg--;
			double d = len[seg + 1] - len[seg];
			double t = (d == 0) ? 0 : (at - len[seg])/d;
			out.InitVertex(CVector.Interpolate(new CVector(dense, 3*(seg + 1)), new CVector(dense, 3*seg), t), k);
		}
		return out;
	}
	/** out = a*t + b*(1 - t), vertex by vertex. */
	public static void Interpolate(MLine a, MLine b, double t, MLine out)
	{
		for(int i = 0; i <= out.last; i++)
			out.InitVertex(CVector.Interpolate(a.GetVertex(i), b.GetVertex(i), t), i);
	}
	/** Diagonal from the min to the max corner of vertices i0 to i1. */
	public static Segment_3d CalcBBoxDiagonal(MLine line, int i0, int i1)
	{
		CVector min = line.GetVertex(i0), max = line.GetVertex(i0);
		for(int i = i0 + 1; i <= i1; i++)
		{
			CVector v = line.GetVertex(i);
			for(int c = 0; c < 3; c++)
			{
				min.vect[c] = Math.min(min.vect[c], v.vect[c]);
				max.vect[c] = Math.max(max.vect[c], v.vect[c]);
			}
		}
		return new Segment_3d(min, max);
	}
// ------------------------------------- [access]
	public int GetDim()
	{
		return last + 1;
	}
	public int GetLastIndex()
	{
		return last;
	}
	public CVector GetVertex(int i)
	{
		return new CVector(vertices, 3*i);
	}
	public double[] GetVertexCoords(int i)
	{
		return GetVertex(i).vect;
	}
	public void CopyCoords(int i, double[] dst, int pos)
	{
		System.arraycopy(vertices, 3*i, dst, pos, 3);
	}
	/** World coordinates of all vertices. */
	public double[] CloneVertices()
	{
		double[] out = vertices.clone();
		for(int i = 0; i < out.length; i++) out[i] += base.vect[i%3];
		return out;
	}
	public void InitVertex(CVector v, int i)
	{
		System.arraycopy(v.vect, 0, vertices, 3*i, 3);
	}
	public void AddPointsToEnd(double[] points)
	{
		double[] out = new double[vertices.length + points.length];
		System.arraycopy(vertices, 0, out, 0, vertices.length);
		System.arraycopy(points, 0, out, vertices.length, points.length);
		vertices = out;
		last = vertices.length/3 - 1;
	}
	public void CopyPoints(MLine line)
	{
		System.arraycopy(line.vertices, 0, vertices, 0, Math.min(vertices.length, line.vertices.length));
	}
	public boolean IsClosed()
	{
		return last > 1 && GetVertex(0).IsEqual(GetVertex(last), 1e-8);
	}
	/** Vertex j - vertex i. */
	public CVector GetDirVector(int i, int j)
	{
		return CVector.Subtract(GetVertex(j), GetVertex(i));
	}
	public CVector GetWCSVertex(int i)
	{
		return CVector.Add(base, GetVertex(i));
	}
// ------------------------------------- [moves]
	public void Move(CVector d)
	{
		for(int i = 0; i < vertices.length; i++) vertices[i] += d.vect[i%3];
	}
	public void MakeChained()
	{
		double[] wcs = CloneVertices();
		base = new CVector(wcs, 0);
		for(int i = 0; i < vertices.length; i++) vertices[i] = wcs[i] - base.vect[i%3];
	}
	public void UnChain()
	{
		vertices = CloneVertices();
		base = new CVector();
	}
	public void InitBase(CVector p)
	{
		base = new CVector(p);
	}
	public void Scale(double f)
	{
		for(int i = 0; i < vertices.length; i++) vertices[i] *= f;
	}
	/** Scales by f along dir only. */
	public void Stretch(CVector dir, double f)
	{
		CVector d = new CVector(dir);
		d.Normalize();
		for(int i = 0; i <= last; i++)
		{
			CVector v = GetVertex(i);
			CVector along = new CVector(d);
			along.Mult(v.MultScalar(d)*(f - 1));
			v.Add(along);
			InitVertex(v, i);
		}
	}
	/** Turns direction a onto b, or b onto a when forward is false. */
	public void Rotate(CVector a, CVector b, boolean forward)
	{
		Tform r = forward ? CVector.getDefinedRotation(b, a) : CVector.getDefinedRotation(a, b);
		for(int i = 0; i <= last; i++)
		{
			CVector v = GetVertex(i);
			v.Rotate(r, true);
			InitVertex(v, i);
		}
	}
}
