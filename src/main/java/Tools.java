/**
 * BASplineMath under the name the geometry classes use, with the vector helpers they call.
 */
public class Tools extends BASplineMath
{
	/** a - b as a new vector. */
	public static CVector VSubtract(CVector a, CVector b)
	{
		return CVector.Subtract(a, b);
	}
	/** Cross product a x b as a new vector. */
	public static CVector VMult(CVector a, CVector b)
	{
		return CVector.Mult(a, b);
	}
	/** Number of values, 0 for null. */
	public static int CheckLenth(double[] data)
	{
		return (data == null) ? 0 : data.length;
	}
}
