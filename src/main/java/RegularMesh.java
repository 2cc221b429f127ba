/**
 * Marks which grid lines of a regular mesh stay visible, so only every k-th row and column line is
 * drawn. For each extent, info keeps its cell counts across and along. SetEdgesVisibility reads
 * them, writes visible or invisible flags into the inherited edge table, and then zeroes the
 * counts in the extent. ChangeVFactor picks the extents to process and calls Apply.
 */
public class RegularMesh extends IrregularMesh {

	/**
	 * These are column indices into each info row, not sizes. Column T is allocated but never read
	 * or written here.
	 */
	private static int M = 0;
	private static int N = 1;
	private static int T = 2;
	/**
	 * There is one row per extent up to forceCutExt. It copies the extent's M and N counts before
	 * SetEdgesVisibility sets those counts to zero.
	 */
	private int[][] info = null;

	public final int GetCrossDim() {
		return info[current_ext][M];
	}

	public final int GetLengthDim() {
		return info[current_ext][N];
	}

	public RegularMesh(long Matr, int matr_var_ind) {
		super(Matr, matr_var_ind);

		if (!super.IsCreated()) {
			return;
		}

		// A mesh with zero cells in either direction is flagged as not created. Later calls to
		// InitGeometry then return at once.
		if (external_mesh.ext[0].M == 0 || external_mesh.ext[0].N == 0) {
			created = false;
		}
		InitGeometry();
	}

	public RegularMesh(long Matr, int matr_var_ind, int _M, int _N) {
		super(Matr, matr_var_ind);

		if (!super.IsCreated()) {
			return;
		}

		// The arguments are point counts, and the extent stores cell counts. For example, 11 by 6
		// points gives 10 by 5 cells.
		external_mesh.ext[0].M = _M - 1;
		external_mesh.ext[0].N = _N - 1;
		forceCutExt = 1;
		InitGeometry();
	}

	public void InitGeometry() {
		if (!IsCreated()) {
			return;
		}

		info = new int[forceCutExt][3];
		for (int i = 0; i < info.length; i++) {
			info[i][M] = external_mesh.ext[i].M;
			info[i][N] = external_mesh.ext[i].N;
		}
	}

	public int ChangeVFactor(
		int DenX,
		int DenY,
		boolean More) {

		// If there are more extents than info rows, the info lookups below could not cover them,
		// so the call gives up with 1.
		if (external_mesh.ext.length > forceCutExt)
			return 1;

		if (More)
			for (int i = 0; i < forceCutExt; i++) {
				SetExt(i);
				if (info[i][M] == 0 || info[i][N] == 0)
					continue;

				// Here the arguments are divisors of the cell count, not steps. With 20 cells and
				// DenX 4, the step is 5, so every fifth line is visible.
				if (SetEdgesVisibility(info[i][M]/DenX, info[i][N]/DenY) == 1)
					return 1;

				Apply();
			}
		else return ChangeVFactor(DenX, DenY);  
		return 0;
	}

	/**
	 * Passes DenX and DenY directly as line steps to each extent up to forceCutExt, the ones info
	 * has rows for, ignores each result and applies once at the end.
	 */
	public int ChangeVFactor(
		int DenX,
		int DenY) {

		for (int i = 0; i < forceCutExt; i++) {
			SetExt(i);
			SetEdgesVisibility(DenX, DenY);
		}
		Apply();
		return 0;
	}

	public int SetEdgesVisibility(int densX, int densY) {

		EXT3D ext = external_mesh.ext[current_ext];
		int[] x = new int[info[current_ext][M] + 1];
		int[] y = new int[info[current_ext][N] + 1];

		// A step of zero is treated as 1, making every line visible and avoiding a modulo by zero.
		if (densX == 0)
			densX = 1;
		if (densY == 0)
			densY = 1;

		for (int i = 0; i < x.length; i++) {
			x[i] = (i % densX == 0) ? Mesh.visible : Mesh.invisible;
		}
		for (int i = 0; i < y.length; i++) {
			y[i] = (i % densY == 0) ? Mesh.visible : Mesh.invisible;
		}

		x[x.length - 1] = Mesh.visible;
		y[y.length - 1] = Mesh.visible;

		// Each cell must own exactly six face entries. Any other count means the layout does not
		// match and nothing is changed.
		if (ext.faces.length != (x.length - 1) * (y.length - 1) * 6)
			return 1;

		// Cells are visited with x varying fastest. xLast wraps to 0 and yLast advances after each
		// full row of cells.
		int i = 0, xLast = 0, yLast = 0;
		while (i < ext.faces.length) {
			if (xLast == x.length - 1) {
				xLast = 0;
				++yLast;
			}
			// Entries 0 and 4 of a cell take the flags of its left and right x lines. Entries 5
			// and 1 take its lower and upper y lines. Entries 2 and 3 are always hidden.
			edges[faces[i] * 3 + 2] = x[xLast];
			edges[faces[i + 1] * 3 + 2] = y[yLast + 1];
			edges[faces[i + 2] * 3 + 2] = Mesh.invisible;
			edges[faces[i + 3] * 3 + 2] = Mesh.invisible;
			edges[faces[i + 4] * 3 + 2] = x[xLast + 1];
			edges[faces[i + 5] * 3 + 2] = y[yLast];
			i += 6;
			++xLast;
		}
		// Zeroing the counts leaves info as the only record of the grid size.
		ext.M = 0;
		ext.N = 0;

		return 0;
	}
}
