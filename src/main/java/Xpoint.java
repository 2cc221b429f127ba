/**
 * A crossing on a line: segment index (-1 when none), the point and the parameter on the segment.
 */
public class Xpoint
{
	public int seg = -1;
	public CVector point = null;
	public double t = 0;

	public Xpoint()
	{
	}
	public Xpoint(int seg, CVector point, double t)
	{
		this.seg = seg;
		this.point = point;
		this.t = t;
	}
	public Xpoint(Xpoint x)
	{
		this(x.seg, (x.point == null) ? null : new CVector(x.point), x.t);
	}
	public boolean IsValid()
	{
		return seg >= 0 && point != null;
	}
}
