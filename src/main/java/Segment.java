/**
 * Treats a 2-D line as bounded between its two endpoints. Each constructor with endpoints and each
 * ReInit caches the endpoint bounding box. Intersect first gets the crossing point of the two
 * infinite lines from Line_2d. It then keeps the crossing only if that point falls inside both
 * segments' boxes.
 */
public class Segment extends Line_2d {

	/**
	 * These are bounds of the endpoint box, using x and y only. The no-argument constructor leaves
	 * all four at zero.
	 */
	private double minx;
	private double maxx;
	private double miny;
	private double maxy;

	/**
	 * The inherited line intersection writes the crossing into Intersection_Point. A point already
	 * on both lines lies on both segments exactly when it sits inside both boxes.
	 */
	public boolean Intersect(Segment segm, CVector Intersection_Point) {
		if (super.Intersect(segm, Intersection_Point)) {
			if (IsIn(Intersection_Point) && segm.IsIn(Intersection_Point)) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	public Segment() {
		super();
	}

	private void InitGeometry() {

		// Uses ties and strict comparisons so that min and max take the same value when the
		// coordinates are equal.
		minx = (start.Value(0) <= end.Value(0)) ? start.Value(0) : end.Value(0);
		miny = (start.Value(1) <= end.Value(1)) ? start.Value(1) : end.Value(1);
		maxx = (start.Value(0) > end.Value(0)) ? start.Value(0) : end.Value(0);
		maxy = (start.Value(1) > end.Value(1)) ? start.Value(1) : end.Value(1);
	} // private void InitGeometry()

	public Segment(CVector start_P, CVector end_P) {
		super(start_P, end_P);
		InitGeometry();
	} // public Segment(CVector start_P, CVector end_P)

	public Segment(double[] start_P, double[] end_P) {
		super(new CVector(start_P), new CVector(end_P));
		InitGeometry();
	} // public Segment(double[] start_P, double[] end_P) 

	public Segment(
		double beg_x,
		double beg_y,
		double end_x,
		double end_y) {
		super(beg_x, beg_y, end_x, end_y);
		InitGeometry();
	} // public Segment(double beg_x,double beg_y,double end_x,double end_y)

	public void ReInit(double beg_x, double beg_y, double end_x, double end_y) {
		super.ReInit(beg_x, beg_y, end_x, end_y);
		InitGeometry();
	}

	public void ReInit(CVector start_P, CVector end_P) {
		super.ReInit(start_P, end_P);
		InitGeometry();
	}

	public void ReInit(double[] start_P, double[] end_P) {
		super.ReInit(start_P, end_P);
		InitGeometry();
	}

	public boolean IsIn(double[] point) {
		boolean result = false;

		// The bounds are inclusive, so endpoints and crossings exactly at a box edge count as
		// inside.
		if (point[0] >= minx			&& point[0] <= maxx			&& point[1] >= miny			&& point[1] <= maxy) {

			result = true;

		} // if(...

		return result;
	} // public boolean IsIn(double[] point)

	public boolean IsIn(CVector point) {
		return IsIn(point.GetSourse());
	} // public boolean IsIn(CVector point)

	/**
	 * Works the same way as the two-argument form but uses a scratch point, so callers get only
	 * the yes or no answer.
	 */
	public boolean Intersect(Segment segm) {
		CVector Intersection_Point = new CVector();
		if (super.Intersect(segm, Intersection_Point)) {
			if (IsIn(Intersection_Point) && segm.IsIn(Intersection_Point)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	} // public boolean Intersect(Segment segm)

} // public class Segment extends Line_2d
