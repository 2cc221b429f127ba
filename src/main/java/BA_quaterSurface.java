/**
 * Builds a surface from two selection groups through a BASplinePatch; the parallel lines are the
 * patch body, and the perpendicular lines are the same grid read across.
 */
public class BA_quaterSurface extends BA_splineSurface
{
	private BASplinePatch patch = null;
	private Morph_Spell _spell;
//--------------------------------------[c-s]
	public BA_quaterSurface(Morph_Spell spell, BASurfaceForge forge)
	{
		super(forge, spell);
		_spell = spell;
	}
// -----------------------------------------------[access]
	public I_BASurfaceCreator getSurfaceCreator()
	{
		return this;
	}
// -----------------------------------------------[access]
	public MLine[] getPerpendicularLines()
	{
		// Transposes the body: line i holds vertex i of each of the first dlDim body lines, so the
		// body must have dlDim lines of at least mlDim vertices, as a patch built with these
		// dimensions has.
		MLine[] pLin = new MLine[_spell.mlDim];
		MLine[] snake = patch.getBody();
		for(int i = 0; i < pLin.length; i++)
		{
			pLin[i] = new MLine(_spell.dlDim);
			for(int j = 0; j < _spell.dlDim; j++)
			pLin[i].InitVertex(snake[j].GetVertex(i), j);
		}
		return 	pLin;
	}
// -----------------------------------------------[modeler]
	public void createSurface()
	{
		MLine[] l1, l2;
		// Group 0 supplies the patch's curves and group 1 its bends, so both groups must exist.
		l1 = getMLinesFromSelection(_forge.bcObjects[0]);
		l2 = getMLinesFromSelection(_forge.bcObjects[1]);
		patch = new BASplinePatch(l1, l2, _spell.mlDim, _spell.dlDim,_spell.morphType);
		// The patch must be splined before getParallelLines or getPerpendicularLines read its
		// body.
		patch.splineSurface();
		super.initNetData();
	}
	//-----------------------------------------------[access]
	private MLine[] getMLinesFromSelection(BASelectedObject[] selection)
	{
		MLine[] out = new MLine[selection.length];
		for(int i = 0; i < out.length; i++)
		out[i] = new MLine(bCAD.getObjectShape(_forge.ctxt, selection[i].object_id), selection[i].pick_coords);
		return out;
	}
//	------------------------------------
	public MLine[] getParallelLines()
	{
		return patch.getBody();
	}
}
// end
