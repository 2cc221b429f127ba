/**
 * Spline interpolation and mesh helpers.
 *
 */
public class BASplineMath {
    /**
     * Shortest first interval that mth_pro divides by; a shorter one gives a starting slope of
     * zero.
     */
    private final static double geom_t = 1e-6;

    /**
     * True only when all three arrays exist and have equal lengths.
     */
    private static boolean CheckArguments(double [] x, double [] y, double [] z) {
    	if (x == null || y == null || z == null) 
    		return false;
    	if (x.length != y.length || y.length != z.length) 
    		return false;
    	return true;
    }

	/**
	 * Makes spline mesh.
	 * 
	 * @param px   point-vector coordinates
	 * @param step step length if flag is true, otherwise number of points
	 * @param flag true if step is a step length
	 * @return mesh
	 */
	public static double[] MakeSpline(double[] px, double step, boolean flag) {
		// px holds x, y, z triples; a trailing incomplete triple is ignored because n is
		// truncated, and fewer than three values return null.
		int nn = 3;

		int i, n;
		double t, t_step;

		t = 0.0;
		n = (px.length / nn);

		if (n == 0)
			return null;

		double[] x = new double[n];
		double[] y = new double[n];
		double[] z = new double[n];

		double[] xPars = new double[n];
		double[] yPars = new double[n];
		double[] zPars = new double[n];
		for (int ii = 0; ii < n; ii++) {
			xPars[ii] = px[ii * nn];
			yPars[ii] = px[ii * nn + 1];
			zPars[ii] = px[ii * nn + 2];
		}

		// Cumulative chord length is the spline parameter shared by all three coordinates.
		double[] pl = mth_long(xPars, yPars, zPars);

		mth_t_pro(xPars, yPars, zPars, pl, x, y, z);

		double[] tOut;
		int ch;
		int tLocal;
		// With total length 10: flag true and step 3 give ch 3 and samples at 0, 3, 6, 9; flag
		// false and step 5 give t_step 2.5 and five samples from 0 to 10.
		if (flag) {
			t_step = step;
			ch = (int) (pl[n - 1] / t_step);
		} else {
			t_step = pl[n - 1] / (step - 1.0);
			ch = (int) (step - 1.0);
		}

		tOut = new double[(ch + 1) * nn];
		// sample the spline at equal steps of the length parameter
		for (i = 0; i <= ch; i++) {
			tLocal = i * nn;
			CVector rc1 = t_splin(xPars, yPars, zPars, x, y, z, pl, t);
			tOut[tLocal] = rc1.Value(0);
			tOut[tLocal + 1] = rc1.Value(1);
			tOut[tLocal + 2] = rc1.Value(2);
			t += t_step;
		}
		return tOut;
	} // All_spl

	// Solves for the second derivatives of the cubic spline y(x) by a tridiagonal sweep
	private static int mth_pro(double x[], double y[], double ky[]) {
		// Fills ky with second derivatives of the cubic spline through (x, y); it reads x[1], so
		// at least two knots are needed. Returns 1 on bad arrays, otherwise 0.
		if(!CheckArguments(x,y,ky))
			return  1;
		
		int k = 0;

		double  dx = 0.,  dy = 0.,  dx0,  dy0;

		int i;
		double[] b = null;
		double[] f = null;
		double[] a = null;

        int arrSize = x.length - 1;
		b = new double[arrSize + 1];
		f = new double[arrSize + 1];
		a = new double[arrSize + 1];
		// ***********************
		dx = x[1] - x[0];
		if (dx < geom_t)
			dy = 0.0;
		else
			dy = (y[1] - y[0]) / dx;
		// Builds the tridiagonal rows: b and a weight the neighbours and f is six times the slope
		// change; a zero-length interval takes the next row's values instead of dividing by zero.
		for (i = 1; i < arrSize; i++) {
			if (x[i + 1] != x[i]) {
				dx0 = dx;
				dx = x[i + 1] - x[i];
				dy0 = dy;
				dy = (y[i + 1] - y[i]) / dx;
				b[i] = dx / (dx + dx0);
				a[i] = 1. - b[i];
				f[i] = 6. * (dy - dy0) / (dx0 + dx);
			} else {
				b[i] = b[i + 1];
				a[i] = 1. - b[i];
				f[i] = f[i + 1];
			}
		}
		// Forward elimination with diagonal 2; b[0] and f[0] stay 0, so the first row drops out.
		for (i = 1; i < arrSize; i++) {
			dx = 1. / (a[i] * b[i - 1] + 2.);
			b[i] = -b[i] * dx;
			f[i] = (f[i] - a[i] * f[i - 1]) * dx;
		}
		// Back substitution; ky[0] ends as b[0]*b[1] + f[0] = 0, so both ends get zero second
		// derivative. With two knots every ky is 0 and the curve is a straight line.
		ky[arrSize] = 0.;
		b[arrSize - 1] = f[arrSize - 1];
		ky[arrSize - 1] = b[arrSize - 1];
		for (i = arrSize - 2; i >= 0; i--) {
			b[i] = b[i] * b[i + 1] + f[i];
			ky[i] = b[i];
		}

		return k;
	}
    
