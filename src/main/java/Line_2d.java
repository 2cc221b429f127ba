/**
 * A 2D line held as the implicit equation Ax+By+C=0 with a unit normal (A,B). Constructors and
 * every ReInit overload store the endpoints and then recompute the coefficients through
 * InitGeometry. Value gives the signed offset, Distance gives its absolute value, and Intersect
 * solves against a second line.
 */
public class Line_2d
{	
	protected double A = 0;
	protected double B = 0;
	protected double C = 0;
	protected CVector start;
	protected CVector end;

	// Остальные координаты считаются равными 0
	public final double Distance( double x, double y )
	{
		// This equals the true perpendicular distance only because InitGeometry keeps (A,B) at
		// unit length.
		return Math.abs( A * x + B * y + C );
	}
	
	// Вычислить точку пересечения линий и если она есть, то вернуть true
	// в противном случае false
	public final boolean Intersect( Line_2d sect, CVector result )
	{
		double x0 = sect.getStart().Value( 0 ) - start.Value( 0 );
		double y0 = sect.getStart().Value( 1 ) - start.Value( 1 );
		
		// Cross term of the two directions (B,-A) and (sect.B,-sect.A); a value near zero means
		// the lines are parallel or coincide.
		double dir = B * sect.A - sect.B * A;
		
		if( Math.abs( dir ) < 1.e-100 )
			return false;
		
		// t is the distance along this line's unit direction. Example: this line runs (0,0)→(1,0)
		// and sect runs (2,-1)→(2,1), so dir=-1, t=2 and result=(2,0).
		double t = (x0 * sect.A + sect.B * y0) / dir;
		
		result.ReInit( start.Value( 0 ) + t * B, start.Value( 1 ) - t * A, 0 );

		return true;
	}
	
	public final CVector getEnd()
	{
		// The stored vector is returned as is, so changing it moves the endpoint without updating
		// A, B and C.
		return end;
	}
	
	public final void Normal( CVector normal )
	{
		normal.ReInit( A, B, 0 );
	}
	
	// Пустой конструктор
	public Line_2d()
	{
		// A, B and C stay zero until a ReInit call, so Value and Distance return 0.
		start = new CVector();
		end = new CVector();
	}
	
	private void InitGeometry()
	{
		CVector dir = Tools.VSubtract( end, start );
		dir.Normalize();
		// The unit direction (dx,dy) is rotated by +90°, so Value is positive to the left of
		// start→end.
		A = -dir.Value( 1 );
		B = dir.Value( 0 );		
		// C is chosen so that Value(start)=0.
		C = -( start.Value( 0 ) * A + start.Value( 1 ) * B );
	}
	
	public Line_2d( CVector start_P, CVector end_P )
	{
		start = new CVector( start_P );
		end = new CVector( end_P );
		InitGeometry();
	}
	
	public Line_2d( double start_x, double start_y,
			        double end_x, double end_y )
	{
		start = new CVector( start_x, start_y, 0 );
		end = new CVector( end_x, end_y, 0 );
		InitGeometry();
	}	
	
	public void ReInit( double start_x, double start_y,
			            double end_x, double end_y )
	{
		start.ReInit( start_x, start_y, 0 );
		end.ReInit( end_x, end_y, 0 );
		InitGeometry();
	}
	
	public void ReInit( CVector start_P, CVector end_P )
	{
		start.ReInit( start_P );
		end.ReInit( end_P );
		InitGeometry();
	}
	
	public void ReInit( double start_P[], double end_P[] )
	{
		start.ReInit( start_P );
		end.ReInit( end_P );
		InitGeometry();
	}
	
	public final CVector getStart()
	{
		return start;
	}
	
	// Остальные координаты считаются равными 0
	public final double Value( double x, double y )
	{
		return x * A + y * B + C;
	}
	
	public final double Distance( CVector point )
	{
		return Math.abs( Value( point.Value( 0 ), point.Value( 1 ) ) ); 
	}	
}
