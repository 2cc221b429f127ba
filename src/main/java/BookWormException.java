import com.ms.wfc.ui.MessageBox;

/**
 * A settings value that is missing or unreadable.
 */
public class BookWormException extends Exception
{
	public BookWormException(String message)
	{
		super(message);
	}
	public void displayError()
	{
		MessageBox.show(getMessage(), BAMessenger.getString(BAMessages._idError), 16);
	}
}
