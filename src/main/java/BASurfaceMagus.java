/**
 * Drives surface building: readSpell initializes the component once it succeeds and then delegates
 * to the spell book. castSpell asks the surface for its creator and runs createSurface, then
 * createMesh, returning false as soon as the forge's error listener reports an error.
 */
public abstract class BASurfaceMagus extends BAObject
{
// ---------------------------------------------- [data]
	private boolean init = false;
	public BA_splineSurface surface = null;
	public I_BASurfaceCreator _creator = null;
	public SpellBook spellBook = null;
// ---------------------------------------------- [tools]
	protected abstract boolean initComponent();
// ----------------------------------------------[access]
	public final boolean castSpell()
	{
		_creator = surface.getSurfaceCreator();
		_creator.createSurface();
		if(_forge.post.isError())return false;
		_creator.createMesh();
		if(_forge.post.isError())	return false;
		return true;
	}
// ----------------------------------------------[access]
	public final boolean readSpell()
	{
		// A failed initComponent is retried on the next call.
		if(!init) init = initComponent();
		if( init ) return spellBook.castSpell();
		return false;
	}
}
// end
