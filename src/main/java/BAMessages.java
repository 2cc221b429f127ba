/**
 * String-table IDs for the welcome text, object selection, dialog and button captions, and the
 * error caption; id_last is one past the highest.
 */
public interface BAMessages { 

  public static int ids_welcome = 0;
  public static int ids_select_object  = 1;
  public static int ids_cap_dialog  = 2;
  public static int ids_cap_okbut  = 3;
  public static int ids_cap_cancelbut  =4;
  public static int ids_cap_helpbut  = 5;
  public static int _idError = 6;
  
  
  public static int id_last = _idError +1;
  
  
}
