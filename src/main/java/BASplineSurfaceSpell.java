/**
 * Abstract settings holder for spline surfaces: initRunes reads line dimensions, visibility steps,
 * eight L values and the draw type from bookWorm into public fields that the surface classes read.
 */
public abstract class BASplineSurfaceSpell extends SpellBook
implements I_BAStringTable
{
// ------------------------------------- [data]
	public int mlDim;					// master lines dim
	public int dlDim;					// drive lines dim
	public int mlVis;
	public int dlVis;
	/**
	 * Two rows of four L values; when all eight are zero, no values are passed to the mesh
	 * builder.
	 */
	public double[][] idents = {new double[4], new double[4]};
	public int drawType = 1;
// ------------------------------------- [c-s]
	protected BASplineSurfaceSpell()
	{
	}
	protected BASplineSurfaceSpell(String bookId)
	{
		super(bookId);
	}
// ------------------------------------- [access]
	protected void initRunes()
	{
		mlDim = bookWorm.getIntVal(idMasterDim);
		dlDim = bookWorm.getIntVal(idDriveDim);
		mlVis = bookWorm.getIntVal(idMasterVis);
		dlVis = bookWorm.getIntVal(idDriveVis);
		idents[0][0] = bookWorm.getDoubleVal(_L1);
		// Each even-numbered L value can copy its partner through a checkbox; row 0 stores L1, L3,
		// L2, L4 in that order, while row 1 stores L5 to L8 in order.
		idents[0][2] = (bookWorm.getBooleanVal(idL2EqL1))?idents[0][0]:bookWorm.getDoubleVal(_L2);
		idents[0][1] = bookWorm.getDoubleVal(_L3);
		idents[0][3] = (bookWorm.getBooleanVal(idL4EqL3))?idents[0][1]:bookWorm.getDoubleVal(_L4);
		idents[1][0] = bookWorm.getDoubleVal(_L5);
		idents[1][1] = (bookWorm.getBooleanVal(idL6EqL5))?idents[1][0]:bookWorm.getDoubleVal(_L6);
		idents[1][2] = bookWorm.getDoubleVal(_L7);
		idents[1][3] = (bookWorm.getBooleanVal(idL8EqL7))?idents[1][2]:bookWorm.getDoubleVal(_L8);
		// If the selection cannot be read, the error is shown and drawType keeps its prior value,
		// 1 by default.
		try{
			drawType = bookWorm.getSelectedValue(idDrawType);
		} catch(BookWormException e) {e.displayError();}
	}
}
// end
