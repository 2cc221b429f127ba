/**
 * Sends text to bCAD's trace output, either given directly or looked up by id in bCAD.stringTable.
 */
public class Messenger {
	
	
	public static void Message(int id)
	{
		bCAD.traceMessage(bCAD.stringTable.getString(id));
	}

	public static void Message(String id)
	{
		bCAD.traceMessage(id);
	}

	public static void Help()
	{
		bCAD.traceMessage(bCAD.stringTable.getString(11));
	}
	
	public static String GetString(int id)
	{
		return bCAD.stringTable.getString(id);		
	}

}
