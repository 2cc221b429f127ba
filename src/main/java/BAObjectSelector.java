/*
 * Collects drawing objects picked in a bCAD drawing context into a list that is itself a Vector.
 * Each entry is either a boxed Integer id or a BASelectedObject carrying a snapped pick point. The
 * selectBc methods either take over the context's current selection or pick in a loop until the
 * pick call returns null or a limit is reached, optionally marking each pick. They then flatten
 * the list through getElements. clearContent unmarks what the list holds before emptying it.
 */
import java.util.Vector;

/**
 * bCAD object selector.
 * Picks drawing objects interactively and keeps them as a selection list.
 *
 */
public class BAObjectSelector extends Vector {
    /**
     * Drawing context handle passed to every bCAD call; stays -1 when the no-argument constructor
     * is used.
     */
    long   ctxt                = -1;
    /**
     * When true, each accepted pick goes to bCAD.addToMarked before it is stored.
     */
    boolean highLightSelected   = true;
    public static final int invalid_id = -1;

    /**
     * Add object with pickwindow selecting coords.
     * 
     * @param ids   array of Ids
     * @param point picking point 
     */
    public void addSelection (int[] ids, double[] point) {
    	// snaps the picked point to the nearest object snap point
    	class CoordSnapper extends Editor {
    		/**
    		 * Starts as a copy of the caller's point, so snapping leaves the caller's array
    		 * unchanged; addSelection reads it after the editor has run.
    		 */
    		public double[] picked_coord;
    		CoordSnapper (long ctxt, double[] point) {
    			super(ctxt);
    			this.picked_coord = point.clone();
    		}
    		/**
    		 * Snaps once, then exits with code 1, so runEditor returns without further input.
    		 */
    		public void onInit() {
    			applyObjectSnap(this.picked_coord);
    			exit(1);
    		}
    	}
    	CoordSnapper snapper = new CoordSnapper(ctxt,point);
    	snapper.runEditor();
    	// Every id from one pick gets the same snapped point; BASelectedObject copies the array,
    	// so entries do not share it.
    	for (int i = 0; i < ids.length; ++i)
    		addElement(new BASelectedObject(ids[i], snapper.picked_coord));
    }
    /**
     * Object selector bound to a drawing context.
     * 
     * @param ctxt drawing context
     */
    public BAObjectSelector(long ctxt) {
    	this.ctxt = ctxt;
    }

    /**
     * Object selector bound to a drawing context.
     * 
     * @param ctxt              drawing context
     * @param highLightSelected true to mark picked objects
     */
    public BAObjectSelector(long ctxt, boolean highLightSelected) {
    	this.ctxt = ctxt;
    	this.highLightSelected = highLightSelected;
    }

    public  BAObjectSelector() {
    	super();
    }

/**
 * Get elements.
 * @return ids of the selected objects, or null if nothing is selected
 */
  public int[] getElements ( )
  {
      // After trimToSize, capacity equals size, so an empty list returns null rather than an empty
      // array.
      super.trimToSize();
 
      if(capacity() == 0)
          return null;
      int[] ids = new int[getElementsCount()];

      // ii packs recognised entries to the front; each slot is first set to invalid_id, so entries
      // of other types leave invalid_id at the end. Example: [Integer 5, "x", BASelectedObject 7]
      // gives {5, 7, -1}.
      for(int i=0 , ii = 0; i < ids.length; i++) {
    	  ids[i] = invalid_id;
	      if (elementAt(i) instanceof Integer) {
   
	         ids[ii++] = ((Integer)elementAt(i)).intValue();
	      }

	     if (elementAt(i) instanceof BASelectedObject) {
	         ids[ii++] = ((BASelectedObject)elementAt(i)).object_id;
		  }		  
      }
      return ids;
  }

  /**
   * Get number of selected elements.
   * @return number of selected elements
   */
  public int getElementsCount()
  {super.trimToSize(); return capacity();};

  /**
   * Add element to selection.
   * @param id
   */
  public void addElement(int id)
  {
	  // invalid_id is dropped here; valid ids are boxed and stored through
	  // Vector.addElement(Object).
	  if(id != invalid_id)
	      addElement(new Integer(id));
  }
  
  /**
   * Returns copies of the BASelectedObject entries packed to the front; Integer entries still
   * count in the length, so [Integer 5, pick 7] gives {copy of 7, null}.
   */
  public BASelectedObject[] getSelections() {
      super.trimToSize();
      if(capacity() == 0)
          return null;
      BASelectedObject[] objects = new BASelectedObject[getElementsCount()];

      for(int i=0 , ii = 0; i < objects.length; i++) {
    	  objects[i] = null;

	     if (elementAt(i) instanceof BASelectedObject) {
	         objects [ii++] = (BASelectedObject)((BASelectedObject)elementAt(i)).clone();
		  }		  
      }
      return objects;
  }

