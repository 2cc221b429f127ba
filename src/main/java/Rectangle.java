/**
 * Holds an axis-aligned box as a min corner and a max corner, and returns any of four edges as six
 * coordinates: start x, y, z then end x, y, z. The edges chain end to start. Edge 0 ends where
 * edge 1 begins, and so on round to edge 3, which ends back at the start of edge 0.
 */
public class Rectangle {

	/**
	 * Index 0 is the min corner and 1 the max corner. Only the two-array constructor fills them.
	 */
	private CVector[] corners = new CVector[2];

	public Rectangle() {
	}

	public Rectangle(final double[] min, final double[] max) {
		corners[0] = new CVector(min);
		corners[1] = new CVector(max);
	}

	public double[] GetEdge(final int nEdge) {
		double[] tmp = new double[6];
		// An nEdge outside 0 to 3 matches no case, so the result stays six zeros.
		switch (nEdge) {
		// minx, miny, minz, maxx, miny, minz
		case 0:
			tmp[0] = corners[0].vect[0];
			tmp[1] = corners[0].vect[1];
			tmp[2] = corners[0].vect[2];
			tmp[3] = corners[1].vect[0];
			tmp[4] = corners[0].vect[1];
			tmp[5] = corners[0].vect[2];
			break;
			// maxx, miny, minz, maxx, maxy, maxz
		case 1:
			tmp[0] = corners[1].vect[0];
			tmp[1] = corners[0].vect[1];
			tmp[2] = corners[0].vect[2];
			tmp[3] = corners[1].vect[0];
			tmp[4] = corners[1].vect[1];
			tmp[5] = corners[1].vect[2];
			break;
			//maxx, maxy, maxz, minx, maxy, minz
		case 2:
			tmp[0] = corners[1].vect[0];
			tmp[1] = corners[1].vect[1];
			tmp[2] = corners[1].vect[2];
			tmp[3] = corners[0].vect[0];
			tmp[4] = corners[1].vect[1];
			tmp[5] = corners[0].vect[2];
			break;
			//minx, maxy, minz, minx, miny, minz
		case 3:
			tmp[0] = corners[0].vect[0];
			tmp[1] = corners[1].vect[1];
			tmp[2] = corners[0].vect[2];
			tmp[3] = corners[0].vect[0];
			tmp[4] = corners[0].vect[1];
			tmp[5] = corners[0].vect[2];
			break;
		}
		return tmp;
	}

}
