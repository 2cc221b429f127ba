/*
 * Base form for modal dialogs. OK and CANCEL record whether the user confirmed, and callers read
 * that through isOK. The window handle is registered with bCAD on first activation and
 * unregistered on closing. Subclasses receive the shared forge and worm through the protected
 * two-argument constructor.
 */
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.StatusBar;

public class BADialog extends Form {
    private boolean result = false;
    private boolean registered = false;    
    protected BASurfaceForge forge = null;
    protected BookWorm worm;
    protected StatusBar status = null;

    protected final void displayStatusMessage() {
        status.setForeColor(Color.RED);

    }
    
    protected final void OK() {
      result = true;
    }

 

    protected void onClosing(CancelEvent e) {                      
       bCAD.unregisterRootWindow(getHandle());
       super.onClosing(e);
    }

    protected BADialog( ) {
    }
    
    protected BADialog( BASurfaceForge forge,BookWorm worm) {
        this.forge = forge;
        this.worm = worm;
    }
    protected final void CANCEL() {
        result = false;
    }

    protected void onActivate(Event ev) {
        super.onActivate(ev);
        // Activation fires each time the form regains focus, so the registered flag keeps the
        // handle from being registered more than once.
        if(!registered) {
             bCAD.registerRootWindow(getHandle()) ;
             registered = true;
        }
    }
    
    public void dispose() {
        super.dispose();
    }
    public final boolean isOK() {
        return result;
    }   
}
