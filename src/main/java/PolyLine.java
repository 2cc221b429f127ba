/**
 * Stores an ordered run of 3D vertices in points, with dim vertices, last = dim-1, base a copy of
 * the first vertex and length an array from Tools.mth_long whose entry dim-1 GetLength reports.
 * Each Create variant rebuilds points, dim, last, base and length together, and the constructors,
 * ReCreate, AddPointsToEnd and CreateClosedLine all go through it. Intersect finds a vertex pair
 * within eps, using splined copies to choose where the exact scan starts. GetSubPolyLine and
 * CutByPoints extract pieces, and bound caches a box the first time IsInBound needs it, until the
 * vertices change.
 */
public class PolyLine
{
public CVector base; 
public int dim,last;
public double length[];
public CVector points[];
private CVector bound[];

/**
 * Compares vertices only, not segments: l's vertices from lstart outward, each against this line's
 * vertices from pstart. It returns at the first pair within eps, with ret[0] on this line and
 * ret[1] on l; if none is found both stay default Xpoints.
 */
public Xpoint[] Intersect(PolyLine l, double eps, int lstart, int pstart)
{
Xpoint[] ret = new Xpoint[2];
ret[0] = new Xpoint();
ret[1] = new Xpoint();
	for(int j = lstart; j<l.dim; j++)
    {
    CVector lp = l.GetValue(j);
    for(int i=pstart; i<dim; i++)
    {
        CVector pp = points[i];
        double dist = Tools.VSubtract(lp, pp).Mod();
        if(dist <= eps)
        {
        ret[0].point = new CVector(pp);
        ret[0].seg = i;
        ret[1].point = new CVector(lp);
        ret[1].seg = j;
        return ret;
        }
        }
    }
return ret;
}

public void Scale(double s)
{
for(int i=0; i<dim; i++)
points[i].Mult(s);
base.Mult(s);
Lenght();
}

	public int Create(double[] x, CVector b)
	{
		return Create(x, b.GetSourse());
	}


/**
 * An empty vp fails at points[0] when base is set.
 */
public int Create(CVector[] vp)
{
  points = new CVector[vp.length];
  for(int i=0; i<vp.length; i++)
  points[i] = new CVector(vp[i]);
  dim = vp.length;
  last = dim-1;
  base = new CVector(points[0]);
  Lenght();
return 0;
}

public int Create(double[] data)
{
	// The count is divided by 3 in integer arithmetic, so 10 values give 3 vertices and the last
	// value is dropped.
	dim = Tools.CheckLenth(data)/3;
	last = dim - 1;
	points = new CVector[dim];
	for(int i=0; i<dim; i++) 
		{
			int j = i*3;
			points[i] = new CVector(data[j], data[j+1], data[j+2]); 
		}	
	base = new CVector(points[0]);
	Lenght();
	return 0;
}

public int Create(double[] data1, int l1, double[] data2, int l2, double[] data)
{
	CVector[] ep = new CVector[4];
	int np, i;

	ep[0] = new CVector(data1[0], data1[1], data1[2]); 
	ep[1] = new CVector(data1[l1 - 3], data1[l1 - 2], data1[l1 - 1]); 
	ep[2] = new CVector(data2[0], data2[1], data2[2]); 
	ep[3] = new CVector(data2[l2 - 3], data2[l2 - 2], data2[l2 - 1]); 
	double[] tmp = new double[3];
	tmp[0] = data[0]; tmp[1] = data[1]; tmp[2] = data[2];
	
	// i is 0 or 1 and np is 2 or 3; the third call returns 1 if data's first vertex is nearer the
	// chosen end of data1 and 2 if it is nearer the one of data2.
	i = FindNearestVector(ep[0], ep[1], tmp, 0, 1);
	np = FindNearestVector(ep[2], ep[3], tmp, 2, 3);
	np = FindNearestVector(ep[i], ep[np], tmp, 1, 2);

	dim = Tools.CheckLenth(data)/3;
	last = dim - 1;
	points = new CVector[dim];
	for(i=0; i<dim; i++) 
		{
			int j = i*3;
			points[i] = new CVector(data[j], data[j+1], data[j+2]); 
		}
	base = new CVector(points[0]);
	Lenght();
	
	return np;
}

