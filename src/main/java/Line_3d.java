/**
 * A 3D line held as a start point plus a unit direction n. It measures distances to points and to
 * other lines, tests for parallelism and produces points by parameter.
 */
public class Line_3d
{
	protected CVector start;		// Начало линии   x0 y0 z0	
	protected CVector n;				// Направление линии (единичный вектор)
	protected static final double geom_t = 1E-8;
	
	public final double getPointPosition( CVector pt )
	{		
		// The distance is unsigned, so points the same distance before and after start give equal
		// values.
		return CVector.Subtract( pt, start ).Mod();
	}
	
	public final double distanceTo( Line_3d line )
	{
		double dist = Double.POSITIVE_INFINITY;
		CVector d = CVector.Mult( n, line.n );
		double mod_d = d.Mod();
		mod_d = Math.abs( mod_d );
		// This is an exact zero test, so nearly parallel directions take the other branch.
		if( mod_d == 0 )
		{
			dist = CVector.Mult( n, CVector.Subtract( start, line.start ) ).Mod();
			dist = Math.abs( dist ) / n.Mod();
		}
		else
			dist = Math.abs( CVector.Subtract( start, line.start ).MultScalar( d ) ) / mod_d;
		
		return dist;
	}
	
	public final boolean isParallel( Line_3d line )
	{
		// Because sin is close to 0 at both 0 and π, opposite directions also count as parallel.
		return Math.sin( CVector.GetAngle( n, line.n ) ) <= geom_t;
	}
	
	/**
	 * start and n remain null here.
	 */
	public Line_3d()
	{
		
	}
	
	/**
	 * dummy only tells this overload apart from the two-point one; normalizing means the length of
	 * dir_p has no effect.
	 */
	public Line_3d( CVector start_P, CVector dir_p, double dummy )
	{
		start = new CVector( start_P );
		n = new CVector( dir_p );
		n.Normalize();
	}
	
	public Line_3d( CVector start_P, CVector end_P )
	{
		start = new CVector( start_P );
		n = new CVector( CVector.Subtract( end_P, start_P ) );
		n.Normalize();
	}
	
	public final CVector getOnLinePoint( double t )
	{
		// Since n is unit length, t=3 yields a point 3 units from start.
		CVector res = new CVector(n);
		res.Mult( t );
		res.Add( start );
		return res;
	}	
}
