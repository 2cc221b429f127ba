/*
 * Builds the settings dialog with its rows stacked top to bottom: a label and edit box for each
 * numeric key, then a check box for each equality key, then two radio groups, the OK and Cancel
 * buttons and the status bar. The shared field y is the top of the next row; place reads it and
 * the callers move it on. OK checks every number first, then writes all values to the BookWorm and
 * saves, and only a successful save closes the dialog.
 */
import com.ms.wfc.ui.*;
import java.util.ArrayList;
import javax.swing.ButtonGroup;

/**
 * Dialog of the spline patch command: one field for each value Morph_Spell reads. It opens with
 * the values of Morph.ini; OK writes them to the BookWorm and saves, Cancel closes.
 */
public class Morph_Dialog extends BADialog implements I_BAStringTable
{
	/**
	 * Each key is also its label text, and edits is indexed in parallel with this array, so the
	 * order fixes which edit box holds which value.
	 */
	private static final String[] numbers = {idMasterDim, idDriveDim, idMasterVis, idDriveVis,
		_L1, _L2, _L3, _L4, _L5, _L6, _L7, _L8};
	private static final String[] equals = {idL2EqL1, idL4EqL3, idL6EqL5, idL8EqL7};
	private static final String[] drawTypes = {idCreateSurface, idCreateParLines, idCreatePerLines};
	private static final String[] morphTypes = {idMorphTypeScale, "MorphTypeStretch"};

	Edit[] edits = new Edit[numbers.length];
	CheckBox[] boxes = new CheckBox[equals.length];
	RadioButton[] draw = new RadioButton[drawTypes.length];
	RadioButton[] morph = new RadioButton[morphTypes.length];
	Button ok = new Button();
	Button cancel = new Button();
	private final ArrayList<Control> controls = new ArrayList<Control>();
	/**
	 * Starts 8 below the top, grows 24 per row and 30 before the status bar, and its final value
	 * sets the client height.
	 */
	private int y = 8;

	public Morph_Dialog(BASurfaceForge forge, BookWorm worm)
	{
		super(forge, worm);
		status = new StatusBar();
		setText(BAMessenger.getString(BAMessages.ids_cap_dialog));
		setBorderStyle(3);
		for(int i = 0; i < numbers.length; i++)
		{
			Label label = new Label();
			label.setText(numbers[i]);
			place(label, 8, 124);
			edits[i] = new Edit();
			edits[i].setText(worm.getValue(numbers[i]));
			place(edits[i], 136, 80);
			y += 24;
		}
		for(int i = 0; i < equals.length; i++)
		{
			boxes[i] = new CheckBox();
			boxes[i].setText(equals[i]);
			boxes[i].setChecked(worm.getBooleanVal(equals[i]));
			place(boxes[i], 8, 208);
			y += 24;
		}
		addChoice(draw, drawTypes, new ButtonGroup(), worm.getValue(idDrawType));
		addChoice(morph, morphTypes, new ButtonGroup(), worm.getValue(idMorphType));
		ok.setText(BAMessenger.getString(BAMessages.ids_cap_okbut));
		ok.addOnClick((sender, e) -> onOK());
		place(ok, 8, 100);
		cancel.setText(BAMessenger.getString(BAMessages.ids_cap_cancelbut));
		cancel.addOnClick((sender, e) -> { CANCEL(); close(); });
		place(cancel, 116, 100);
		y += 30;
		place(status, 8, 208);
		setAcceptButton(ok);
		setClientSize(new Point(224, y + 28));
		setStartPosition(1);
		setNewControls(controls.toArray(new Control[0]));
	}

	private void addChoice(RadioButton[] buttons, String[] keys, ButtonGroup group, String selected)
	{
		for(int i = 0; i < keys.length; i++)
		{
			buttons[i] = new RadioButton(group);
			buttons[i].setText(keys[i]);
			// Stored choices are 1-based: a stored 2 checks the second button, and any other value
			// leaves the whole group unchecked.
			buttons[i].setChecked(selected.equals(Integer.toString(i + 1)));
			place(buttons[i], 8, 208);
			y += 24;
		}
	}

	private void place(Control c, int x, int width)
	{
		c.setLocation(x, y);
		c.setSize(new Point(width, 22));
		controls.add(c);
	}

	private static int selected(RadioButton[] buttons)
	{
		for(int i = 0; i < buttons.length; i++)
			if( buttons[i].getChecked() ) return i + 1;
		// With nothing checked, the first choice is written.
		return 1;
	}

	private void onOK()
	{
		// Every number is parsed before anything is written, so an entry such as ten leaves the
		// BookWorm untouched and keeps the dialog open, with the key and text in the status bar.
		for(int i = 0; i < numbers.length; i++)
		{
			try {
				Double.parseDouble(edits[i].getText().trim());
			} catch(NumberFormatException e) {
				status.setText(numbers[i] + ": " + edits[i].getText());
				displayStatusMessage();
				return;
			}
		}
		for(int i = 0; i < numbers.length; i++) worm.setValue(numbers[i], edits[i].getText().trim());
		// Written as true or false, which getBooleanVal reads back.
		for(int i = 0; i < equals.length; i++) worm.setValue(equals[i], Boolean.toString(boxes[i].getChecked()));
		worm.setValue(idDrawType, Integer.toString(selected(draw)));
		worm.setValue(idMorphType, Integer.toString(selected(morph)));
		try {
			worm.save();
		} catch(java.io.IOException e) {
			status.setText(e.getMessage());
			displayStatusMessage();
			return;
		}
		OK();
		close();
	}
}
