/**
 * Interactive point picker built on Editor. Static helpers such as getVertex, getAxis and
 * getRadius set up an editor, run it, and block the calling thread until enough left clicks arrive
 * or the right button cancels. Each left click goes through onLButtonDw, which snaps the point,
 * projects it to screen coordinates as the rubber-band anchor and stores a copy through doSelect.
 * When the click count reaches maxPointsToEnter, Exit stops the editor and notifies the monitor
 * the caller waits on. Between clicks, onMouseMove and drawCursor draw phantom lines, rectangles
 * or circles from the anchor to the cursor, chosen by bits of cursorType.
 */
public class BAEditor extends Editor 
{
         /**
          * Bit flags for cursorType, whose hex values are 1, 16 and 256. drawCursor tests each bit
          * separately, so flags can be combined with bitwise OR; cType_Line | cType_Circle draws
          * both phantoms.
          */
         public static final int cType_None = 0x000; 
        public static final int cType_Line = 0x001;
        public static final int cType_Rectangle = 0x010;
        public static final int cType_Circle = 0x100;
        
        
        /**
         * crossType_Lines draws full crosshair lines through the cursor, and crossType_Box draws a
         * small square of half-side csz. Either or both may be on.
         */
        public boolean crossType_Lines = false; 
        public boolean crossType_Box = false;
        private int cursorType ;
        /**
         * Half-side of the box cursor. It is static, so the four-argument initCursorTypes changes
         * it for every editor.
         */
        private static int csz = 3;

        
      /**
       * Toggled by every selected point. While true, the phantoms are drawn from localCorner and
       * onMouseMove tracks width and height.
       */
      protected boolean bCornerPlaced=false;
      /**
       * When true, doSelect ignores clicks, so nothing is recorded and the editor never exits by
       * itself. The one- and two-argument constructors start this way until initSelAmount clears
       * it.
       */
      protected boolean noLimitSelection = false;
      /**
       * localCorner is the anchor in screen coordinates; corner_point is the last selected point
       * in model coordinates.
       */
      protected double[] localCorner= new double[3];
      protected double[] corner_point = new double[3];
      /**
       * Offset from localCorner to the cursor in screen coordinates, used only by the rectangle
       * phantom.
       */
      protected double width=0.0, height=0.0;
      protected double circleRad;
      /**
       * circleApp is the number of sample points per quarter arc and angle the step between them;
       * initCircleApp sets both together.
       */
      private int circleApp = 10;
      private double angle = 1.0;
     
      /**
       * Holds one cloned point per accepted click and is sized by maxPointsToEnter.
       */
      protected double[][] clicks = null;
      /* max number of points that can be clicked */
      private int maxPointsToEnter = 1 ;
      /* Keep track of clicks */
      protected int curClick = 0 ;

      /**
       * Status prompts indexed by curClick; drawCursor shows messages[curClick] only while that
       * index exists.
       */
      public String[] messages = null;


        /**
         * Set true only when the required number of clicks is reached; a right click sets it
         * false.
         */
        public boolean result = false;


       /**
        * Stores a copy of the point at clicks[curClick], so clicks must have been allocated.
        * Reaching the target exits, so curClick never runs past the array. With maxPointsToEnter
        * 2, the second click fills clicks[1], curClick becomes 2, and the editor exits with result
        * true.
        */
       protected final void doSelect(double[] point)
        {
            if (noLimitSelection) return ;

            clicks[curClick] = point.clone() ;
              ++curClick;

            if (curClick >= maxPointsToEnter)
              {
                result = true;
                Exit();
              }
        }

        /**
         * Returns the internal array itself; after a cancel, entries at or beyond curClick are
         * still null.
         */
        public final double[][] getPickedPoints()
        {
          return clicks;
        }

 
        /**
         * Reallocates clicks and resets the counter and anchor, so any earlier picks are
         * discarded. Passing true for noLimitSelection disables recording altogether.
         */
        public  void initSelAmount(int maxPointsToEnter, boolean noLimitSelection)
        {
            this.maxPointsToEnter = maxPointsToEnter;

            clicks = new double[this.maxPointsToEnter][];

            this.noLimitSelection = noLimitSelection;


            curClick=0;

            bCornerPlaced = false;
        }

        /**
         * Center is fed in as the first click through fireSelect, which also places the anchor so
         * the circle phantom starts at once. Only one more click is needed, and the prompt goes in
         * messages[1] to match curClick 1. On success out[0] is the model distance from center to
         * the picked point and out[1] the radius of the last phantom circle, so out needs two
         * slots.
         */
        public static final boolean getRadius(long handle,double[] center, double[] out, int cursorType, String message) {
            BAEditor editor = new BAEditor(handle);
            editor.initCursorTypes(cursorType, true, true);
            editor.initSelAmount(2, false);
            editor.fireSelect(center);
            editor.messages = new String[2];
            editor.messages[1] = message;
            if(runBAEditor(editor,true))
            {
                 out[0] = CVector.Len(new CVector(center), new CVector(editor.clicks[1]));
                 out[1] = editor.circleRad;
                 return true;
            }
            return false;
        }

