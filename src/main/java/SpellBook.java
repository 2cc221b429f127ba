/*
 * Provides a base for a modal dialog. Subclasses set spellBook and implement initRunes, and
 * castSpell calls initRunes only when the dialog closes with OK.
 */
public abstract class SpellBook {

	protected BookWorm		bookWorm = null;
	protected BADialog		spellBook = null;

	protected SpellBook() {
	}

	protected SpellBook(final String fileName) {
		// The settings file name always gets the .ini suffix added.
		bookWorm = new BookWorm(fileName + ".ini");
	}

	protected abstract void initRunes();

	public final boolean castSpell() {
		if (spellBook == null)
			return false;

		spellBook.showDialog();
		if (spellBook.isOK())
			initRunes();

		return spellBook.isOK();
	}

}
