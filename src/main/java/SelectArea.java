/**
 * A selection region built from two vectors that decides whether a pair of points lies inside it.
 */
public abstract class SelectArea {

	protected CVector v1;
	protected CVector v2;

	public abstract boolean IsIn(double[] in1, double[] in2);
}
