/* Stand-in for the host's mesh API: the extents of a mesh. */
public class ExternalMesh {
    public EXT3D[] ext;
}
