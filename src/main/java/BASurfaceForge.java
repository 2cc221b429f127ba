/**
 * Holds the bCAD context handle, an error listener and the groups of picked objects that the
 * surface classes read as group 0 and group 1, in the order of addSelection calls.
 */
public class BASurfaceForge 
{
	public long ctxt;
	public BASelectedObject[][] bcObjects;
	public BAErrorListener post;
	public BASurfaceMagus _magus = null;
	//---------[access]
	public void addSelection(BASelectedObject[] selectionObjects)
	{
		if( bcObjects == null )
		{
			// The first call creates a one-group array; later calls copy the groups into an array
			// one longer and append, so groups keep call order.
			bcObjects = new BASelectedObject[1][];
			bcObjects[0] = selectionObjects;
			return;
		}
		BASelectedObject[][] bufBody = bcObjects;
		bcObjects = new BASelectedObject[bufBody.length+1][];
		int i;
		for(i = 0; i < bufBody.length;i++) bcObjects[i] = bufBody[i];
		bcObjects[i] = selectionObjects;
	}
	//----------------------------[c-s]
	BASurfaceForge(long tCtxt)
	{
		ctxt = tCtxt;
		post = new BAErrorListener();
	}
	//----------------------------[access]
	public void switchTo_bCAD()
	{
		bCAD.pickObject(ctxt,"",false,0,new double[3]);
	}
	//----------------------------[access]
	public static void switchTo_bCAD(long ctxt)
	{
		bCAD.pickObject(ctxt,"",false,0,new double[3]);
	}
		//----------------------------[access]
	public final void clearBCObjects()
	{
		// Drops all groups, so the next addSelection starts again at group 0.
		bcObjects = null;
	}
}
// end
