/* Stand-in for the host's mesh API: edge visibility flags. */
public class Mesh {
    public static final int visible = 1;
    public static final int invisible = 0;
}
