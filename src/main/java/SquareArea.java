/**
 * Tests whether both endpoints of a segment lie in a box anchored at v1. The box runs from v1
 * toward v2 and is padded by RadSel. Points are compared after v1 is subtracted from them.
 */
class SquareArea extends SelectArea {

	private double zx;
	private double zy;

	private double dx;
	private double dy;

	public SquareArea(double[] pt1, double[] pt2, double RadSel) {
		v1 = new CVector(pt1);
		v2 = new CVector(pt2);

		CVector ray = new CVector(v2);

		ray.Subtract(v1);
		dx = ray.Value(0);
		dy = ray.Value(1);

		// With a positive span, the range runs from -R to span plus R. Otherwise it runs from
		// span minus R to R. For v1 (0,0), v2 (10,-5) and R 1, x runs from -1 to 11 and y from -6
		// to 1.
		if (dx > 0) {
			zx = -1*Math.abs(RadSel);
			dx = dx - zx;
		} else {
			zx = dx;
			dx = Math.abs(RadSel);
			zx = zx - dx;
		}

		if (dy > 0) {
			zy = -1*Math.abs(RadSel);
			dy = dy - zy;
		} else {
			zy = dy;
			dy = Math.abs(RadSel);
			zy = zy - dy;
		}

	}

	public boolean IsIn(double[] point1, double[] point2) {
		boolean ret_val = false;

		CVector cp1 = new CVector(point1);
		CVector cp2 = new CVector(point2);

		cp1.Subtract(v1);
		cp2.Subtract(v1);

		if ((cp1.Value(0) >= zx && cp1.Value(0) <= dx) &&
			(cp1.Value(1) >= zy && cp1.Value(1) <= dy) &&
			(cp2.Value(0) >= zx && cp2.Value(0) <= dx) &&
			(cp2.Value(1) >= zy && cp2.Value(1) <= dy)) {
			ret_val = true;
		}

		return ret_val;

	}
}
