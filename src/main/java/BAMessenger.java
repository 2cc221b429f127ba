/**
 * Static helpers that look strings up in bCAD's string table by ID, or pass raw text, to bCAD's
 * trace output.
 */
public class BAMessenger {

    public static void bCAD_message(int code)
    {
    	bCAD.traceMessage(bCAD.stringTable.getString(code));
    }


    public static void bCAD_message(String msg)

    {
      bCAD.traceMessage(msg);
    }

    public static String getString(int messageID) {
          return bCAD.stringTable.getString(messageID);
    }
}