  public void addElements(int[] ids) {
	  if (ids == null)
		  return;
	  for (int i = 0; i < ids.length; i++) {
		  if(ids[i] != invalid_id)
			  addElement(ids[i]);			  
	  }
  }
  
  
/**
 * Read objects with from bcad
 * @param objectfilter
 * @param pick_radius
 * @param allow_selected
 * @param noGroupedMode
 * @param limit
 * @return
 */
  public  int[] selectBcObjects( String objectfilter,  int pick_radius, boolean allow_selected, boolean noGroupedMode,int limit )
  {
	  // With allow_selected the context's current selection is taken over; if the list is then
	  // non-empty, including entries from earlier calls, no picking happens.
	  if (allow_selected) {
		  addElements(bCAD.getSelectedObjects(ctxt));
		  if (!isEmpty() )  {
			 return getElements();
		  }
	  }
	  int i = 0;
	  double[] dpoint = new double[3];
	 int[] _objects;  
	 // dpoint goes to pickObject and is then used as the pick point; the loop ends when pickObject
	 // returns null.
	 while ((_objects = bCAD.pickObject(ctxt,  objectfilter,  noGroupedMode,  pick_radius, dpoint)) != null) {
			if (highLightSelected) {
				bCAD.addToMarked(ctxt, _objects, true);
			}			   	 
			 addSelection(_objects, dpoint);
	         i++;			 
			 // A limit of 0 or less never equals i, so picking then goes on until pickObject
			 // returns null.
			 if (i == limit) {
				 break;
			 }
      }		 
	  return getElements();
  }

  public  int[] selectBcObjects( String objectfilter,  int pick_radius, boolean allow_selected, boolean noGroupedMode)
  {
	  if (allow_selected) {
		  addElements(bCAD.getSelectedObjects(ctxt));
		  if (!isEmpty() )  {
			 return getElements();
		  }
	  }
	  double[] dpoint = new double[3];
	  int[] _objects;  
	 while ((_objects = bCAD.pickObject(ctxt,  objectfilter,  noGroupedMode,  pick_radius, dpoint)) != null) {
			if (highLightSelected) {
				bCAD.addToMarked(ctxt, _objects, true);
			}			   	 
			 addSelection(_objects, dpoint);
      }		 
	  return getElements();
  }


/**
 * read polylines filtered
 * @param objectfilter
 * @param limit
 * @param noGroupedMode
 * @param message
 * @return
 */
  public  int[] selectBcPolyLines( String objectfilter,  int limit, boolean noGroupedMode, int message)
  {
		  int i = 0;
		  double[] dpoint = new double[3];
		  int[] _objects;  
		 // Picks use the fixed radius 65536 and true for the grouped-mode flag, not the
		 // noGroupedMode argument.
		 while ((_objects = bCAD.pickObject(ctxt,  objectfilter,  true,   65536,  dpoint)) != null)
		 {
			 double []startNormale = new double[3];
			 double []start = new double[3];
			 double []stop = new double[3];
			 double []stopNormale = new double[3];
	        	// Only the first id is checked; a result of 2 or more, or a closed line below,
	        	// shows the message notification and skips the pick without counting it toward
	        	// limit.
	        	int res = bCAD.getElarcProps(ctxt , _objects[0],
        		startNormale ,	
                start , 
                stop , 
                stopNormale); 
	        	if(res >= 2){  // Ошибка
	        		BAErrorListener.ShowNotification(message);
	        		continue;
	        	}
	        	MLine mline = MLine.CreateFromSelection(new BASelectedObject(_objects[0], dpoint), ctxt);
	        	boolean closed = mline.IsClosed();
	        	if (closed) {
	        		BAErrorListener.ShowNotification(message);
	        		continue;
	        	}
			 if (highLightSelected) {
					bCAD.addToMarked(ctxt, _objects, true);
			}			 
			 addSelection(_objects, dpoint);
	         i++;			 
			 if (i == limit) {
				 break;
			 }
		}		 
		  return getElements();
	  }

  public  int[] selectBcPolyLines( String objectfilter, boolean noGroupedMode, int message)
  {
	  double[] dpoint = new double[3];
	  int[] _objects;  
	 while ((_objects = bCAD.pickObject(ctxt,  objectfilter,  true,   65536,  dpoint)) != null)
	 {
		 double []startNormale = new double[3];
		 double []start = new double[3];
		 double []stop = new double[3];
		 double []stopNormale = new double[3];
        	int res = bCAD.getElarcProps(ctxt , _objects[0],
    		startNormale ,	
            start , 
            stop , 
            stopNormale); 
        	if(res >= 2){  // Ошибка
        		BAErrorListener.ShowNotification(message);
        		continue;
        	}
        	MLine mline = MLine.CreateFromSelection(new BASelectedObject(_objects[0], dpoint), ctxt);
        	boolean closed = mline.IsClosed();
        	if (closed) {
        		BAErrorListener.ShowNotification(message);
        		continue;
        	}
		 if (highLightSelected) {
				bCAD.addToMarked(ctxt, _objects, true);
		}			 
		 addSelection(_objects, dpoint);
	 }		 
	  return getElements();
  }

/**
 * clear selection list.
 */
public void   clearContent ( )
  {

	  // getElements must run before removeAllElements, since it reads the ids to unmark from the
	  // list.
	  bCAD.remFromMarked(ctxt, getElements(),true);
      super.removeAllElements();
  }


}
