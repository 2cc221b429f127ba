/**
 * Holds one picked drawing object: its id and where it was picked; the two-argument constructor
 * and clone copy the coordinate array.
 */
public class BASelectedObject implements Cloneable {
	public int    object_id       = -1;
   	public double pick_coords []  = null;
   	
   	/**
   	 * Returns the stored array itself, so changes by the caller change this object.
   	 */
   	public double [] getPickedCoords(){
   		return pick_coords;
   	}
	
	public BASelectedObject(int object_id , double []pick_coords) {
   		this.object_id = object_id;
    	this.pick_coords = pick_coords.clone();
    }

	public BASelectedObject(int object_id ) {
    	this.object_id = object_id;
    }

	public CVector getPickedVector(){
		return  new CVector(pick_coords);
	}

	public int getObjectId(){return object_id;}

	public Object clone() {
		return (pick_coords == null) ? new BASelectedObject(object_id) : new BASelectedObject(object_id, pick_coords);
	}
}
