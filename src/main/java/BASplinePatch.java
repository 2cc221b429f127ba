/**
 * Builds a grid of splined lines spanning a patch bounded by two, three or four input lines, then
 * fills in the grid's interior. The constructor turns the count of curves plus bends into a
 * power-of-two type. createMould uses that type to pick a builder, which sets the first and last
 * mould lines and the two bend lines. createMould then makes the inner lines and pins every line's
 * end vertices onto the bends. splineSurface must be called afterwards: it fits a template line to
 * each inner line's chord and writes the template's interior vertices into that line, and getBody
 * returns the lines.
 */
public class BASplinePatch extends BAObject
{
// -------------------------------------- [types]
	private static final int __pType4b = 16;
	private static final int __pType3b = 8;
	private static final int __pType2b = 4;
	/**
	 * Starts at 1 and is shifted left by the number of input lines, giving 4, 8 or 16 for two,
	 * three or four lines; any other count matches no builder.
	 */
	private int pType = 1;
// ------------------------------------
	public static final int __typeScale = 1;
	/**
	 * Selects whether lines are fitted with Scale or with Stretch along a chord.
	 */
	public static final int __typeStretch = 2;
// ------------------------------------
	private int sType = __typeScale;
// -------------------------------------- [data]
	private int m_dim = 10;				// master lines dimension
	private int e_dim = 10;				// finally splined mould lines dimension
	/**
	 * Set only by the one-curve three-line case; makes splineSurface reuse the first template for
	 * every inner line instead of interpolating.
	 */
	private boolean noInt = false;
// -------------------------------------- [data]
	private int last_bend;
	/**
	 * Exclusive upper bound of the lines splineSurface rewrites: e_dim when the last line was
	 * derived from the first line, last_bend when the last line came from an input curve and must
	 * be kept.
	 */
	private int splineTill;						
	/**
	 * Holds e_dim lines of m_dim vertices once createMould has run; indexes 0 and last_bend are
	 * the boundary lines.
	 */
	private MLine[] mould;								// splines' result body
	/**
	 * Two lines of e_dim vertices; vertex i of each gives the end vertices of mould line i.
	 */
	private MLine[] bends = new MLine[2];				// start bendings of patch
// -------------------------------------- [tools]
	private static int getNearestPoints(MLine curveA, MLine curveB)
	{
		double[][] nears = {new double[2], new double[2]};
		int[] twins = new int[2];
		nears[0][0] = CVector.Len(curveA.GetVertex(0), curveB.GetVertex(0));
		nears[0][1] = CVector.Len(curveA.GetVertex(0), curveB.GetVertex(curveB.last));
		nears[1][0] = CVector.Len(curveA.GetVertex(curveA.last), curveB.GetVertex(0));
		nears[1][1] = CVector.Len(curveA.GetVertex(curveA.last), curveB.GetVertex(curveB.last));
		twins[0] = nears[0][0] < nears[0][1] ? 0 : 1;
		twins[1] = nears[1][0] < nears[1][1] ? 0 : 1;
		return (nears[0][twins[0]] < nears[1][twins[1]]) ? 0 : curveA.last;
	}
//---------------------------------------[create from 3b opening type patches]
	private void createFrom3bPatch(MLine[] _curves, MLine[] _bends)
	{
		// Handles two layouts; with any other mix of counts it sets nothing.
		CVector[] scaleVec = new CVector[2];
	// find 1 curve in pair
		if( _curves.length == 1 && _bends.length == 2 )
		{
			// Only the first entry, the pool index of the bend nearest the curve's start, is used.
			int[] bend1 = getNearestToStart(_curves[0], _bends);
			mould[0] = MLine.GetCurveAp(_curves[0].CloneVertices(), m_dim,false);									// p1
			bends[0] = MLine.GetCurveAp(_bends[bend1[0]].CloneVertices(), e_dim, false, mould[0].GetVertex(0));		// b1
			bends[1] = MLine.GetCurveAp(_bends[1 - bend1[0]].CloneVertices(), e_dim, false, mould[0].GetVertex(mould[0].last));		// b2
			// With one curve, the far boundary is the first line translated along the first bend's
			// chord, so every line is a copy of it and splineSurface skips interpolation.
			mould[last_bend] = new MLine(mould[0]);
			mould[last_bend].Move(bends[0].GetDirVector(0, bends[0].last));
			splineTill = e_dim;
			noInt = true;
			return;
		}
		if( _curves.length == 2 && _bends.length == 1 )
		{
			// Two curves and one bend: the second bend is made from a copy of the first, fitted to
			// the gap between the two curves' ends.
			int bend1 = getNearestPoints(_curves[0], _bends[0]);
			mould[0] = MLine.GetCurveAp(_curves[0].CloneVertices(), m_dim, false, _curves[0].GetVertex(bend1));		// p1
			bends[0] = MLine.GetCurveAp(_bends[0].CloneVertices(), e_dim, false, mould[0].GetVertex(0));		// b1
			mould[last_bend] = MLine.GetCurveAp(_curves[1].CloneVertices(), m_dim,false, bends[0].GetVertex(bends[0].last));								// p2
			bends[1] = new MLine(bends[0]);
			// Gap vectors between the curves at their starts and at their ends; for a start gap of
			// 4 and an end gap of 2 the copy is scaled by 0.5, then rotated using both gap
			// directions.
			scaleVec[0] = CVector.Subtract(mould[0].GetVertex(0), mould[last_bend].GetVertex(0));
			scaleVec[1] = CVector.Subtract(mould[0].GetVertex(mould[0].last), mould[last_bend].GetVertex(mould[last_bend].last));
			bends[1].MakeChained();
			if( sType == __typeScale ) bends[1].Scale(scaleVec[1].Mod() / scaleVec[0].Mod());
			if( sType == __typeStretch ) bends[1].Stretch(scaleVec[0], scaleVec[1].Mod() / scaleVec[0].Mod());
			bends[1].Rotate(scaleVec[0], scaleVec[1], true);
			bends[1].InitBase(mould[0].GetVertex(mould[0].last));
			bends[1].UnChain();
			// Both ends are then pinned onto the last vertices of the two curves, so the new bend
			// joins them.
			bends[1].InitVertex(mould[0].GetVertex(mould[0].last), 0);
			bends[1].InitVertex(mould[last_bend].GetVertex(mould[last_bend].last), bends[1].last);
			splineTill = last_bend;
			return;
		}
	}
// ------------------------------------[access]
	public MLine[] getBody()
	{
		return mould;
	}
//-------------------------------------[c-s]
	private BASplinePatch()
	{
	}
//--------------------------------------[c-s]
	public BASplinePatch(MLine[] _curves, MLine[] _bends, int patchDim, int lineDim, int morphType)
	{
		// Dimensions must be stored before createMould, which sizes the mould and resamples lines
		// with them.
		m_dim = patchDim;
		e_dim = lineDim;
		sType = morphType;
		pType <<= (_curves.length + _bends.length);
		createMould(_curves, _bends);
	}
//-------------------------------------[tools]
	private static int[] getNearestToStart(MLine to_search, MLine[] pool)
	{
		// Compares the distances from to_search's first vertex to each end of the first two pool
		// curves and returns {pool index of the nearest curve, 0 or that curve's last index for
		// its nearest end}.
		double[][] nears = {new double[2], new double[2]};
		int[][] twins = {new int[2], new int[2]};
		nears[0][0] = CVector.Len(to_search.GetVertex(0), pool[0].GetVertex(0));
		nears[0][1] = CVector.Len(to_search.GetVertex(0), pool[0].GetVertex(pool[0].last));
		nears[1][0] = CVector.Len(to_search.GetVertex(0), pool[1].GetVertex(0));
		nears[1][1] = CVector.Len(to_search.GetVertex(0), pool[1].GetVertex(pool[1].last));
		twins[0][0] = nears[0][0] < nears[0][1] ? 0 : 1;
		twins[0][1] = nears[1][0] < nears[1][1] ? 0 : 1;
		twins[1][0] = nears[0][twins[0][0]] < nears[1][twins[0][1]] ? 0 : 1;
		twins[1][1] = (twins[0][twins[1][0]] == 0) ? 0 : pool[twins[1][0]].last;
		return twins[1];
	}
//-------------------------------------[mould creator]
	private void createMould(MLine[] pair_curves, MLine[] pair_bends)
	{
		mould = new MLine[e_dim];
		last_bend = e_dim - 1;
		switch(pType)
		{
			case __pType2b:
				createFrom2bPatch(pair_curves, pair_bends);
				break;
			case __pType3b:
				createFrom3bPatch(pair_curves, pair_bends);
				break;
			case __pType4b:
				createFrom4bPatch(pair_curves, pair_bends);
				break;
			default:	// bad patch type
				break;
		}
	// last moves and format mould structure
		for(int i = 0; i < e_dim; i++)
		{
			// Inner lines start with m_dim empty vertices and only their ends are set here, while
			// splineSurface fills their interior; boundary lines are kept, but their ends are
			// snapped onto the bends.
			if( (i < last_bend) && (i > 0) ) mould[i] = new MLine(m_dim);
			mould[i].InitVertex(bends[0].GetVertex(i),0);
			mould[i].InitVertex(bends[1].GetVertex(i),mould[i].last);
		}
	}
//---------------------------------------[create from 2b closing type patches]
	private void createFrom2bPatch(MLine[] _curves, MLine[] _bends)
	{
		// One curve and one bend: bend1 is the curve's end nearest the bend, passed to the
		// resampling of the first line.
		int bend1 = getNearestPoints(_curves[0], _bends[0]);
		mould[0] = MLine.GetCurveAp(_curves[0].CloneVertices(), m_dim, false, _curves[0].GetVertex(bend1));		// p1
		bends[0] = MLine.GetCurveAp(_bends[0].CloneVertices(), e_dim, false, mould[0].GetVertex(0));		// b1
		bends[1] = new MLine(bends[0]);
		mould[last_bend] = new MLine(mould[0]);								// p2
		// The second bend is the first shifted along the curve's chord, and the last line is the
		// curve shifted along the bend's chord.
		bends[1].Move(mould[0].GetDirVector(0, mould[0].last));
		mould[last_bend].Move(bends[0].GetDirVector(0, bends[0].last));
		splineTill = e_dim;
	}
//---------------------------------------[create from 4b closing type patches]
	private void createFrom4bPatch(MLine[] _curves, MLine[] _bends)
	{
		// Four lines: the bend nearest the first curve's start becomes bends[0], the other becomes
		// bends[1], and the second curve becomes the far boundary.
		int[] bend1 = getNearestToStart(_curves[0], _bends);
		mould[0] = MLine.GetCurveAp(_curves[0].CloneVertices(), m_dim, false);			// p1
		bends[0] = MLine.GetCurveAp(_bends[bend1[0]].CloneVertices(), e_dim, false, mould[0].GetVertex(0));		// b1
		bends[1] = MLine.GetCurveAp(_bends[1 - bend1[0]].CloneVertices(), e_dim, false, mould[0].GetVertex(mould[0].last));		// b2
		mould[last_bend] = MLine.GetCurveAp(_curves[1].CloneVertices(), m_dim, false, bends[0].GetVertex(bends[0].last));					// p2
		splineTill = last_bend;
	}
//-----------[splice surface]
	public void splineSurface()
	{
	// make lines, check scale factors
		CVector[] scaleVec = new CVector[2];
		// Templates are copies of the first and last lines; the last is rotated using both chord
		// directions, and each is scaled to a unit chord so any inner line can be sized by its
		// chord length.
		MLine[] lNest = {new MLine(mould[0]),new MLine(mould[last_bend])};
		double[] scaleFact = null;
		scaleVec[0] = mould[0].GetDirVector(mould[0].last, 0);
		scaleVec[1] = mould[last_bend].GetDirVector(mould[last_bend].last, 0);
		lNest[1].Rotate(scaleVec[0], scaleVec[1], false);
		// A factor of -1 flags a chord shorter than 1e-08, which is then left unscaled rather than
		// divided by near zero; a chord of length 5 gives 0.2.
		scaleFact = new double[] {(scaleVec[0].Mod() < 1e-08) ? -1.0 : 1.0 / (scaleVec[0].Mod()), (scaleVec[1].Mod() < 1e-08) ? -1.0 : 1.0 / (scaleVec[1].Mod())};
		lNest[0].MakeChained();
		lNest[1].MakeChained();
		if( sType == __typeScale )
		{
			if( scaleFact[0] > 0)	lNest[0].Scale(scaleFact[0]);
			if( scaleFact[1] > 0)	lNest[1].Scale(scaleFact[1]);
		}
		if( sType == __typeStretch )
		{
			if( scaleFact[0] > 0)	lNest[0].Stretch(
				scaleVec[0], scaleFact[0]);
			if( scaleFact[1] > 0) 	lNest[1].Stretch(
				scaleVec[0], scaleFact[1]);
		}
	// create lNest from prevoius own
		MLine lPrev = new MLine(lNest[0]);
		// Each pass fits lPrev to line tline, then builds the template for the next line.
		double t = 0;
		for(int tline = 1; tline < splineTill; tline++)
		{
			// t falls from 1 toward 0 as tline grows, e.g. 0.7 at tline 3 with e_dim 10, and it
			// weighs the two templates for the following line.
			t = 1 - (double)tline / e_dim;
			scaleVec[1] = mould[tline].GetDirVector(mould[tline].last, 0);
			// lPrev has a unit chord, so scaling it by this line's chord length sizes it to fit.
			double scaler = scaleVec[1].Mod();
			if( sType == __typeScale )	
				lPrev.Scale(scaler);
			if( sType == __typeStretch ) 
				lPrev.Stretch(scaleVec[0], scaler);
			lPrev.Rotate(scaleVec[0], scaleVec[1], true);
			lPrev.InitBase(mould[tline].GetVertex(0));
			// Only vertices 1 to m_dim-2 are written, so the ends pinned onto the bends stay.
			for(int c = 1; c < m_dim - 1; c++)
			mould[tline].InitVertex(lPrev.GetWCSVertex(c), c);
			// The next template is rebuilt from the normalized templates, not from the fitted
			// lPrev, so the transforms do not pile up from line to line.
			if( noInt ) lPrev.CopyPoints(lNest[0]);
			else 	MLine.Interpolate(lNest[0], lNest[1], t, lPrev);
		}
	}
}
// end
