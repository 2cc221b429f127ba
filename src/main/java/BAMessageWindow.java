/*
 * Small fixed-width form that shows a text line, a progress bar, or both, for BAErrorListener.
 * showMessage hides the bar and shows the label. showProgress shows the bar under the stored
 * status text. showProgressNoMessage hides the label, moves the bar to the top and puts the text
 * in the title. Progress is shown as a percentage of maxStep.
 */
import com.ms.wfc.app.Application;
import com.ms.wfc.core.Container;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.ProgressBar;

public class BAMessageWindow extends Form  {
       /**
        * Window width, then the heights for one row (the label or the bar alone) and for the label
        * over the bar.
        */
       private static final int pWin_xs  = 240;
       private static final int pWin_ys  =  50;
       private static final int mWin_ys  =  74;
       private String status=null;
       Container components = new Container();
       ProgressBar ID_progress;
       Label ID_message;

       public BAMessageWindow() {
           ID_progress = new ProgressBar();
           ID_message = new Label();
           initForm();
       }
       
        /**
         * Stored text is used only by showProgress, as the label over the bar.
         */
        public final void setStatusString(String t) {
            status = new String(t);
        }
       
       /**
        * Lays out the label at the top and the progress bar beneath it, then installs both as the
        * form's controls.
        */
       private void initForm() {
                
            this.setText("");
            this.setAutoScaleBaseSize(new Point(5, 13));
            this.setBorderStyle(3);
            this.setClientSize(new Point(231, 49));
            this.setMaximizeBox(false);
            this.setMinimizeBox(false);
            this.setStartPosition(1);
            ID_progress.setLocation(new Point(4, 32));
            ID_progress.setSize(new Point(224, 12));
            ID_progress.setTabIndex(0);
            ID_progress.setText("progressBar1");
            ID_message.setLocation(new Point(4, 8));
            ID_message.setSize(new Point(224, 16));
            ID_message.setTabIndex(1);
            ID_message.setTabStop(false);
            ID_message.setText("message");
            ID_message.setBorderStyle(2);
            setNewControls(new Control[] {ID_message, ID_progress});
        }

       public final void showMessage(String onMessage) {
           ID_progress.setVisible(false);
           ID_message.setVisible(true);
           setSize(pWin_xs,pWin_ys);
           ID_message.setText(onMessage);
       }
       
      /**
       * Hides the label and moves the bar to the top; showMessage and showProgress put them back.
       */
      public final void showProgressNoMessage(int curStep,int maxStep,String onMessage) {
             ID_progress.setVisible(true);
             setSize(pWin_xs,pWin_ys);
             ID_message.setVisible(false);
             ID_progress.setLocation(4,8);
             this.setText(onMessage);
             // Progress is a percentage: curStep 3 of maxStep 4 gives 75. maxStep must be non-zero
             // for a meaningful value.
             ID_progress.setValue((int)(curStep*100.0/maxStep));
      }       
        
     /**
      * Runs a bare window as the application's main form.
      */
     public static void main(String arg[]) {
        Application.run(new BAMessageWindow());
     }  
       

     public final void showProgress(int curStep,int maxStep) {
             ID_progress.setVisible(true);
             ID_progress.setLocation(4,32);
             ID_message.setVisible(true);
             setSize(pWin_xs,mWin_ys);
             ID_message.setText(status);
             ID_progress.setValue((int)(curStep*100.0/maxStep));
     }
       
     /**
      * Disposes the form first and then the component container.
      */
     public void dispose() {
         super.dispose();
         components.dispose();
     }
     
     private final void showWin() {
         showDialog();
     }

 }
