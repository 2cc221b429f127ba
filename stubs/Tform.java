/*
 * Stand-in for the host's transform: a 4x4 affine matrix, identity when made.
 */
public class Tform {
    public double[][] m = {{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}, {0, 0, 0, 1}};

    /** Composes a right-hand rotation by angle about the axis through origin. */
    public void rotate(double[] axis, double[] origin, double angle) {
        double len = Math.sqrt(axis[0] * axis[0] + axis[1] * axis[1] + axis[2] * axis[2]);
        if (len == 0) return;
        double x = axis[0] / len, y = axis[1] / len, z = axis[2] / len;
        double c = Math.cos(angle), s = Math.sin(angle), t = 1 - c;
        double[][] r = {
            {t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0},
            {t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0},
            {t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0},
            {0, 0, 0, 1}};
        for (int i = 0; i < 3; i++) {
            double sum = 0;
            for (int j = 0; j < 3; j++) sum += r[i][j] * origin[j];
            r[i][3] = origin[i] - sum;
        }
        double[][] out = new double[4][4];
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 4; j++)
                for (int k = 0; k < 4; k++) out[i][j] += r[i][k] * m[k][j];
        m = out;
    }

    /** dst = M * src; true leaves out the translation. src and dst may be one array. */
    public void tform_Vector(double[] dst, double[] src, boolean noTranslation) {
        double[] r = new double[3];
        for (int i = 0; i < 3; i++)
            r[i] = m[i][0] * src[0] + m[i][1] * src[1] + m[i][2] * src[2] + (noTranslation ? 0 : m[i][3]);
        System.arraycopy(r, 0, dst, 0, 3);
    }
}
