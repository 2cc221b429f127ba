/**
 * Three-component double vector whose instance methods change `vect` in place, while the static
 * helpers start from a copy made by the copy constructor and leave their arguments unchanged.
 * Arithmetic, comparison and normalisation loops always cover three components through `dim`.
 * Comparisons such as IsLess and IsMore require the relation on all three components, and IsEqual
 * with accuracy never uses a tolerance below geom_t. getDefinedRotation combines the cross product
 * and GetAngle to build a Tform that turns one direction toward another.
 */
public class CVector implements Cloneable
{
  /** точность, для примерной оценки  */
  protected static final double geom_t = 1e-08;
  /**
   * Loops run over these three components whatever the array length, so CVector(int) with fewer
   * than three entries breaks most methods.
   */
  private static final int dim = 3;
  public double [] vect;
  /**
   * alfa weights the first point and 1-alfa the second; alfa 0.25 between (0,0,0) and (4,0,0)
   * gives (3,0,0).
   */
  public static final CVector Interpolate(CVector first_point,CVector second_point, double alfa)
  {
	double betta = 1 - alfa;
	CVector result = new CVector(dim);
	for (int i =0; i<dim; i++)
	  result.vect[i] = first_point.vect[i]*alfa+second_point.vect[i]*betta;
	return result;
  }
  public static final CVector Add(CVector m1,CVector m2)
  {
  	CVector ret_v = new CVector(m1);
  	ret_v.Add(m2);
  	return ret_v;
  }
  public void Add(CVector _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]+=_v.vect[i];
  };
  public void Add(int position,double value)
  {
    vect[position]+=value;
  };
  public void Add(double _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]+=_v;
  };
  public void Add(double [] _v)
  {
	for (int i=0; i<dim; i++)
	 vect[i]+=_v[i];
  };
  public void Mask(CVector _v)
  {
	Mask(_v.vect);
  };
  public void Mask(double [] _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]*=_v[i];
  };
  public void ScaleByVector(CVector _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]*=_v.vect[i];
  };
  public void Mult(double _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]*=_v;
  };
  public void Mult(double _v, int layer)
  {
	  vect[layer]*=_v;
  };
  public void Clear()
  {
  	for (int i=0; i<dim; i++)
  	  vect[i]=0;
  };
  /**
   * Cross product this × m returned as a new array; (1,0,0)×(0,1,0) gives (0,0,1).
   */
  public double [] Mult(CVector m)
  {
	double [] res = new double[3];
    res[0] = vect[1]*m.vect[2]-vect[2]*m.vect[1];
    res[1] = vect[2]*m.vect[0]-vect[0]*m.vect[2];
    res[2] = vect[0]*m.vect[1]-vect[1]*m.vect[0];
	return res;
  }
  public static final CVector Mult(CVector m1,CVector m2)
  {
  	return new CVector(m1.Mult(m2));
  }
  
  public double [] GetSourse()
  {
    return vect;
  }
  //Reper возвращает репер для CVector
  public void Reper()
  {
  	// Replaces each component by its sign and keeps zeros; (-3,0,2) becomes (-1,0,1).
  	for (int i=0; i<dim; i++)
  	{
  	  vect[i] = vect[i]==0 ? 0:vect[i]/Math.abs(vect[i]);
  	}
  };
  public Object clone()
  {
    return new CVector(this);
  }
  /**
   * Angle in radians from the arc cosine of the normalised dot product; a zero-length vector
   * divides by zero and yields NaN.
   */
  public double GetAngle(CVector _v)
  {
    double val = MultScalar(_v)/(Mod()*_v.Mod());
    return Math.acos(val);
  }
  public static final double GetAngle(CVector m1,CVector m2)
  {
  	return m1.GetAngle(m2);
  }
  //MultScalar вычисляет скалярное произведение пары векторов
  public double MultScalar(CVector _v)
  {
	double sum = 0;
	for (int i=0; i<dim; i++)
		sum =sum+ _v.vect[i]*vect[i];
	return sum;
  }
  /**
   * Strict on every component, so (1,5,1) against (2,2,2) is neither less nor more.
   */
  public boolean IsLess(CVector _v)
  {
	if (vect[0]<_v.vect[0] && vect[1]<_v.vect[1] && vect[2]<_v.vect[2])
	  return true;
	else
	  return false;
  }
  public void Subtract(CVector _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]-=_v.vect[i];
  };
  public void Subtract(double [] _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]-=_v[i];
  };
  public void Subtract(double _v)
  {
	for (int i=0; i<dim; i++)
	  vect[i]-=_v;
  }
  public static final CVector Subtract(CVector m1,CVector m2)
  {
  	CVector ret_v = new CVector(m1);
  	ret_v.Subtract(m2);
  	return ret_v;
  }
  public static final CVector Subtract(double [] m1,double [] m2)
  {
  	return CVector.Subtract(new CVector(m1),new CVector(m2));
  }
   /**
    * The axis is second × first, normalised, about the zero origin; below geom_t the Tform is
    * returned as constructed, without a rotation.
    */
   public static Tform getDefinedRotation(CVector mFirst, CVector mSecond)
	{
		double [] _origin = new double[3];
		Tform result = new Tform();
		CVector _normal = CVector.Mult(mSecond,mFirst);
		_normal.Normalize();
		double _angle = mFirst.GetAngle(mSecond);
		if (_angle>geom_t)
		   result.rotate(_normal.vect,_origin,_angle);
	    return result;
	
	}
  public static final double Len(CVector _v1,CVector _v2)
  { 
    return (Subtract(_v1,_v2)).Mod();
  }   
  public boolean IsEqual(double _v)
  {
	if (vect[0]==_v && vect[1]==_v && vect[2]==_v)
	  return true;
	else
	  return false;
  }
  //IsEqual true, if args of vectors are equal
  public boolean IsEqual(CVector _v)
  {
	if (vect[0]==_v.vect[0] && vect[1]==_v.vect[1] && vect[2]==_v.vect[2])
	  return true;
	else
	  return false;
  }
  public CVector()
  {
    vect = new double[dim];
  }
  public CVector(int vector_dim)
  {
    vect = new double[vector_dim];
  }
  /**
   * Copies exactly three components, so a shorter source array throws.
   */
  public CVector(CVector _v)
  {
    vect = new double[dim];
  	System.arraycopy(_v.vect,0,vect,0,vect.length);
  }

  public CVector(double x, double y, double z)
  {
    vect = new double[dim];
	vect[0] = x;
	vect[1] = y;
	vect[2] = z;
  }
  public CVector(double _v)
  {
    vect = new double[dim];
	int i = 0;
    do
	{
	  vect[i++] = _v;
	} while (i<dim);
  }	 
  /**
   * Copies _v.length values, leaving missing components at zero; more than three throws.
   */
  public CVector(double [] _v)
  {
    this.vect = new double[dim];
	System.arraycopy(_v,0,vect,0,_v.length);
  }
  public CVector(double [] _v,int start) {
	    vect = new double[dim];
		System.arraycopy(_v,start,vect,0,3);
	  }
  public void ReInit(int position, double value)
  {
	vect[position] = value;
  }

  public void ReInit(double [] v1)
  {
    System.arraycopy(v1,0,vect,0,v1.length);
  }
  public void ReInit(double [] v1,int start)
  {
    System.arraycopy(v1,start,vect,0,3);
  }
  public void ReInit(double _v1, double _v2, double _v3)
  {
    vect[0] = _v1;
    vect[1] = _v2;
    vect[2] = _v3;
  }
  public void ReInit (double _v)
  {
    int i = 0;
	do
	{
	  vect[i++] = _v;
    } while(i<dim);
  }
  /**
   * Vectors of different length are ignored silently rather than copied.
   */
  public void ReInit(CVector _v)
  {
    if (vect.length!=_v.vect.length) return;
  	System.arraycopy(_v.vect,0,vect,0,_v.vect.length);
  }
  
  /**
   * Keeps the componentwise minimum or maximum; lessValue true with (1,5,3) and (2,4,3) gives
   * (1,4,3).
   */
  public void ReInit(double [] stored, boolean lessValue)
  {
  	int i = 0;
  	do 
	{
	  if (lessValue)
	    vect[i] = vect[i]<stored[i]? vect[i]:stored[i];
	  else
	    vect[i] = vect[i]>=stored[i]? vect[i]:stored[i];
    }while (++i<dim);
  }
  //IsEqual with accuracy
  public boolean IsEqual(CVector _v,double _acc)
  {
    // The tolerance never drops below geom_t, so an accuracy of 0 still allows 1e-8 per component.
    double _t = _acc>geom_t ? _acc:geom_t;
	int i = 0;
	do 
	{
	  if (Math.abs(vect[i]-_v.vect[i])>_t) return false;
    }while (++i<dim);
    return true;
  }
  public boolean IsLessEqual(CVector _v)
  {
	if (vect[0]<=_v.vect[0] && vect[1]<=_v.vect[1] && vect[2]<=_v.vect[2])
	  return true;
	else
	  return false;
  }
  public boolean IsMore(CVector _v)
  {
	if (vect[0]>_v.vect[0] && vect[1]>_v.vect[1] && vect[2]>_v.vect[2])
	  return true;
	else
	  return false;
  }
  /**
   * A zero vector is left as is instead of dividing by zero.
   */
  public void Normalize()
  {
  	double _m = Mod();
  	if (_m==0) return;
  	int i = 0;
  	do 
    {
      vect[i]/=_m;
    } while (++i<dim);
  }

  //Mod возварщает длину вектора
  public double Mod()
  {
	return Math.sqrt(vect[0]*vect[0]+vect[1]*vect[1]+vect[2]*vect[2]);
  }
  public void Abs()
  {
  	int i = 0;
    do
    {
      vect[i] = Math.abs(vect[i]);
    } while (++i<dim);
  }
  
  public double Value(int start)
  { 
    return vect[start];
  }
  /**
   * Source and target are the same array, so the vector is transformed in place.
   */
  public void Rotate(Tform _rotation_matrix, boolean scale_coords_too)
  {
	_rotation_matrix.tform_Vector(vect,vect,scale_coords_too);
  };
  public boolean IsMoreEqual(CVector _v)
  {
	if (vect[0]>=_v.vect[0] && vect[1]>=_v.vect[1] && vect[2]>=_v.vect[2])
	  return true;
	else
	  return false;
  };
  //SetZero обнуляет вектор
  public void SetZero()
  {
  	for(int i=0; i<dim; i++)
  	  vect[i]=0;
  };
}
