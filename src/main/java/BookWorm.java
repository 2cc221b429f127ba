import java.io.*;
import java.util.Properties;

/**
 * The spell's settings file of key=value lines. It is read from the working folder when it is
 * there, else from the default shipped with the plug-in, and saved to the working folder.
 */
public class BookWorm
{
	private final String fileName;
	private final Properties runes = new Properties();

	public BookWorm(String fileName)
	{
		this.fileName = fileName;
		try (InputStream in = new File(fileName).exists() ? new FileInputStream(fileName)
				: BookWorm.class.getResourceAsStream("/" + fileName)) {
			if (in != null) runes.load(in);
		} catch (IOException e) {
			BAMessenger.bCAD_message(e.getMessage());
		}
	}
	public String getValue(String key)
	{
		return runes.getProperty(key, "").trim();
	}
	public void setValue(String key, String value)
	{
		runes.setProperty(key, value);
	}
	public int getIntVal(String key)
	{
		return (int)getDoubleVal(key);
	}
	public double getDoubleVal(String key)
	{
		try {
			return Double.parseDouble(getValue(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	public boolean getBooleanVal(String key)
	{
		String v = getValue(key);
		return v.equalsIgnoreCase("true") || v.equals("1");
	}
	/** The int stored under a group key such as DrawType. */
	public int getSelectedValue(String key) throws BookWormException
	{
		try {
			return Integer.parseInt(getValue(key));
		} catch (NumberFormatException e) {
			throw new BookWormException(key + ": " + e.getMessage());
		}
	}
	public void save() throws IOException
	{
		try (OutputStream out = new FileOutputStream(fileName)) {
			runes.store(out, null);
		}
	}
}