        /**
         * Same as the overload above, but it also copies the first three coordinates of the picked
         * point into point.
         */
        public static final boolean getRadius(long handle,double[] center, double[] point, double[] out, int cursorType, String message) {
            BAEditor editor = new BAEditor(handle);
            editor.initCursorTypes(cursorType, true, true);
            editor.initSelAmount(2, false);
            editor.fireSelect(center);
            editor.messages = new String[2];
            editor.messages[1] = message;
            if(runBAEditor(editor,true))
            {
                System.arraycopy(editor.clicks[1],0,point,0,3);
                out[0] = CVector.Len(new CVector(center), new CVector(editor.clicks[1]));
                out[1] = editor.circleRad;
                return true;
            }
            return false;
        }


    /**
     * Unlike the three-argument form, this one also sets the box size csz shared by all editors.
     */
    public void initCursorTypes(int cursorType, boolean crossType_Lines, boolean crossType_Box, int csz)
    {

          this.crossType_Box = crossType_Box;
          this.crossType_Lines = crossType_Lines;
          this.cursorType = cursorType;
          BAEditor.csz = csz;

    }

    public void initCursorTypes(int cursorType, boolean crossType_Lines, boolean crossType_Box)
    {

          this.crossType_Box = crossType_Box;
          this.crossType_Lines = crossType_Lines;
          this.cursorType = cursorType;
    }

    /**
     * Collects two points with a line phantom, crosshair and box. The prompts are copied, so
     * firstMessage shows before the first click and secondMessage before the second. Each of first
     * and second receives three coordinates.
     */
    public static final boolean getAxis(long handle, double[] first, double[]  second, String firstMessage, String secondMessage) {
                BAEditor builder = new BAEditor(handle);
                String messages[] = new String[2];
                messages[0] = firstMessage;
                messages[1] = secondMessage;
                builder.initCursorTypes(BAEditor.cType_Line,true,true);
                builder.initSelAmount(2,false);
                builder.initMessages(messages);
                if(runBAEditor(builder,true))
                {
                    System.arraycopy(builder.clicks[0],0,first,0,3);
                    System.arraycopy(builder.clicks[1],0,second,0,3);
                    return true;
                }
                return false;
    }
    
    /**
     * Updates the status prompt for the current click, then draws every phantom whose bit is set,
     * then the requested cursor marks. The crosshair spans 4000 units each way; with csz 3 the box
     * is a 6-unit square centred on (x, y).
     */
    protected void drawCursor(int x, int y) {
        if (messages!=null && messages.length>curClick)
            setStatusString(messages[curClick]);
        if ((cursorType & cType_Line) == cType_Line) drawLineFantom(  x,  y);
        if ((cursorType & cType_Rectangle) == cType_Rectangle) drawRectangleFantom(   );
        if ((cursorType & cType_Circle) == cType_Circle) drawCircleFantom(  x,  y);
        if (crossType_Lines) {
            drawLine(x-4000, y, x+4000, y);
            drawLine(x, y-4000, x, y+4000);
        }
        if (crossType_Box) {
            drawLine(x-csz, y+csz, x+csz, y+csz);
            drawLine(x+csz, y+csz, x+csz, y-csz);
            drawLine(x+csz, y-csz, x-csz, y-csz);
            drawLine(x-csz, y-csz, x-csz, y+csz);

        }   
    }
    
    /**
     * Draws the outline from localCorner to localCorner plus (width, height), truncating each term
     * to int separately. Nothing is drawn before an anchor exists.
     */
    protected void drawRectangleFantom() {
        if (bCornerPlaced) {
            drawLine((int)localCorner[0],(int)localCorner[1],(int)localCorner[0]+(int)width,(int)localCorner[1]);
            drawLine((int)localCorner[0]+(int)width,(int)localCorner[1],(int)localCorner[0]+(int)width,(int)localCorner[1]+(int)height);
            drawLine((int)localCorner[0]+(int)width,(int)localCorner[1]+(int)height,(int)localCorner[0],(int)localCorner[1]+(int)height);
            drawLine((int)localCorner[0],(int)localCorner[1]+(int)height,(int)localCorner[0],(int)localCorner[1]);
        }
    }
    
