/**
 * Represents an integer range from start to finish, and divide splits it into two adjacent halves.
 */
class Ruler {

	public int[] sections;

	private Ruler() {
		sections = new int[2];
	}

	public Ruler(final int start, final int finish) {
		sections = new int[2];
		sections[0] = start;
		sections[1] = finish;
	}

	public Ruler[] divide() {

		Ruler[] tmp = new Ruler[2];
		tmp[0] = new Ruler();
		tmp[1] = new Ruler();

		// Integer halving puts any extra element in the upper half. For example, 0 to 9 gives leng
		// 4, so the halves are 0 to 4 and 5 to 9.
		int leng = (sections[1] - sections[0])/2;	
		tmp[0].sections[0] = sections[0];
		tmp[0].sections[1] = sections[0] + leng;

		tmp[1].sections[0] = sections[0] + leng + 1;
		tmp[1].sections[1] = sections[1];

		return tmp;
	}

}
