/**
 * Settings of the spline patch command, kept in Morph.ini.
 */
public class Morph_Spell extends BASplineSurfaceSpell
{
	public int morphType = BASplinePatch.__typeScale;

	public Morph_Spell(BASurfaceForge forge)
	{
		super("Morph");
		spellBook = new Morph_Dialog(forge, bookWorm);
	}
	protected void initRunes()
	{
		super.initRunes();
		try{
			morphType = bookWorm.getSelectedValue(idMorphType);
		} catch(BookWormException e) {e.displayError();}
	}
}
