/*
 * Stand-in for the host's interactive editor. runEditor calls onInit, then, unless exit was
 * called, a host thread reads user input lines: "x y z" is a left click, "m x y z" a move,
 * "r" a right click; end of input is a right click. It stops at exit.
 */
import java.util.ArrayList;
import java.util.List;

public class Editor {
    protected long ctxt;
    private volatile boolean running;
    /** Segments drawn by drawLine, as x1 y1 x2 y2. */
    public final List<int[]> drawnLines = new ArrayList<>();
    private String status;
    /** Distance within which applyObjectSnap moves a point onto a vertex. */
    public static double snapDistance = 1.0;

    public Editor(long ctxt) {
        this.ctxt = ctxt;
    }

    public void runEditor() {
        running = true;
        onInit();
        if (!running) return;
        final Thread caller = Thread.currentThread();
        Thread host = new Thread(() -> {
            boolean first = true;
            while (running) {
                String line = HostInput.readLine();
                if (first) {
                    // the user is slower than the caller: wait until it waits
                    while (caller.getState() != Thread.State.WAITING && caller.isAlive())
                        Thread.onSpinWait();
                    first = false;
                }
                if (line == null) {
                    onRButtonDw(2, new double[3]);
                    break;
                }
                line = line.trim();
                if (line.equals("r")) {
                    onRButtonDw(2, new double[3]);
                    continue;
                }
                boolean move = line.startsWith("m ");
                double[] p = HostInput.parsePoint(move ? line.substring(2) : line);
                if (p == null) continue;
                onMouseMove(0, p.clone());
                double[] s = p.clone();
                bCAD.getScreenTform(ctxt).tform_Vector(s, s, false);
                drawCursor((int) s[0], (int) s[1]);
                if (!move) onLButtonDw(1, p);
            }
        }, "host-editor");
        host.setDaemon(true);
        host.start();
    }

    public void exit(int code) {
        running = false;
    }

    public void onInit() {
    }

    protected void onLButtonDw(int button, double[] point) {
    }

    protected void onRButtonDw(int button, double[] point) {
    }

    protected void onMouseMove(int flags, double[] point) {
    }

    protected void drawCursor(int x, int y) {
    }

    protected void drawLine(int x1, int y1, int x2, int y2) {
        drawnLines.add(new int[] {x1, y1, x2, y2});
    }

    protected void setStatusString(String s) {
        if (s != null && !s.equals(status)) System.out.println(s);
        status = s;
    }

    /** Moves the point onto the nearest vertex of a drawing object within snapDistance. */
    public void applyObjectSnap(double[] point) {
        double best = snapDistance;
        double[] found = null;
        for (int id : bCAD.getObjects(ctxt)) {
            double[] v = bCAD.getObjectShape(ctxt, id);
            for (int i = 0; i + 2 < v.length; i += 3) {
                double dx = v[i] - point[0], dy = v[i + 1] - point[1], dz = v[i + 2] - point[2];
                double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (d <= best) {
                    best = d;
                    found = new double[] {v[i], v[i + 1], v[i + 2]};
                }
            }
        }
        if (found != null) System.arraycopy(found, 0, point, 0, 3);
    }
}
