/**
 * Holds a geometric tolerance plus a forge and error listener kept in static fields, so each forge
 * constructor replaces them for all instances. freeMem requests garbage collection and
 * finalization.
 */
public class BAObject {

	public static final double geom_t = 1.0e-15;

	public static BASurfaceForge _forge;
	public static BAErrorListener _post;

	public BAObject() { }
	
	public BAObject(BASurfaceForge forge) {
		_forge = forge;
		_post = forge.post;
	}

	//free memory
	public static final void freeMem() {
		Runtime runtime = Runtime.getRuntime();

        runtime.gc();
        runtime.runFinalization();
        System.gc();
	}
}
