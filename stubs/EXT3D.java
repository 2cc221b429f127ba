/* Stand-in for the host's mesh API: one extent of a mesh, M by N cells, and its face corners. */
public class EXT3D {
    public int M, N;
    public int[] faces;
}
