/**
 * Narrows SquareArea's containment test to point pairs whose connecting segment lies within π/8 of
 * the v1→v2 direction, pointing either way.
 */
class LineArea extends SquareArea
{
	private CVector dir; 
	
	public LineArea( double p1[], double p2[], double dist )
	{
		super( p1, p2, dist );
		dir = Tools.VSubtract( v2, v1 );
		dir.Normalize();
	}
	
	public boolean IsIn( double p[], double p2[] )
	{
		CVector pp = new CVector( p );
		CVector pp1 = new CVector( p2 );
		pp.Subtract( v1 );
		pp1.Subtract( v1 );
		if( super.IsIn( p, p2 ) )
		{
			// The shift by v1 cancels in the difference; an angle of 0.9π still passes through the
			// second test, since 0.1π < 0.125π.
			double i = Math.abs( Tools.VSubtract( pp1, pp ).GetAngle( dir ) );
			if( i < Math.PI/8 ||
				Math.abs( i - Math.PI ) < Math.PI / 8 )
					return true;
		}
		return false;		
	}
}
