/**
 * The spline patch command the host calls: picks the curves and the bends, asks for the
 * settings and builds the patch.
 */
public class Morph_Magus extends BASurfaceMagus
{
	private final BASurfaceForge forge;

	public Morph_Magus(BASurfaceForge forge)
	{
		this.forge = forge;
		forge._magus = this;
	}
	protected boolean initComponent()
	{
		Morph_Spell spell = new Morph_Spell(forge);
		spellBook = spell;
		surface = new BA_quaterSurface(spell, forge);
		return true;
	}
	public static void run(long ctxt)
	{
		BASurfaceForge forge = new BASurfaceForge(ctxt);
		Morph_Magus magus = new Morph_Magus(forge);
		BAMessenger.bCAD_message(BAMessages.ids_welcome);
		// group 0: the curves, group 1: the bends
		for(int group = 0; group < 2; group++)
		{
			BAMessenger.bCAD_message(BAMessages.ids_select_object);
			BAObjectSelector selector = new BAObjectSelector(ctxt);
			selector.selectBcPolyLines("", 2, true, BAMessages.ids_select_object);
			BASelectedObject[] picked = selector.getSelections();
			selector.clearContent();
			if( picked == null ) return;
			forge.addSelection(picked);
		}
		if( magus.readSpell() && !magus.castSpell() && forge.post.isError() )
			forge.post.ShowErrorNotification();
	}
}