    public static double min(double [] arr) {
    	double min = arr[0];
    	for (int i = 1; i < arr.length; i++) {
    		if (min > arr[i]) {
    			min = arr[i];
    		}
    	}
    	return min;
    }

    /**
     * Strict comparison keeps the first index on ties; arr must be non-empty.
     */
    public static int indexOfMin(double [] arr) {
    	int minIndex = 0;
    	double min = arr[0];
    	for (int i = 1; i < arr.length; i++) {
    		if (min > arr[i]) {
    			min = arr[i];
    			minIndex = i;
    		}
    	}
    	return minIndex;
    }

/**
	 * Makes interpolate linear.
	 * 
	 * @param v2 final value.
	 * @param v1 initial value.
	 * @param v  factor.
	 * @return interpolated value
	 */
	public static double InterpolateLin(double v2, double v1, double v) {
		// v = 0 gives v1 and v = 1 gives v2; v1 = 2, v2 = 6, v = 0.25 gives 3.
		return v1 * (1.0 - v) + v2 * v;
	}

//  *********************************************************************
//  *********************************************************************
// Cumulative polyline length at each point
	public static double[] mth_long(double x[], double y[], double z[]) {
		if(!CheckArguments(x,y,z))
			return  null;
			
		int i;
		int npt = x.length;
		double dx, dy, dz, dp;
		double[] dl = null;

		dl = new double[npt];
		// dl[i] sums Euclidean segment lengths up to point i; points (0,0,0), (3,4,0) give {0, 5}.
		for (dl[0] = 0.0, i = 1; i < npt; i++) {
			dx = x[i] - x[i - 1];
			dy = y[i] - y[i - 1];
			dz = z[i] - z[i - 1];
			dp = Math.sqrt(dx * dx + dy * dy + dz * dz);
			dl[i] = dp + dl[i - 1];
		}
		return dl;
	} // mth_long
//  ***************************************************************
//    Make t-parameter  Progonka
//  ***************************************************************
	public static void mth_t_pro(double x[], double y[], double z[], double dl[], double xp[], double yp[],
			double zp[]) {
		// Each coordinate is splined against the same lengths dl; the status codes of mth_pro are
		// not read.
		mth_pro(dl, x, xp);
		mth_pro(dl, y, yp);
		mth_pro(dl, z, zp);
	}

	// ***********************************************************************
	private static double splin(double x[], double y[], double ky[], double xx) {
		int i, ii;
		double yy = 0;
		double pr = 0;
		double le, l, b, e, f, t1_6;

		ii = x.length;
		// Past the last knot the value continues on a straight line with the end slope of the last
		// cubic, whose formula assumes the zero second derivative mth_pro puts there; intervals
		// under 0.001 give a flat line.
		if (xx > x[ii - 1]) {
			ii--;
			ii--;
			le = x[ii + 1] - x[ii];
			if (le < 0.001)
				pr = 0.0;
			else
				pr = le * ky[ii] / 6.0 + (y[ii + 1] - y[ii]) / le;
			yy = pr * (xx - x[ii + 1]) + y[ii + 1];
		}
		else if (xx <= x[0]) {
			le = x[1] - x[0];
			if (le < 0.001)
				pr = 0.0;
			else
				pr = -le * ky[1] / 6.0 + (y[1] - y[0]) / le;
			yy = pr * (xx - x[0]) + y[0];
		}
		else {
			// Finds the interval with x[i] < xx <= x[i+1] and evaluates the cubic from the second
			// derivatives at its ends; at a knot the result equals y there.
			i = 0;
			while (xx > x[i])
				i++;
			i--;
			le = x[i + 1] - x[i];
			l = xx - x[i];
			e = x[i + 1] - xx;
			t1_6 = le * le / 6.0;
			f = ky[i] * e * e * e;
			f += ky[i + 1] * l * l * l;
			f /= 6.0 * le;
			b = y[i] - ky[i] * t1_6;
			pr = b * e;
			b = y[i + 1] - ky[i + 1] * t1_6;
			pr += b * l;
			pr /= le;
			yy = f + pr;
		}
		return yy;
	} // splin
//***************************************************************************************
//***************************************************************************************
// t-parameter splin
	private static CVector t_splin(double[] x, double[] y, double[] z, double[] xp, double[] yp, double[] zp,
			double[] dl, double t) {
		// Evaluates x, y and z at the same length t and stores them as components 0, 1, 2.
		CVector rc = new CVector();
		rc.ReInit(0, splin(dl, x, xp, t));
		rc.ReInit(1, splin(dl, y, yp, t));
		rc.ReInit(2, splin(dl, z, zp, t));
		return (rc);
	} // t_splin
//***************************************************************************************
//***************************************************************************************
	public static int Degrees(double x) {
		// The cast truncates toward zero: 1 radian gives 57, -0.5 gives -28.
		double r = x * (180. / Math.PI);
		return (int) r;
	}

