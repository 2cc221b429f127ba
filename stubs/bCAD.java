/*
 * Stand-in for the CAD host's API (the real host can't be had). It keeps a plain in-memory
 * drawing per context handle and reads the user's picks from standard input through HostInput.
 */
import java.io.InputStream;
import java.util.*;

public class bCAD {
    static final int POLYLINE = 1, SURFACE = 2;

    static class Obj {
        int kind;
        double[] vertices;
        int[] indexes, edgeAttr;
        Map<String, byte[]> data = new HashMap<>();
        Map<String, double[]> dataVertices = new HashMap<>();
    }

    static class Drawing {
        TreeMap<Integer, Obj> objects = new TreeMap<>();
        LinkedHashSet<Integer> marked = new LinkedHashSet<>();
        int nextId = 1;
    }

    private static final Map<Long, Drawing> drawings = new HashMap<>();
    private static final Set<Integer> rootWindows = new HashSet<>();

    /** The plug-in's string file, read from the class path. */
    public static final StringTable stringTable = new StringTable();

    public static class StringTable {
        private final Properties texts = new Properties();
        StringTable() {
            try (InputStream in = bCAD.class.getResourceAsStream("/Strings.properties")) {
                if (in != null) texts.load(new java.io.InputStreamReader(in, "UTF-8"));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        public String getString(int id) {
            return texts.getProperty(Integer.toString(id), "");
        }
    }

    static synchronized Drawing drawing(long ctxt) {
        return drawings.computeIfAbsent(ctxt, c -> new Drawing());
    }

    static Obj object(long ctxt, int id) {
        return drawing(ctxt).objects.get(id);
    }

    /** Ids of the drawing's objects, in order. */
    public static int[] getObjects(long ctxt) {
        return drawing(ctxt).objects.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    /** 1 for a polyline, 2 for a surface, 0 for no such object. */
    public static int getObjectKind(long ctxt, int id) {
        Obj o = object(ctxt, id);
        return o == null ? 0 : o.kind;
    }

    private static int add(long ctxt, Obj o) {
        Drawing d = drawing(ctxt);
        int id = d.nextId++;
        d.objects.put(id, o);
        return id;
    }

    public static int createPLine(long ctxt, double[] vertices) {
        Obj o = new Obj();
        o.kind = POLYLINE;
        o.vertices = vertices.clone();
        return add(ctxt, o);
    }

    public static int createSurface(long ctxt, double[] vertices, int[] indexes, int[] edgeAttr) {
        Obj o = new Obj();
        o.kind = SURFACE;
        o.vertices = vertices.clone();
        o.indexes = indexes.clone();
        o.edgeAttr = edgeAttr.clone();
        return add(ctxt, o);
    }

    public static void deleteObject(long ctxt, int id) {
        drawing(ctxt).objects.remove(id);
        drawing(ctxt).marked.remove(id);
    }

    public static double[] getObjectShape(long ctxt, int id) {
        Obj o = object(ctxt, id);
        return o == null ? null : o.vertices.clone();
    }

    /** The surface's indexes and edge attributes, for the mesh API. */
    static int[] getSurfaceIndexes(long ctxt, int id) {
        Obj o = object(ctxt, id);
        return o == null || o.kind != SURFACE ? null : o.indexes;
    }

    public static int[] getSurfaceEdgeAttributes(long ctxt, int id) {
        Obj o = object(ctxt, id);
        return o == null || o.kind != SURFACE ? null : o.edgeAttr;
    }

    private static String key(long idLow, long idHigh) {
        return idLow + ":" + idHigh;
    }

    public static void setObjectData(long ctxt, int id, long idLow, long idHigh, byte[] data) {
        object(ctxt, id).data.put(key(idLow, idHigh), data.clone());
    }

    public static byte[] getObjectData(long ctxt, int id, long idLow, long idHigh) {
        Obj o = object(ctxt, id);
        return o == null ? null : o.data.get(key(idLow, idHigh));
    }

    public static void setObjectVertices(long ctxt, int id, long idLow, long idHigh, double[] v) {
        object(ctxt, id).dataVertices.put(key(idLow, idHigh), v.clone());
    }

    public static double[] getObjectVertices(long ctxt, int id, long idLow, long idHigh) {
        Obj o = object(ctxt, id);
        return o == null ? null : o.dataVertices.get(key(idLow, idHigh));
    }

    /** A polyline's end points and unit end tangents; 0 for a polyline, 2 otherwise. */
    public static int getElarcProps(long ctxt, int id, double[] startNormale, double[] start,
                                    double[] stop, double[] stopNormale) {
        Obj o = object(ctxt, id);
        if (o == null || o.kind != POLYLINE || o.vertices.length < 6)
            return 2;
        double[] v = o.vertices;
        int n = v.length / 3;
        for (int i = 0; i < 3; i++) {
            start[i] = v[i];
            stop[i] = v[(n - 1) * 3 + i];
            startNormale[i] = v[3 + i] - v[i];
            stopNormale[i] = v[(n - 1) * 3 + i] - v[(n - 2) * 3 + i];
        }
        unit(startNormale);
        unit(stopNormale);
        return 0;
    }

    private static void unit(double[] a) {
        double m = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
        if (m > 0) for (int i = 0; i < 3; i++) a[i] /= m;
    }

    public static void addToMarked(long ctxt, int[] ids, boolean redraw) {
        if (ids != null) for (int id : ids) drawing(ctxt).marked.add(id);
    }

    public static void remFromMarked(long ctxt, int[] ids, boolean redraw) {
        if (ids != null) for (int id : ids) drawing(ctxt).marked.remove(id);
    }

    public static int[] getSelectedObjects(long ctxt) {
        Set<Integer> m = drawing(ctxt).marked;
        return m.isEmpty() ? null : m.stream().mapToInt(Integer::intValue).toArray();
    }

    /** The stand-in draws with no transform, so there is nothing to reset. */
    public static void setTformIdentity(long ctxt) {
    }

    public static Tform getViewTform(long ctxt) {
        return new Tform();
    }

    public static Tform getScreenTform(long ctxt) {
        return new Tform();
    }

    public static void registerRootWindow(int handle) {
        rootWindows.add(handle);
    }

    public static void unregisterRootWindow(int handle) {
        rootWindows.remove(handle);
    }

    public static boolean isRootWindow(int handle) {
        return rootWindows.contains(handle);
    }

    /** Prints the line on the host's command line, standard output. */
    public static void traceMessage(String message) {
        System.out.println(message);
    }

    /**
     * Reads the user's next pick "x y z" and answers the nearest object within pick_radius.
     * A miss is traced and the next line read; an empty line or end of input gives null.
     */
    public static int[] pickObject(long ctxt, String filter, boolean noGroupedMode, int pick_radius,
                                   double[] point) {
        String line;
        while ((line = HostInput.readLine()) != null && !line.trim().isEmpty()) {
            double[] p = HostInput.parsePoint(line.trim());
            if (p == null) {
                traceMessage("Type a point: x y z");
                continue;
            }
            int best = -1;
            double bestDist = pick_radius;
            for (Map.Entry<Integer, Obj> e : drawing(ctxt).objects.entrySet()) {
                if (filter != null && !filter.isEmpty() && !filter.contains(kindName(e.getValue().kind)))
                    continue;
                double d = distance(e.getValue(), p);
                if (d <= bestDist) {
                    bestDist = d;
                    best = e.getKey();
                }
            }
            if (best < 0) {
                traceMessage("Nothing picked at " + line.trim());
                continue;
            }
            System.arraycopy(p, 0, point, 0, 3);
            return new int[] {best};
        }
        return null;
    }

    private static String kindName(int kind) {
        return kind == POLYLINE ? "polyline" : "surface";
    }

    private static double distance(Obj o, double[] p) {
        double[] v = o.vertices;
        int n = v.length / 3;
        double best = Double.MAX_VALUE;
        if (o.kind == SURFACE) {
            for (int k = 0; k + 1 < o.indexes.length; k++)
                best = Math.min(best, segment(v, o.indexes[k], o.indexes[k + 1], p));
        } else {
            for (int i = 0; i < n; i++)
                best = Math.min(best, segment(v, i, Math.min(i + 1, n - 1), p));
        }
        return best;
    }

    static double segment(double[] v, int a, int b, double[] p) {
        double[] d = new double[3], w = new double[3];
        double dd = 0, t = 0;
        for (int i = 0; i < 3; i++) {
            d[i] = v[b * 3 + i] - v[a * 3 + i];
            w[i] = p[i] - v[a * 3 + i];
            dd += d[i] * d[i];
            t += d[i] * w[i];
        }
        t = dd == 0 ? 0 : Math.max(0, Math.min(1, t / dd));
        double s = 0;
        for (int i = 0; i < 3; i++) {
            double c = w[i] - t * d[i];
            s += c * c;
        }
        return Math.sqrt(s);
    }
}