	// Builds the line starting from whichever end of data is nearer to v
	public int Create(double[] data, double[] v) 
	{
		int k = 0, dir, t = 0, np = 1;
		CVector ep1, ep2;

		k = Tools.CheckLenth(data);
		dim = k/3;

		last = dim - 1;
		points = new CVector[dim];

		ep1 = new CVector(data[0], data[1], data[2]);
		ep2 = new CVector(data[k-3], data[k-2], data[k-1]);
		// np is the offset of the starting triple, either 0 or k-3.
		np = FindNearestVector(ep1, ep2, v, 0, k-3);
		dir = 1;
		if(np != 0) dir = -1;

		for(int l = 0; l<dim; l++)
		{
			// t is 0 on the first pass, so the start vertex is read unchanged; with k = 9 and the
			// far end chosen, the offsets run 6, 3, 0.
			np = np + dir*t*3;
			points[l] = new CVector(data[np], data[np+1], data[np+2]);
			t = 1;
		}
		base = new CVector(points[0]);
		Lenght();

		return 0;
	}

	/**
	 * Rotates the vertices cyclically from seg in direction dir: with dim 5 and seg 3, dir 1 gives
	 * 3,4,0,1,2 and dir -1 gives 3,2,1,0,4.
	 */
	public void ReCreate(int seg, int dir)
	{
		int n;
		CVector[] tmp;

		tmp = new CVector[dim];

		for(int i = 0; i<dim; i++)
		{
			n = seg + (i*dir);
			if(n < 0) n += dim;
				if (n >= dim) n-= dim;
				tmp[i] = CopyValue(n);
		}

		Create(tmp);
	}

public CVector GetValue(int i)
{
// Returns the stored vector itself, whereas CopyValue returns a new one.
if(i>=dim) return null;
return points[i];
}

public double GetLength()
{
return length[dim - 1];
}

public double[] GetVertex(int i)
{
double[] ret = null;
if((i<dim) && (i>=0))
{
ret = new double[3];
ret[0] = points[i].vect[0];
ret[1] = points[i].vect[1];
ret[2] = points[i].vect[2];
}
return ret;
}

public double[] GetVertices()
{
double[] ret;
int j = 0;
ret = new double[dim*3];
for(int i=0; i<dim; i++)
{
j = i*3;
ret[j] = points[i].Value(0);
ret[j+1] = points[i].Value(1);
ret[j+2] = points[i].Value(2);
}
return ret;
}

	public boolean IsClosed()
	{
		if(points[0].IsEqual(points[last])) return true;
		else return false;
	}