    /**
     * Keeps its own copy of the array, so later replacing slots in the caller's array does not
     * change the prompts.
     */
    public void initMessages(String[] a) {
        messages = a.clone();
    }
    
        
        /**
         * Selects a point in code as a left click would, but without object snap. The point is
         * projected through the view and then the screen transform into localCorner to become the
         * new anchor, and is then recorded by doSelect.
         */
        protected final void fireSelect(double[] point)
        {
              corner_point = point.clone();
              Tform tvcs = bCAD.getViewTform(ctxt);
              Tform tscs = bCAD.getScreenTform(ctxt);
              tvcs.tform_Vector(localCorner,corner_point,false);
              tscs.tform_Vector(localCorner,localCorner,false);
              // The flag is toggled rather than set, so each selection flips the anchor between
              // placed and not placed.
              bCornerPlaced=!bCornerPlaced;
              doSelect(point);
        }

        /**
         * Cancels the pick: result becomes false, and Exit releases the waiting caller.
         */
        protected void onRButtonDw(int button, double[] point) {
           result = false;
           Exit();
        }

        /**
         * These two constructors leave clicks null and noLimitSelection true, so initSelAmount
         * must run before any click can be recorded.
         */
        public BAEditor(long handle)
        {
            super(handle);
            noLimitSelection = true;
            initCircleApp(20);
            initCursorTypes(cType_None, false, true);
        }

        public BAEditor(long handle,Object listener) {
            super(handle);
            this.listener = listener;
            noLimitSelection = true;
            initCircleApp(20);
            initCursorTypes(cType_None, false, true);
        }

        /**
         * Constructors taking maxPoints allocate clicks at once and leave noLimitSelection false,
         * so clicks are recorded from the start.
         */
        public BAEditor(long handle,int maxPoints)
        {
            super(handle);
            maxPointsToEnter = maxPoints;

            clicks = new double[ maxPointsToEnter ][];
            initCircleApp(20);
            initCursorTypes(cType_None, true, true);
        }

        public BAEditor(long handle,Object listener,int maxPoints) {
            super(handle);
            this.listener = listener;
            maxPointsToEnter = maxPoints;
            clicks = new double[ maxPointsToEnter ][];
            initCircleApp(20);
            initCursorTypes(cType_None, true, true);
        }
        
         /**
          * With cont false, result, anchor and click count are reset first, so an editor can be
          * reused for a new pick; clicks itself is kept. With true, the existing state is kept,
          * including a point already supplied by fireSelect.
          */
         public static final boolean runBAEditor(BAEditor builder, boolean cont) {
                if (!cont) {
                    builder.result = false;
                    builder.bCornerPlaced = false;
                    builder.curClick = 0;
                }
                return runBAEditor(builder);
        }

        /**
         * Installs a new monitor as the listener, starts the editor and blocks the calling thread
         * on it until Exit calls notify. An interrupt while waiting returns false; otherwise the
         * result set by doSelect or the right-click handler is returned.
         */
        public static final boolean runBAEditor(BAEditor builder) {
            Object listener = new Object();
            builder.initListener(listener);
            builder.runEditor();
            try {
                synchronized(listener) {
                    listener.wait();
                }
            }
            catch(InterruptedException e) {
                return false;
            }
            return builder.result;
        }

        /**
         * Picks one point with crosshair and box and no phantom; on success it copies three
         * coordinates into point.
         */
        public static final boolean getVertex(long handle,double[] point,String message) {
                BAEditor builder = new BAEditor(handle);
                builder.initCursorTypes(BAEditor.cType_None,true,true);
                builder.initSelAmount(1,false);
                builder.messages = new String[1];
                builder.messages[0] = message;
                if(runBAEditor(builder,true))
                {
                    System.arraycopy(builder.clicks[0],0,point,0,3);
                    return true;
                }
                return false;
        }

    
        /**
         * Applies object snap before the point is cloned and used; the remaining steps match
         * fireSelect.
         */
        protected void onLButtonDw(int button, double[] point) {
              applyObjectSnap(point);
              corner_point = point.clone();
              Tform tvcs = bCAD.getViewTform(ctxt);
              Tform tscs = bCAD.getScreenTform(ctxt);
              tvcs.tform_Vector(localCorner,corner_point,false);
              tscs.tform_Vector(localCorner,localCorner,false);
              bCornerPlaced=!bCornerPlaced;
              doSelect(point);
           }

         /**
          * Monitor shared with runBAEditor; Exit notifies it to wake the waiting caller.
          */
         private Object listener;

        public void initListener(Object listener)
        {
            this.listener = listener;
        }

