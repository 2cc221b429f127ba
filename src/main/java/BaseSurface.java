/**
 * Abstract contract for a surface object: drawing it and its skeleton, building its net, storing
 * and loading object data by context and id, splitting on master and drive lines, and returning an
 * int from CatchError. It carries the same id string and id halves as BA_splineSurface.
 */
public abstract class BaseSurface
{
	// -------------------------------------------------------------------	[id's]
	protected static final String id = "{335056E1-83EC-11d3-9D97-00403330A233}";
	//
	public static final long idLow = 3697550820652093907L;
	public static final long idHigh = -7091198812534824397L;
	// -------------------------------------------------------------------	[fields]
	public abstract void DrawSurface();
	
	public abstract void SetObjectData();

	public abstract void GetObjectData(long ctxt,int object_id);

	public abstract int CatchError();

	public abstract void SplitOnLines(int[] master_lines, int[] drive_lines);

	public abstract void DrawSkelet();

	/**
	 * CreateNet may throw CloneNotSupportedException, so callers must handle it.
	 */
	public abstract void CreateNet() throws CloneNotSupportedException;
}
// end