	// ******************************************************************************************************************************
	private static boolean isIntersect(MLine mlin1, Ruler ruler1, MLine mlin2, Ruler ruler2, double min_distbb,
			double mind_pp) {
		// Recursive bisection over the vertex index ranges [sections[0], sections[1]] of two
		// lines; on success the rulers are narrowed in place, and sections[0] of each marks the
		// vertex taken as the meeting point.
		double wr1, wr2, wr3, wr4;// parameters
		Box box1 = new Box(MLine.CalcBBoxDiagonal(mlin1, ruler1.sections[0], ruler1.sections[1]), min_distbb);
		Box box2 = new Box(MLine.CalcBBoxDiagonal(mlin2, ruler2.sections[0], ruler2.sections[1]), min_distbb);

		// Distances start-start, end1-start2, start1-end2 and end-end, stored at indexes 0 to 3.
		wr1 = CVector.Len(mlin1.GetVertex(ruler1.sections[0]), mlin2.GetVertex(ruler2.sections[0]));
		wr2 = CVector.Len(mlin1.GetVertex(ruler1.sections[1]), mlin2.GetVertex(ruler2.sections[0]));
		wr3 = CVector.Len(mlin1.GetVertex(ruler1.sections[0]), mlin2.GetVertex(ruler2.sections[1]));
		wr4 = CVector.Len(mlin1.GetVertex(ruler1.sections[1]), mlin2.GetVertex(ruler2.sections[1]));

		double[] tmpSet = new double[4];
		tmpSet[0] = wr1;
		tmpSet[1] = wr2;
		tmpSet[2] = wr3;
		tmpSet[3] = wr4;
		// Check start point
		int minValueIndex = indexOfMin(tmpSet);
		// Within mind_pp, sections[0] of each ruler whose end was closest moves to that end: index
		// 2 moves only ruler2, index 0 moves neither.
		if (tmpSet[minValueIndex] <= mind_pp) {

			if (minValueIndex == 1) // A1 (last point)
				ruler1.sections[0] = ruler1.sections[1];
			if (minValueIndex == 2) // B1 (last point)
				ruler2.sections[0] = ruler2.sections[1];
			if (minValueIndex == 3) // A1&B1 (last point)
			{
				ruler1.sections[0] = ruler1.sections[1];
				ruler2.sections[0] = ruler2.sections[1];
			}
//*************************************************
			return true;
		} // Intersect 0

		//*************************************************
		if ((ruler1.sections[1] - ruler1.sections[0]) < 2 && (ruler2.sections[1] - ruler2.sections[0]) < 2) {

			// Both ranges span less than two index steps; the nearest ends are accepted without
			// the distance or box test.
			if (minValueIndex == 1) // A1 (last point)
				ruler1.sections[0] = ruler1.sections[1];
			if (minValueIndex == 2) // B1 (last point)
				ruler2.sections[0] = ruler2.sections[1];
			if (minValueIndex == 3) // A1&B1 (last point)
			{
				ruler1.sections[0] = ruler1.sections[1];
				ruler2.sections[0] = ruler2.sections[1];
			}

			return true;// Intersect
		}

		// Boxes come from each range's bounding diagonal, built with min_distbb; no overlap rules
		// out a meeting in these ranges.
		if (!box1.isIntersect(box2, false)) {// Check 0
			return (false); // No intersect
		}
		//****************************************************
		boolean rc = false;
		int i1 = 0;
		int i2 = 0;
		Ruler arr1[] = null;
		Ruler arr2[] = null;

		// Sub-ruler pairs from divide() are tried in the order start-start, start-end, end-start,
		// end-end, and the first that succeeds wins.
		arr1 = ruler1.divide();
		arr2 = ruler2.divide();

		rc = isIntersect(mlin1, arr1[0], mlin2, arr2[0], min_distbb, mind_pp); // start-start
		if (!rc) {
			i2 = 1;
			rc = isIntersect(mlin1, arr1[0], mlin2, arr2[1], min_distbb, mind_pp); // start-end
			if (!rc) {
				i2 = 0;
				i1 = 1;
				rc = isIntersect(mlin1, arr1[1], mlin2, arr2[0], min_distbb, mind_pp); // end-start
				if (!rc) {
					i2 = 1;
					rc = isIntersect(mlin1, arr1[1], mlin2, arr2[1], min_distbb, mind_pp); // end-end
					if (!rc) { // No intersect
						return (false);
					}
				}
			}
		}
		// The recursive call narrowed the winning sub-rulers in place, so copying their sections
		// passes the refined range up.
		ruler1.sections[0] = arr1[i1].sections[0];
		ruler1.sections[1] = arr1[i1].sections[1];
		ruler2.sections[0] = arr2[i2].sections[0];
		ruler2.sections[1] = arr2[i2].sections[1];

		return true;
	}

