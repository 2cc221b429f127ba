/*
 * Example host (a stand-in for the CAD host's part): loads each line of a drawing file (x y z
 * triples) as a polyline, runs the spline patch command, then prints the drawing's objects.
 */
import java.nio.file.Files;
import java.nio.file.Paths;

public class BCadHost {
    public static void main(String[] args) throws Exception {
        long ctxt = 1;
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] s = line.trim().split("\\s+");
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            double[] v = new double[s.length];
            for (int i = 0; i < s.length; i++) v[i] = Double.parseDouble(s[i]);
            bCAD.createPLine(ctxt, v);
        }
        Morph_Magus.run(ctxt);
        for (int id : bCAD.getObjects(ctxt)) {
            byte[] data = bCAD.getObjectData(ctxt, id, BA_splineSurface.__idLow, BA_splineSurface.__idHigh);
            System.out.println(id + " " + (bCAD.getObjectKind(ctxt, id) == 1 ? "polyline" : "surface") + " "
                    + bCAD.getObjectShape(ctxt, id).length / 3 + (data == null ? "" : " " + new String(data)));
        }
        System.exit(0);
    }
}
