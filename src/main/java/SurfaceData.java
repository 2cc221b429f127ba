/*
 * Holds a surface's parameters and two families of polylines, and converts them to and from a
 * semicolon-separated text header. Index 0 holds the oid lines and index 1 the sid lines. skelinf
 * gives each line's vertex count, and v_data holds all vertices as flat x, y, z triples. The
 * header carries no coordinates, so the byte-parsing constructor needs those values passed
 * separately in the order the counts give.
 */
import java.util.StringTokenizer;

class SurfaceData {

	/**
	 * The value is 0 on success, version_error, or no_data_error. On either error the constructor
	 * returns early, leaving the other fields at their defaults.
	 */
	public int error = 0;
	
	public static int version_error = 1;
	
	public static int no_data_error = 2;
	
	private static int dataversion = 3;
	
	public static final int simple	= 0x00;
	public static final int multi	= 0x01;
	public static final int shape	= 0x02;
	public static final int closed	= 0x03;
	public static final int end		= 0x04;
	public static final int birails	= 0x05;
	public static final int pointobj = 0x06;
	
	private static final String head_tok = ";";
	
	public int			omf;
	public int			smf;
	public int			surface_type;
	public int			steplen;
	public int			obj_dim;
	public int			sld_dim;
	public int			oid;
	public int			sid;
	public double		tolerance;
	
	/**
	 * Row 0 holds one vertex count per line of the first family, and row 1 per line of the second.
	 */
	int[][]				skelinf;
	double[]			v_data;
	PolyLine[][]		skelet;
	
	public SurfaceData() {
	}
	
	public SurfaceData(final SurfaceData sd) {
		this.error			= sd.error;
		this.surface_type	= sd.surface_type;
		this.obj_dim		= sd.obj_dim;
		this.sld_dim		= sd.sld_dim;
		this.steplen		= sd.steplen;
		this.tolerance		= sd.tolerance;
		this.omf			= sd.omf;
		this.smf			= sd.smf;
		this.oid			= sd.oid;
		this.sid			= sd.sid;
		// clone copies only the outer arrays, so the rows and polylines are still shared with sd;
		// an array that sd left unset stays unset.
		this.skelinf		= (sd.skelinf == null) ? null : sd.skelinf.clone();
		this.skelet			= (sd.skelet == null) ? null : sd.skelet.clone();
		this.v_data			= (sd.v_data == null) ? null : sd.v_data.clone();
	}
	
	public SurfaceData(final byte[] _byte, final double[] points) {
		if (_byte == null) {
			error = no_data_error;
			return;
		}

		// Consecutive separators are skipped. If there are too few fields, nextToken throws, and a
		// non-numeric field makes parsing throw.
		StringTokenizer tok = new StringTokenizer(new String(_byte), head_tok, false);

		// The first field must equal dataversion, or no other field is read.
		if (Integer.parseInt(tok.nextToken()) != dataversion) {
			error = version_error;
			return;
		}

		surface_type = Integer.parseInt(tok.nextToken());
		obj_dim = Integer.parseInt(tok.nextToken());
		sld_dim = Integer.parseInt(tok.nextToken());
		omf = Integer.parseInt(tok.nextToken());
		smf = Integer.parseInt(tok.nextToken());
		tolerance = Double.parseDouble(tok.nextToken());
		steplen = Integer.parseInt(tok.nextToken());
		oid = Integer.parseInt(tok.nextToken());
		sid = Integer.parseInt(tok.nextToken());
		skelinf = new int[2][];
		skelet = new PolyLine[2][];
		skelinf[0] = new int[oid];
		skelinf[1] = new int[sid];
		skelet[0] = new PolyLine[oid];
		skelet[1] = new PolyLine[sid];

		for (int i = 0; i < oid; i++) {
			skelinf[0][i] = Integer.parseInt(tok.nextToken());
		}
		for (int i = 0; i < sid; i++) {
			skelinf[1][i] = Integer.parseInt(tok.nextToken());
		}

		int index_for_points = 0;
		v_data = points.clone();
		// Vertices are used in sequence. With counts {2,3}, the first line takes values 0 to 5 and
		// the second takes 6 to 14, and the sid lines continue from 15.
		for (int i = 0; i < oid; i++) {
			skelet[0][i] = new PolyLine();
			double pnts[] = new double[skelinf[0][i]*3];
			for (int j = 0; j < pnts.length; j++) {
				pnts[j] = v_data[j+index_for_points];
			}
			index_for_points += pnts.length;
			skelet[0][i].Create(pnts);
		}
		for (int i = 0; i < sid; i++) {
			skelet[1][i] = new PolyLine();
			double pnts[] = new double[skelinf[1][i]*3];
			for (int j = 0; j < pnts.length; j++) {
				pnts[j] = v_data[j+index_for_points];
			}
			index_for_points += pnts.length;
			skelet[1][i].Create(pnts);
		}
	}

