/*
 * Stand-in for the host's user input: one reader over standard input shared by pickObject and
 * Editor. Tests may set System.in before the first read.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HostInput {
    private static BufferedReader reader;
    private static InputStream source;

    public static synchronized String readLine() {
        if (reader == null || source != System.in) {
            source = System.in;
            reader = new BufferedReader(new InputStreamReader(source));
        }
        try {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /** "x y z" as three numbers, or null. */
    public static double[] parsePoint(String line) {
        String[] s = line.trim().split("[\\s,]+");
        if (s.length != 3) return null;
        try {
            return new double[] {Double.parseDouble(s[0]), Double.parseDouble(s[1]), Double.parseDouble(s[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
