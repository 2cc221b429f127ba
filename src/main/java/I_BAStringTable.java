/**
 * String identifier constants: display settings for master and drive lines, creation commands,
 * type selectors, eight L-labels, a tolerance, surface area modes, a merge option and four flags
 * that pair each even L-label with the odd one before it.
 */
public interface I_BAStringTable 
{
	public final static String idMasterDim = "Master_lines_dim";
	public final static String idDriveDim = "Drive_lines_dim";
	public final static String idMasterVis = "Master_lines_vis";
	public final static String idDriveVis = "Drive_lines_vis";
	
	public final static String idCreateSurface = "CreateSurface";
	public final static String idCreateParLines = "CreateParLines";
	public final static String idCreatePerLines = "CreatePerLines";

	public final static String idMorphTypeScale = "MorphTypeScale";
	public final static String idMorphType = "MorphType";
	public final static String idDrawType = "DrawType";
	public final static String idSurfaceType = "SurfaceType";

	public final static String _L1 = "L1";
	public final static String _L2 = "L2";
	public final static String _L3 = "L3";
	public final static String _L4 = "L4";
	public final static String _L5 = "L5";
	public final static String _L6 = "L6";
	public final static String _L7 = "L7";
	public final static String _L8 = "L8";
	
	/**
	 * The stored text differs from the field name, so any comparison has to use the constant's
	 * value rather than its name.
	 */
	public final static String idTolerance = "ITolerance";
	
	public final static String idFuzzArea = "FuzzArea";
	public final static String idByPatches = "ByPatches";
	public final static String idWholeSurface = "WholeSurface";
	public final static String idPatchedSurface = "PatchedSurface";
	
	public final static String idMergeElements = "MergeElements";
	
	/**
	 * These four values keep an "id" prefix in the text itself, unlike the other constants here.
	 */
	public final static String idL2EqL1 = "idL2EqualL1";
	public final static String idL4EqL3 = "idL4EqualL3";
	public final static String idL6EqL5 = "idL6EqualL5";
	public final static String idL8EqL7 = "idL8EqualL7";
}
