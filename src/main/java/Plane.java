/**
 * Holds a plane as a normal nrm and a point s_point on it, and finds where a polyline first meets
 * it. Intersect writes the plane as a·x + b·y + c·z + d = 0 and, for each segment, solves for the
 * parameter t along it, accepting the first t within [-eps, 1+eps]. It returns the segment index,
 * the point and t, or index -1 with a null point when no segment qualifies. Plane(PolyLine) places
 * s_point at the vertex centroid.
 */
public class Plane {

	CVector nrm;
	CVector s_point;
	double dist;

	public Xpoint Intersect(PolyLine l, double eps)
	{
		int li = -1, i = 0;
		double tmp = 0,
		den = 0,
		a = nrm.Value(0),
		b = nrm.Value(1),
		c = nrm.Value(2),
		d = (a*s_point.Value(0) + b*s_point.Value(1) + c*s_point.Value(2))*(-1);
		CVector p = null;

		for(; i<l.dim-1; i++) 
		{
			CVector ip = l.CopyValue(i),
			v = Tools.VSubtract(l.CopyValue(i+1), ip);
			den = a*v.Value(0) + b*v.Value(1) + c*v.Value(2);
			// A zero den means the segment is parallel to the plane, so it is skipped.
			if(den != 0)
			{

				// For a segment from z=0 to z=2 and the plane z=1 (c=1, d=-1), den is 2 and tmp is
				// -(0-1)/2 = 0.5.
				tmp = (a * ip.Value(0) + b * ip.Value(1) + c * ip.Value(2) + d) / den * (-1);
				if(tmp >= -eps && tmp <= 1+eps)
				{
					li = i;
					p = ip;

					v.Mult(tmp);
					p.Add(v);
							break;
				}
			}
		}
		// When nothing is found, tmp holds the t of the last non-parallel segment tried.
		return new Xpoint(li, p, tmp);
	}

	public Plane()
	{
		nrm = new CVector();
		s_point = new CVector();
		dist = 0;
	}

	public Plane(CVector n, CVector p)
	{
		nrm = new CVector(n);
		s_point = new CVector(p); 
		dist = s_point.Mod();
	}

	public Plane(PolyLine l)
	{
		int np;
		nrm = new CVector();
		s_point = new CVector();

		np = l.dim;
		for(int i = 0; i < np; i++) 
			s_point.Add(l.CopyValue(i));  
		s_point.Mult(1.0/np);
		nrm = Tools.VMult(Tools.VSubtract(l.CopyValue(0), s_point), Tools.VSubtract(l.CopyValue(l.dim/2), s_point));
		nrm.Normalize();
	}

	public void InitN(CVector v)
	{
		nrm = new CVector(v);
	}

	public void InitD(CVector v)
	{	
		s_point = new CVector(nrm);	s_point.Mult(s_point.MultScalar(v));
		dist = s_point.Mod();
	}

	public Xpoint Intersect(PolyLine l)
	{
		return Intersect(l, 0);
	}

}