        /**
         * Draws a segment of the given length from (x, y) at right angles to the direction a to b,
         * because (b.y minus a.y, a.x minus b.x) is that direction rotated a quarter turn. With a
         * (0,0), b (1,0) and length 10 the vector is (0,-10), so the end (x, y-10) is drawn and
         * returned.
         */
        protected final int[] drawLineOFantom(int x, int y, double length, double[] a, double[] b) {
            int[] r = new int[2];
            CVector v = new CVector(b[1]-a[1],a[0]-b[0],0.0);
            v.Normalize();
            v.Mult(length);
            r[0] = x + (int)v.vect[0];
            r[1] = y + (int)v.vect[1];
            drawLine(x,y,r[0],r[1]);
            return r;
        }

       /**
        * Samples one quarter arc at circleApp points, angle apart, and mirrors each segment into
        * the other three quadrants. With circleApp 20, angle is pi/38, so i running from 0 to 19
        * ends exactly at pi/2.
        */
       protected void drawCircleFantom(int cx, int cy,double rad) {
               
               int x=0, y=0, tx=0, ty=0;
               for (int i=0;i<circleApp;i++) {
                       x =(int) (rad*Math.cos(angle*i));
                       y =(int) (rad*Math.sin(angle*i));
                       if (i>0) {
                               drawLine(cx+x,cy+y,cx+tx,cy+ty);
                               drawLine(cx-x,cy+y,cx-tx,cy+ty);
                               drawLine(cx-x,cy-y,cx-tx,cy-ty);
                               drawLine(cx+x,cy-y,cx+tx,cy-ty);
                       }
                       tx=x;ty=y;
               }
       }

       /**
        * Draws the same quarter-arc figure, but the radius is the distance from the centre to (x,
        * y), kept in circleRad for getRadius. A centre of (0,0) and a cursor at (3,4) give radius
        * 5.
        */
       protected void drawCircleFantom(int cx, int cy, int x, int y) {
               int x1=0,x2=0, y1=0,y2=0;
              
               circleRad = Math.sqrt((cx-x)*(cx-x)+(cy-y)*(cy-y)); 
              
               for (int i=0;i<circleApp;i++) {
                       x1 =(int) (circleRad*Math.cos(angle*i));
                       y1 =(int) (circleRad*Math.sin(angle*i));
                       if (i>0) {
                               drawLine(cx+x1,cy+y1,cx+x2,cy+y2);
                               drawLine(cx-x1,cy+y1,cx-x2,cy+y2);
                               drawLine(cx-x1,cy-y1,cx-x2,cy-y2);
                               drawLine(cx+x1,cy-y1,cx+x2,cy-y2);
                       }
                       x2=x1;y2=y1;
               }
       }

       /**
        * Draws a circle centred on the anchor and passing through the cursor, but only once an
        * anchor exists.
        */
       protected void drawCircleFantom(int x, int y) {
           if (bCornerPlaced) drawCircleFantom((int)localCorner[0],(int)localCorner[1],x,y);
       }



    protected void drawLineFantom(int x1, int y1,int x2, int y2) {
           drawLine(x1,y1,x2,y2);
    }
       
       /**
        * Rubber-band line from the anchor to the cursor, drawn only while an anchor is placed.
        */
       protected void drawLineFantom(int x, int y) {
           if (bCornerPlaced) drawLine((int)localCorner[0],(int)localCorner[1],x,y);
       }
       
       protected final void initCircleApp(int a) {
               circleApp = a;
               // Dividing by n minus 1 makes the last sample index land on pi/2; n of 20 gives
               // pi/38, and n of 1 gives an infinite step.
               angle = Math.PI/(2.0*(circleApp-1));
       }
       
       /**
        * Sets the counter and target directly without reallocating clicks, so c must stay below
        * the length of clicks for the next doSelect.
        */
       protected void initState(int c,int maxClick) {
               curClick = c;
               maxPointsToEnter = maxClick;
       }
       
        /**
         * Clears the anchor, ends the editor through exit(0) and wakes the thread blocked in
         * runBAEditor. The listener must already be set, which runBAEditor does before starting.
         */
        private void Exit() {
               bCornerPlaced = false;
               exit(0);
                  synchronized(listener) {
                      listener.notify();
                  }
               return;
        }


        /**
         * Ignored until an anchor exists. Otherwise it projects the cursor into screen coordinates
         * the same way clicks are, overwriting the passed array, and stores its offset from the
         * anchor for the rectangle phantom.
         */
        protected void onMouseMove(int flags, double[] point) {
                if (!bCornerPlaced) return;
                Tform tvcs = bCAD.getViewTform(ctxt);
                Tform tscs = bCAD.getScreenTform(ctxt);
                tvcs.tform_Vector(point,point,false);
                tscs.tform_Vector(point,point,false);
                width = point[0]-localCorner[0];
                height = point[1]-localCorner[1];
        }
}
