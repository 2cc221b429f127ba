/*
 * Collects messages, warnings and errors in three lists indexed by idMessage, idWarning and
 * idError. An error code is kept for isError to report. Status text and progress appear in a
 * BAMessageWindow, and errors in message boxes, with strings given by ID resolved through
 * BAMessenger. clearState empties all three lists, resets the code, closes the window and
 * replaces it.
 */
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.MessageBox;

import java.util.Vector;

public class BAErrorListener {
  
  public static final int idMessage = 0;
  public static final int idWarning = 1;
  public static final int idError = 2;
  
  /**
   * errorCode stays NoError until fireError sets it; any other value, UnknownError included, makes
   * isError true.
   */
  public static final int UnknownError = -1;
  public static final int NoError = 0;

  /* error flag */
  private int errorCode = NoError;
  private BAMessageWindow window = null;
  
  public final void ShowProgress(int messageID,int curStep,int maxStep) {
      ShowProgress(getLocalizedString(messageID),curStep,maxStep);
  }
  
  public void addWarningMessage(String mess) {
    Message message = new Message(idWarning,mess);
    messageStore[idWarning].addElement(message);
  }
  
  /**
   * Shows the first recorded error under the localized error caption. At least one error must have
   * been added, otherwise getErrors returns an empty array and index 0 throws.
   */
  public final void ShowErrorNotification() {
    MessageBox.show( getErrors()[0].content,
      BAMessenger.getString(BAMessages._idError),
       16);
    return;  
    
  }

  /**
   * Same as above, with errorDetails on a new line after the first error's text.
   */
  public final void ShowErrorNotification(String errorDetails) {
    MessageBox.show( getErrors()[0].content + '\n' + errorDetails,
      BAMessenger.getString(BAMessages._idError),
       16);
    return;
  }
  
  public BAErrorListener() {
    window = new BAMessageWindow();
  }

  public void fireError() {
    errorCode = UnknownError;
  }

  /**
   * Records the code and adds the localized text of messageID to the error list.
   */
  public void fireError(int error_code,int messageID) {
    errorCode =error_code;
    addErrorMessage(getLocalizedString(messageID));
  }

  public boolean isError() {
    if (errorCode == NoError) {
      return false;
    } else {
      return true;
    }
  }
  
  /**
   * trimToSize makes capacity equal to size, so the array gets exactly one slot per stored
   * message; an empty list yields an empty array.
   */
  public Message[] getMessages() {
    messageStore[idMessage].trimToSize();
    Message[] value = new Message[messageStore[idMessage].capacity()];
    messageStore[idMessage].copyInto(value);
    return value;
  }
  
  public void addErrorMessage(String mess) {
    Message message = new Message(idError,mess);
    messageStore[idError].addElement(message);
  }
  
  /**
   * Recreates the window if it was null and puts the text in both the status string and the label.
   * The progress bar is hidden and the window shown.
   */
  public final void ShowMessage(String onMessage) {
      if(window==null)
          window = new BAMessageWindow();
      window.setStatusString(onMessage);
      window.showMessage(onMessage);
      run();
  }
  
  public final void ShowMessage(int messageID) {
      ShowMessage(getLocalizedString(messageID));
  }
  
  public Message[] getErrors() {
    messageStore[idError].trimToSize();
    Message[] value = new Message[messageStore[idError].capacity()];
    messageStore[idError].copyInto(value);
    return value;
  }
  
  /**
   * Closes the window, which disposes it, and drops the reference, so the next Show call makes a
   * new one.
   */
  public final void HideMessageWindow() {
      if (window!=null)
          window.close();
      window = null;
      return;
  }

  public static void ShowNotification(int rc) {
        MessageBox.show( getLocalizedString(rc),
          BAMessenger.getString(BAMessages._idError),
           16);
        return;
  } 
        
  public void addMessage(String mess) {
    Message message = new Message(idMessage,mess);
    messageStore[idMessage].addElement(message);
  }
  
  /**
   * Shows the window without waiting for it; does nothing when there is no window.
   */
  public void run() {
      if (window==null)
          return;
      window.show();

  }

  public final void clearState() {
    messageStore[idMessage] = new Vector();
    messageStore[idWarning] = new Vector();
    messageStore[idError] = new Vector();
    errorCode = NoError;
    HideMessageWindow();
    window = new BAMessageWindow();
  }  

  /*for force message localization */
  public static String getLocalizedString(int messageID) 
  {
        return BAMessenger.getString(messageID);
  }
  
  public Message[] getWarnings() {
      messageStore[idWarning].trimToSize();
      Message[] value = new Message[messageStore[idWarning].capacity()];
      messageStore[idWarning].copyInto(value);
      return value;
  }
  
  /**
   * The status string set first becomes the label that showProgress displays above the bar.
   */
  public final void ShowProgress(String onMessage,int curStep,int maxStep) {
          if(window==null)
          window = new BAMessageWindow();
          window.setStatusString(onMessage);
          window.showProgress(curStep,maxStep);
          run();
  }
  
  /**
   * Shows only the bar, with onMessage placed in the window title rather than the label.
   */
  public final void ShowProgress(int curStep,int maxStep,String onMessage) {
          if(window==null)
          window = new BAMessageWindow();
          window.showProgressNoMessage(curStep,maxStep,onMessage);
          run();
  }

  /**
   * Slot positions match idMessage, idWarning and idError, which every add and get method uses as
   * the index.
   */
  Vector[] messageStore = {new Vector(), new Vector(), new Vector()};

  
  

  /**
   * Inner class, so each Message belongs to a listener instance. ID records which list the message
   * was filed under.
   */
  public class Message {

    public String content = null;
    public int ID = BAErrorListener.idMessage;

    public Message(int index,String mess) {
      content = new String(mess);
      ID = index;
    }
  }
}