	public byte[] GetByteRep() {
		StringBuffer tmp = new StringBuffer();
		// The fields are written in the same order the byte constructor reads them. Only the
		// counts follow, and the vertex data is left out.
		tmp.append(dataversion).append(head_tok);
		tmp.append(surface_type).append(head_tok);
		tmp.append(obj_dim).append(head_tok);
		tmp.append(sld_dim).append(head_tok);
		tmp.append(omf).append(head_tok);
		tmp.append(smf).append(head_tok);
		tmp.append(tolerance).append(head_tok);
		tmp.append(steplen).append(head_tok);
		tmp.append(oid).append(head_tok);
		tmp.append(sid).append(head_tok);

		for (int i = 0; i < oid; i++) {
			tmp.append(skelinf[0][i]).append(head_tok);
		}
		for (int i = 0; i < sid; i++) {
			tmp.append(skelinf[1][i]).append(head_tok);
		}
		// Both getBytes here and new String in the parser use the platform default charset.
		return tmp.toString().getBytes();
	}
	
	/**
	 * surface_type, tolerance, steplen and skelet are left unset. The vertices of both families
	 * are joined in order into v_data.
	 */
	public SurfaceData(BA_splineSurface ss) {
		this.obj_dim = ss._spell.mlDim;
		this.sld_dim = ss._spell.dlDim;
		this.omf = ss._spell.mlVis;
		this.smf = ss._spell.dlVis;
		MLine mline = new MLine();
		skelinf = new int[2][];
		skelinf[0] = new int[(oid = ss.netData[0].length)];
		skelinf[1] = new int[(sid = ss.netData[1].length)];
		for (int i = 0; i < ss.netData[0].length; i++) {
			skelinf[0][i] = ss.netData[0][i].GetDim();
			mline.AddPointsToEnd(ss.netData[0][i].CloneVertices());
		}
		for (int i = 0; i < ss.netData[1].length; i++) {
			skelinf[1][i] = ss.netData[1][i].GetDim();
			mline.AddPointsToEnd(ss.netData[1][i].CloneVertices());
		}
		v_data = mline.CloneVertices();
	}

	public SurfaceData(CSurface cs) {
		this.obj_dim = cs.obj_dim;
		this.sld_dim = cs.sld_dim;
		this.omf = cs.obj_mult_factor;
		this.smf = cs.sld_mult_factor;
		this.surface_type = cs.surface_type;
		this.steplen = cs.steplen;
		this.tolerance = cs.tolerance;

		// The two family arrays are shared with cs, because clone copies only the outer level.
		skelet = cs.netdata.clone();
		PolyLine mline = new PolyLine();
		skelinf = new int[2][];
		skelinf[0] = new int[(oid = skelet[0].length)];
		skelinf[1] = new int[(sid = skelet[1].length)];
		for (int i = 0; i < skelet[0].length; i++) {
			skelinf[0][i] = skelet[0][i].dim;
			mline.AddPointsToEnd(skelet[0][i].GetVertices());
		}
		for (int i = 0; i < skelet[1].length; i++) {
			skelinf[1][i] = skelet[1][i].dim;
			mline.AddPointsToEnd(skelet[1][i].GetVertices());
		}
		v_data = mline.GetVertices();
	}
}
