/**
 * Editor that, on init, snaps to the copied picked point and exits with 1.
 */
public class GCEditor extends Editor
{
    public double[] picked_coord;
	
	GCEditor(long _ctxt,double [] _coord)
	{
		super(_ctxt);
		picked_coord = _coord.clone();
	}
  
    @Override
	  public void onInit()
	  {
		  applyObjectSnap(picked_coord);
		  exit(1);
      }
}
