/**
 * Contract for an object that exposes a vertex array and parallel and perpendicular MLine sets,
 * and that builds a surface and a mesh.
 */
public interface I_BASurfaceCreator
{
	public abstract double[] getTVertices();
	
	public abstract MLine[] getPerpendicularLines();
	
	public abstract MLine[] getParallelLines();
	
	public abstract void createSurface();
	
	public abstract void createMesh();
}
