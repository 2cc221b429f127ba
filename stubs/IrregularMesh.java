/*
 * Stand-in for the host's mesh API: a surface of the drawing read as edges (from, to,
 * visibility; one per face corner) and faces; Apply writes the visibility back.
 */
public class IrregularMesh {
    protected boolean created;
    protected ExternalMesh external_mesh = new ExternalMesh();
    protected int[] edges, faces;
    protected int forceCutExt = 1, current_ext = 0;
    private final long ctxt;
    private final int id;

    public IrregularMesh(long ctxt, int objectId) {
        this.ctxt = ctxt;
        this.id = objectId;
        int[] idx = bCAD.getSurfaceIndexes(ctxt, objectId);
        int[] attr = bCAD.getSurfaceEdgeAttributes(ctxt, objectId);
        if (idx == null) return;
        edges = new int[idx.length * 3];
        faces = new int[idx.length];
        for (int k = 0; k < idx.length; k++) {
            int first = k - k % 3;
            edges[k * 3] = idx[k];
            edges[k * 3 + 1] = idx[first + (k + 1) % 3];
            edges[k * 3 + 2] = attr[k];
            faces[k] = k;
        }
        EXT3D e = new EXT3D();
        e.faces = faces;
        int v = idx.length >= 6 ? idx[1] - idx[0] : 0;
        int cells = idx.length / 6;
        if (v > 1 && cells % (v - 1) == 0 && projectLayout(idx, v)) {
            e.M = v - 1;
            e.N = cells / (v - 1);
        }
        external_mesh.ext = new EXT3D[] {e};
        created = true;
    }

    private static boolean projectLayout(int[] idx, int v) {
        for (int c = 0; c < idx.length / 6; c++) {
            int p = (c / (v - 1)) * v + c % (v - 1), f = c * 6;
            int[] want = {p, p + v, p + v + 1, p, p + v + 1, p + 1};
            for (int k = 0; k < 6; k++) if (idx[f + k] != want[k]) return false;
        }
        return true;
    }

    public boolean IsCreated() {
        return created;
    }

    public void SetExt(int i) {
        current_ext = i;
    }

    public void Apply() {
        int[] attr = bCAD.getSurfaceEdgeAttributes(ctxt, id);
        for (int k = 0; k < attr.length; k++) attr[k] = edges[k * 3 + 2];
    }
}