	// *************************************************************************************
	// new mesh
	// *************************************************************************************
	public static double[] CreateMesh(MLine mline[], int mzone, int kz) {

		// Output holds kz rows of mzone points; point j of row i starts at (i*mzone + j)*3, so
		// mzone 2 and kz 3 give 18 values.
		int k = 0;
		double[] meshdbl = new double[kz * mzone * 3];
		MLine mtmp[] = new MLine[mline.length];
		MLine mx[] = new MLine[mzone];

		// Modify
		for (int i = 0; i < mline.length; i++) {
			// Lines already holding mzone vertices are used as they are; others are resampled to
			// mzone vertices by GetCurveAp.
			if (mline[i].GetDim() == mzone)
				mtmp[i] = mline[i];
			else { // must change to mzon
				mtmp[i] = MLine.GetCurveAp(mline[i].CloneVertices(), mzone, false);				
															
			}
		}

		// For each vertex index j, the j-th vertices of all lines form a cross curve resampled to
		// kz points.
		for(int j = 0; j < mzone; j++){ // mzon
		double[] tmp = new double[mtmp.length * 3];
		   k = 0;
		   for(int i = 0; i < mtmp.length; i++){ // mline
				mtmp[i].CopyCoords(j, tmp, k);
		        k += 3;
			}
		   
		mx[j] = MLine.GetCurveAp(tmp, kz, false);				

		}

		int jj = 0;
		for (int i = 0; i < kz; i++) { // kz
			for (int j = 0; j < mzone; j++) { // mzon
				mx[j].CopyCoords(i, meshdbl, jj); // jj - to-point
		        jj += 3;
			}
		}
		return meshdbl;
	}
	// new mesh
	// *************************************************************************************
	public static double[] CreateMesh(MLine mline[],int mzon,int kz, double dot[][]) { //

		int k = 0;
		double[] meshdbl = new double[kz * mzon * 3];
		MLine mtmp[] = new MLine[mline.length];
		MLine mx[] = new MLine[mzon];
		double d1, d2, d3;
		for (int i = 0; i < mline.length; i++) {
				// d3 runs from 1 for the first line to 0 for the last, so the first line gets
				// dot[0][0] and dot[0][1] as parameters and the last gets dot[0][2] and dot[0][3].
				d3 = 1-(double)i/(mline.length-1);
			    d1 = InterpolateLin(dot[0][0],dot[0][2],d3);// start
			    d2 = InterpolateLin(dot[0][1],dot[0][3],d3); // finish

			    mtmp[i] = MLine.CreateIdentUnit(mline[i].CloneVertices(), d1, d2, mzon);
							
		}

//****************************		
			for(int j = 0; j < mzon; j++){ // mzon
			double[] tmp = new double[mtmp.length * 3];
			   k = 0;
			   for(int i = 0; i < mtmp.length; i++){ // mline
					mtmp[i].CopyCoords(j, tmp, k);
			        k += 3;
				}
			   
				// Cross curve 0 gets dot[1][0] and dot[1][2]; the last one gets dot[1][1] and
				// dot[1][3].
				d3 = 1-(double)j/(mzon-1);

		   mx[j] = MLine.CreateIdentUnit(tmp,
											InterpolateLin(dot[1][0],dot[1][1],d3),
											InterpolateLin(dot[1][2],dot[1][3],d3),
											kz);
			}

			int jj = 0;
			for (int i = 0; i < kz; i++) { // kz
				for (int j = 0; j < mzon; j++) { // mzon
					mx[j].CopyCoords(i, meshdbl, jj); // jj - to-point
			        jj += 3;
				}
			}

		return meshdbl;
	}

//	 *************************************************************************************
	 // new mesh
	public static double[] CreateMesh(double []arcarray, int npoints, int mzone, int kz, double dot[][]) {

			double d3;
			// arcarray is cut into chunks of npoints xyz points, one line per chunk; mlnum counts
			// whole chunks.
			int step = (int)(npoints * 3.);
			int mlnum = arcarray.length / step; 
			MLine mlin[] = new MLine[mlnum];
			MLine mmesh[] = new MLine[mzone];
			double []dbarc;
			double[] meshdbl = new double[kz * mzone * 3];
			int k = 0;
			for(int i = 0; i < arcarray.length; i += step){
					dbarc = new double[step];
					for(int j = 0; j < step; j ++){
					 dbarc[j] = arcarray[i+j];
					}
					// d3 = 1 - i/length, so three chunks give 1, 2/3 and 1/3; the first line takes
					// dot[0][0] and dot[0][1].
					d3 = (double)i / (double)arcarray.length;
					d3 = 1 - d3;
					mlin[k] = MLine.CreateIdentUnit(dbarc,
							InterpolateLin(dot[0][0],dot[0][2],d3),
							InterpolateLin(dot[0][1],dot[0][3],d3),
							mzone);
				k ++;
			}

			for (int j = 0; j < mzone; j++) {
				double[] tmp = new double[mlin.length * 3];
				k = 0;
				for (int ii = 0; ii < mlin.length; ii++) { // mline
					double[] xyz = null;
					xyz = mlin[ii].GetVertexCoords(j);
					tmp[k] = xyz[0];
					tmp[k+1] = xyz[1];
					tmp[k+2] = xyz[2];
					k += 3; 
				}
				// Here d3 = 1 - j/mzone and the pairs are dot[1][0] with dot[1][2] and dot[1][1]
				// with dot[1][3]; with mzone 4, curve 3 puts weight 0.25 on dot[1][0] and
				// dot[1][1].
				d3 = 1 - (double)j / (double)mzone;
				mmesh[j] = MLine.CreateIdentUnit(tmp,
						InterpolateLin(dot[1][0], dot[1][2], d3),
						InterpolateLin(dot[1][1], dot[1][3], d3),
						kz);
			}

			int kkk = 0;
			for (int i = 0; i < kz; i++)
				 { // kz
				for (int j = 0; j < mzone; j++) { // mzone

					double[] xyz = null;
					xyz = mmesh[j].GetVertexCoords(i);
					meshdbl[kkk++] = xyz[0];
					meshdbl[kkk++] = xyz[1];
					meshdbl[kkk++] = xyz[2];
				}
			}

			return meshdbl;
		}

//************************************************************************************
    public static Xpoint[] IntersectSplines( MLine mline1 , MLine mline2 ,double mind_pp , double min_distbb){
        boolean rc = false;

        //start splines init
        Ruler ruler1 = new Ruler(0,mline1.GetLastIndex());
        Ruler ruler2 = new Ruler(0,mline2.GetLastIndex());
     //final
        Xpoint referx [] = new Xpoint[2];
        // Both results default to new Xpoint(). They are replaced only when a meeting is found,
        // each with the refined vertex index, its coordinates and 0.0.
        referx[0] = new Xpoint();
        referx[1] = new Xpoint();
          rc = isIntersect(mline1,ruler1,mline2,ruler2,min_distbb,mind_pp);
        if(rc){
          referx[0] = new Xpoint(ruler1.sections[0], mline1.GetVertex(ruler1.sections[0]), 0.0);
          referx[1] = new Xpoint(ruler2.sections[0], mline2.GetVertex(ruler2.sections[0]), 0.0);
        }
        return referx;
    }
    
    public static double Radians(double deg) {
    	// 180 degrees gives Math.PI.
    	return (Math.PI * deg) / 180;
    }
}