	public void Move(CVector v)
	{
		for(int i=0; i<dim; i++)
			points[i].Add(v);
		base.Add(v);
		bound = null;
	}

/**
 * Uses a forward difference, except at the last vertex where it steps back; indices above dim-1
 * give null.
 */
public CVector Tng(int no)
{
CVector tng=null;
if(no<dim-1)
tng = Tools.VSubtract(points[no+1], points[no]);
if(no == dim-1)
tng = Tools.VSubtract(points[no],points[no-1]);
return tng;
}

public PolyLine()
{
}

public PolyLine(int i)
{
dim = i;
last = dim -1;
points = new CVector[dim];
for(int j=0; j<points.length; j++) points[j] = new CVector();
base = new CVector();
}

public PolyLine(double[] p)
{
Create(p);
}

public PolyLine(PolyLine l)
{
dim = l.dim;
last = dim -1;
points = new CVector[dim];
Create(l.GetPoints());
}

// Returns the end index of the first segment after eps whose per-axis extent from its start covers p
public int FindSegment(CVector p, int eps)
{
double epsx, epsy, epsz;

	for(int i=eps+1; i<dim; i++)
		{
		epsx = Math.abs(points[i].Value(0)-points[i-1].Value(0));
		epsy = Math.abs(points[i].Value(1)-points[i-1].Value(1));
		epsz = Math.abs(points[i].Value(2)-points[i-1].Value(2));
		// The test is a box centred on the segment's start vertex and twice the segment's extent
		// on each axis: from (0,0,0) to (2,1,0), p = (-1,0.5,0) passes.
		if(Math.abs(p.Value(0)-points[i-1].Value(0)) <= epsx &&
		   Math.abs(p.Value(1)-points[i-1].Value(1)) <= epsy &&
		   Math.abs(p.Value(2)-points[i-1].Value(2)) <= epsz)
			return i;
		}
return -1;
}

/**
 * The range is inclusive, so 2 to 5 gives four vertices, each copied through CopyValue.
 */
public PolyLine GetSubPolyLine(int s_start, int s_end)
{
int j=0;
PolyLine p1=new PolyLine(s_end-s_start+1);
for(int i=s_start; i<=s_end; i++, j++)
{
p1.InitValue(CopyValue(i), j);
}
p1.Lenght();
return p1;
}

public CVector Tng(int no, boolean closed)
{
CVector tng=null;

if(closed)
	{
	if(no<dim-1)
		tng = Tools.VSubtract(points[no+1], points[no]);
	// On a closed line the last tangent wraps round to vertex 0.
	if(no == dim-1)
		tng = Tools.VSubtract(points[0], points[no]);
	return tng;
	}
else
return Tng(no);
}

/**
 * IsInBound treats bound[0] as the lower corner and bound[1] as the upper one.
 */
private void CalcBound()
{
	bound = new CVector[2];
	bound[0] = CopyValue(0);
	bound[1] = CopyValue(0);
	for(int i=0; i<dim; i++)
	{
		bound[0].ReInit(GetCoord(i), true);
		bound[1].ReInit(GetCoord(i), false);
	}
}

public boolean IsInBound(CVector v)
{
if(bound == null) CalcBound();
if(v.IsMoreEqual(bound[0]) && v.IsLessEqual(bound[1])) return true;
return false;
}

public boolean IsInBound(double[] c)
{
	CVector v = new CVector(c);
	return IsInBound(v);
}

public CVector[] GetPoints()
{
	return points;
}

public PolyLine CutByPoints(Xpoint x1, Xpoint x2)
{
	return CutByPoints(x1, x2, 0);
}

public PolyLine CutByPoints(Xpoint x1, Xpoint x2, int is_closed)
{
	CVector[] cp;
	Xpoint tmp;
	CVector p1;

	PolyLine nr = new PolyLine();
	int np = 0, i;

	// Equal seg and t give a one-vertex line at x2's point.
	if(x2.seg == x1.seg && x2.t == x1.t) {
		nr.Create(x2.point.vect);
		return nr;
	}
	else
		if(x1.seg > x2.seg)
		{
			tmp = x1;
			x1 = x2;
			x2 = tmp;
		}

		// Interior vertices run from x1.seg+1 to x2.seg, plus one interpolated point at each end:
		// x1 at seg 2 and x2 at seg 4 give 4 points.
		np = x2.seg-x1.seg+2;
		cp = new CVector[np];
		p1 = new CVector();
		for(i=1; i<np-1; i++)
			cp[i] = new CVector(points[x1.seg + i]);

		// Each end point is points[seg] + t·(points[seg+1] - points[seg]); with t = 0 or at the
		// last vertex it is the vertex itself.
		if ((x1.seg < dim - 1) && (x1.t != 0))
		{
			p1 = Tools.VSubtract(points[x1.seg + 1], points[x1.seg]);
			p1.Mult(x1.t);
		}
		p1.Add(points[x1.seg]);
		cp[0] = new CVector(p1);
		// Zeroing p1 lets the second end fall back to points[x2.seg] when its interpolation branch
		// is skipped; cp[0] already holds its own copy.
		p1.SetZero();
		if ((x2.seg<dim - 1) && (x2.t != 0))
		{
			p1 = Tools.VSubtract(points[x2.seg + 1], points[x2.seg]);
			p1.Mult(x2.t);
		}
		p1.Add(points[x2.seg]);
		// After the loop i equals np-1, the last slot.
		cp[i] = new CVector(p1);

		nr.Create(cp);
		return nr;
}

private int FindNearestVector(CVector p1, CVector p2, double[] rf, int seg, int seg1)
{
	int seg2 = 0;
	CVector rp = new CVector(rf[0], rf[1], rf[2]);
	// Ties go to seg.
	if(Tools.VSubtract(p1, rp).Mod() <= Tools.VSubtract(p2, rp).Mod()) seg2 = seg;
	else seg2 = seg1;
	return seg2;
}

public double[] GetCoord(int no)
{
if(no>=dim) return null;
double[] c=new double[3];
CVector p = GetValue(no);
c[0] = p.Value(0);
c[1] = p.Value(1);
c[2] = p.Value(2);
return c;
}

public void Lenght()
{
	double[] x = new double[dim];
	double[] y = new double[dim];
	double[] z = new double[dim];
	CVector tmp;

	for (int i = 0; i < dim; i++)
	{
		tmp = CopyValue(i);
		x[i] = tmp.vect[0];
		y[i] = tmp.vect[1];
		z[i] = tmp.vect[2];
	}
	length = Tools.mth_long(x, y, z);
	// Every Create and Scale ends here, so a box cached by IsInBound is dropped with the old shape.
	bound = null;
}

/**
 * Ties in distance keep the lowest index. The nearest vertex is replaced by newp and rotated to
 * the front before the vertices are resampled by Tools.MakeSpline.
 */
public void CreateClosedLine(CVector newp, boolean ad, int np, boolean spline)
{
	int nearest = 0;
	double min_dist = Tools.VSubtract(points[0], newp).Mod(), tmp;
	for(int i=0; i<dim; i++)
	{
		tmp = Tools.VSubtract(points[i], newp).Mod();
		if(tmp < min_dist)
		{
			min_dist = tmp;
			nearest = i;
		}
	}
	points[nearest] = new CVector(newp);
	ReCreate(nearest, 1);
	Create( Tools.MakeSpline(GetVertices(), np, spline));
}

public int InitValue(CVector p, int i)
{
	if(i>=dim) return 1;
	points[i].ReInit(p);
	// Writing vertex 0 also updates base, so base keeps matching the first vertex.
	if(i == 0) base.ReInit(p);
	return 0;
}

public int InitValue(double[] p, int i)
{
	if(i>=dim) return 1;
	points[i].ReInit(p);
	if(i == 0) base.ReInit(p);
	return 0;
}

public int InitValue(double x1, double y1, double z1, int i)
{
	if(i>=dim) return 1;
	points[i].ReInit(x1, y1, z1);
	if(i == 0) base.ReInit(x1, y1, z1);
	return 0;
}

public void AddPointsToEnd(double[] pts)
{
int newdim = dim + Tools.CheckLenth(pts)/3;
CVector[] nvct = new CVector[newdim];
int i;

for(int k=0; k<newdim; k++)
{
    if(k<dim) nvct[k] = points[k];
        else
        {
        i = (k - dim)*3;
        nvct[k] = new CVector(pts[i], pts[i+1], pts[i+2]);
        }
}
Create(nvct);
}

public CVector CopyValue(int no)
{
if((no<dim)) return new CVector(points[no]);
return null;
}

public Xpoint[] Intersect(PolyLine l, double eps, double np)
	{
	PolyLine m1=new PolyLine(), m2=new PolyLine();
	double rdist, ltl, mtl;
	m1.Create(Tools.MakeSpline(this.GetVertices(), np, false));
	m2.Create(Tools.MakeSpline(l.GetVertices(), np, false));
	// rdist is twice the sum of each spline's length divided by np.
	rdist = 2*(m1.GetLength()/np + m2.GetLength()/np);
	// ltl and mtl map a spline index back to an original vertex index: with l.dim 50 and np 100,
	// spline index 40 gives start 20.
	ltl= l.dim/np;
	mtl = this.dim/np;
	// coarse search on the splined copies to pick start indices for the exact search
	for(int i=0; i<m2.dim; i++)
		{
		CVector t = m2.CopyValue(i);
		for(int j=0; j<m1.dim-1; j++)
			if(Tools.VSubtract(m1.GetValue(j), t).Mod() <= rdist)
				{
				// The exact scan only looks forward from these start indices; if it finds nothing there,
				// the whole lines are scanned.
				Xpoint[] ret = this.Intersect(l, eps, (int)(i*ltl), (int)(j*mtl));
				return ret[0].IsValid() ? ret : this.Intersect(l, eps, 0, 0);
				}
		}
	return this.Intersect(l, eps, 0, 0);
	}

}
