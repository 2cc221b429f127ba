/**
 * Keeps a 3-D line together with its end vertex, so both endpoints can be read back. It measures
 * how far another segment's endpoints lie from this line.
 */
public class Segment_3d extends Line_3d {

	private double lenght;
	protected CVector end;//конец сегмента

	Segment_3d() {
		super();
	}

	public Segment_3d(CVector begin, CVector end) {
		super(begin, end);
		this.end = new CVector(end);
	}

	public boolean isIntersect(Segment_3d seg, CVector res1, CVector res2) {
		return false;

	}

	public CVector getEndVertex() {
		return end;
	}

	public CVector getStartVertex() {
		return start;
	}

	/**
	 * @return the smaller of the distances from the endpoints of seg to the line of this segment
	 */
	public double distance(Segment_3d seg) {
		double[] min_d = new double[2];
		CVector diff = CVector.Subtract(seg.start, start);
		CVector dir = CVector.Subtract(end, start);
		// The length of diff times the sine of its angle to dir is the perpendicular distance from
		// the line. For diff (3,4,0) and dir (1,0,0), this gives 5 times 0.8, which is 4.
		min_d[0] = diff.Mod() * Math.sin(CVector.GetAngle(diff, dir));
		diff = CVector.Subtract(seg.end, start);
		min_d[1] = diff.Mod() * Math.sin(CVector.GetAngle(diff, dir));
		return Math.min(min_d[0], min_d[1]);
	}

}
