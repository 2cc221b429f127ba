/**
 * Represents a planar cross-section contour. Its vertices are stored relative to their mean, the
 * center, so Rotate turns the shape about that center. The constructors set the center, a normal
 * and the radius. Recreate reorders the vertices. Intersect finds where a polyline first crosses
 * the plane through center with normal nrm, and stores the hit in bp.
 */
public class Shape {

  /**
   * The largest distance of any contour vertex from center. CalcRadius recomputes it whenever the
   * contour is built.
   */
  double      shape_rad;

  int         u_ind;

  /**
   * bypass is the index step last used by Recreate and starts at 1. d_ind is only copied here.
   */
  int         d_ind;
  int         bypass;

  Xpoint      bp;

  CVector     center;

  CVector     nrm;

  PolyLine    contour;    // vertices relative to center

  public CVector Center(){

    return new CVector(center);
  }

  Shape(double[] shape_v, Xpoint start_p) {

    bp = start_p;

    bypass  = 1;
    contour = new PolyLine();
    center  = new CVector();

    contour.Create(shape_v);

    int point_count = contour.dim;

    // center is the mean of the contour vertices
    for( int i = 0; i < point_count; i++) {

      center.Add(contour.CopyValue(i));
    }

    center.Mult(1.0/point_count);

    // The normal is the cross product of the offsets from center of vertex 0 and the vertex
    // halfway round the contour. This works only when those two offsets are not parallel.
    nrm = Tools.VMult(Tools.VSubtract(contour.CopyValue(0),center),
    Tools.VSubtract(contour.CopyValue(contour.dim/2),center));

    // The contour is shifted to be relative to center. PointWCS adds center back.
    for( int i = 0; i < contour.dim; i++) {

      contour.GetValue(i).Subtract(center);
    }

    CalcRadius();
  }

  public Shape(Shape shape) {

    this.bp       = new Xpoint(shape.bp);
    contour       = new PolyLine();
    nrm           = new CVector(shape.nrm);
    center        = new CVector(shape.center);
    contour.Create(shape.contour.GetVertices());
    bypass        = shape.bypass;
    u_ind         = shape.u_ind;
    d_ind         = shape.d_ind;
    CalcRadius();
  }

  public Shape(double[] shape_v) {

    contour = new PolyLine();
    center  = new CVector();

    contour.Create(shape_v);
    int point_count = contour.dim;

    bypass = 1;

    // center is the mean of the contour vertices
    for( int i = 0; i < point_count; i++) {

      center.Add(contour.CopyValue(i));
    }

    center.Mult(1.0/point_count);

    for( int i = 0; i < point_count; i++) {

      contour.GetValue(i).Subtract(center);
    }

    // The vertices are already centred here, so they are used directly and give the same normal as
    // the other constructor.
    nrm = Tools.VMult(contour.CopyValue(0),
    contour.CopyValue(contour.dim/2));

    CalcRadius();
  }

  public CVector  Point(int num)   // 0 <= num < contour.dim
  {

    CVector res = null;

    // Returns null when num is dim or larger. The result is a copy that is still relative to
    // center.
    if( num < contour.dim)
      res = contour.CopyValue(num);

    return res;
  }

  public int Seg() {

    return bp.seg;
  }

  private void CalcRadius() {

    shape_rad = 0.0;

    for( int i = 0; i < contour.dim; i++) {

      double rd = contour.GetValue(i).Mod();

      if( shape_rad < rd ) shape_rad = rd;
    }
  }

  public CVector PointWCS(int num)   // 0 <= num < contour.dim
  {

    CVector res = null;

    if( num < contour.dim) {

      res = contour.CopyValue(num);
      res.Add(center);
    }

    return res;
  }

  public void Rotate(CVector normal,
  double val,
  boolean ucs) {

    Tform NewMatr = new Tform();
    CVector NewOrg = new CVector();

    // Builds a rotation by val about the normal axis through the origin. Because the vertices are
    // relative to center, this turns the shape about its center, and center itself stays put.
    NewMatr.rotate(normal.GetSourse(),NewOrg.GetSourse(),val);

    // The normal is turned with the contour so that Intersect still uses the rotated plane.
    NewMatr.tform_Vector(nrm.GetSourse(),nrm.GetSourse(),ucs);

    for( int i = 0; i < contour.dim; i++) {

      NewMatr.tform_Vector(contour.GetValue(i).GetSourse(),
      contour.GetValue(i).GetSourse(),ucs);
    }
  }

  public void Recreate(int u, int d) {

    bypass = d;
    u_ind  = u;

    CVector new_c[] = new CVector[contour.dim];

    // reorder the vertices starting at u, stepping by d with wrap-around
    for( int i = 0; i < contour.dim; i++) {

      // Only one wrap is applied, so this holds for steps with absolute value up to dim. With dim
      // 5, u 3 and d 1, the order is 3, 4, 0, 1, 2. With d -1 it is 3, 2, 1, 0, 4.
      int index = u + i*d;

      if( index < 0)
        index += contour.dim;

      if( index >= contour.dim)
        index -= contour.dim;

      new_c[i] = contour.CopyValue(index);
    }

    contour.Create(new_c);
  }

  public void Intersect(PolyLine pl,double jitter) {

    int     len_ind = -1;
    double  min_len = 0.0;
    CVector p1      = null;

    double a1 = nrm.Value(0);
    double b1 = nrm.Value(1);
    double c1 = nrm.Value(2);

    // These are the plane coefficients a x + b y + c z + d = 0, with d chosen so that center lies
    // on the plane.
    double d1 = -1*(a1*center.Value(0) +
    b1*center.Value(1) + c1*center.Value(2));

    // find the first polyline segment crossing the shape plane
    for( int i = 0; i < pl.dim-1; i++) {

      CVector _p1  = pl.CopyValue(i);
      CVector ray  = Tools.VSubtract(pl.CopyValue(i+1),_p1);

      // The dot product of the normal and the segment direction. When it is zero the segment is
      // parallel to the plane and is skipped.
      double _min = a1*ray.Value(0) + b1*ray.Value(1) + c1*ray.Value(2);

      if( _min != 0.0) {

        // This is the parameter t where p1 + t·ray meets the plane. For the plane z=0, p1.z=2 and
        // ray.z=-4, t is 0.5, which is the segment midpoint.
        _min = -1*(a1*_p1.Value(0) + b1*_p1.Value(1) + c1*_p1.Value(2) + d1)/_min;
        min_len = _min;

        // A crossing up to jitter past the segment end is still accepted, so a hit right at a
        // vertex is not lost to rounding.
        if( 0 <= _min && _min <= 1+jitter) {

          len_ind = i;

          p1=_p1;

          ray.Mult(_min);
          p1.Add(ray);

          break;
        }
      }
    }

    // With no hit, the index is -1, the point is null and the length holds the last t computed, or
    // 0.
    bp = new Xpoint(len_ind, p1, min_len);
  }
}
