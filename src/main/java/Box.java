/**
 * Axis-aligned boxes built either from a segment padded by a width on every side or from two
 * corner points, with an overlap test between two boxes.
 */
class Box {

	double[] min = new double[3];
	double[] max = new double[3];

	public Box(Segment_3d St, double width_n) {
		for (int p = 0; p < 3; p++) {
			// For a width of 0.5 and x ends 3 and 1, the x range is 0.5 to 3.5.
			min[p] = Math.min(St.start.vect[p], St.end.vect[p]) - width_n;
			max[p] = Math.max(St.start.vect[p], St.end.vect[p]) + width_n;
		}

	}

	public Box(CVector corner1, CVector corner2) {
		for (int p = 0; p < 3; p++) {
			min[p] = Math.min(corner1.vect[p], corner2.vect[p]);
			max[p] = Math.max(corner1.vect[p], corner2.vect[p]);
		}

	}

	public boolean isIntersect(Box B2, boolean through3d) // through3d=false - make double check
	{
		int[] missed = {1, 1, 1}; // axes where B2 has no end inside this box
		int hits = 0;

		for (int p = 0; p < 3; p++) {
			// True when either end of B2's range on axis p lies inside this box's range.
			if (B2.min[p] >= min[p] && B2.min[p] <= max[p] || B2.max[p] >= min[p] && B2.max[p] <= max[p]) {
				hits++;
				missed[p] = 0;
			}
		}

		// An end of B2 inside this box on all three axes settles the overlap.
		if (hits == 3) {
			return true;
		}

		// for the missed axes check whether this box has an end inside B2
		if (hits >= 1) {
			int matched = 0;
			for (int p = 0; p < 3; p++) {
				if (missed[p] == 0) {
					matched++;
				} else if ((min[p] >= B2.min[p] && min[p] <= B2.max[p]) || (max[p] <= B2.max[p] && max[p] >= B2.min[p])) {
					matched++;
				}
			}
			// Every axis overlaps one way or the other.
			if (matched >= 3) {
				return true;
			}
		}

		if (through3d) {
			return false;
		}

		// The swapped call passes true, so it cannot recurse again; it catches the case where B2
		// encloses this box.
		return B2.isIntersect(this, true);

	}

	public boolean isIntersect(Segment_3d seg) {
		boolean result = false;

		return result;

	}
}
