/*
 * Runs Morph_Magus.run end to end. The run helper draws the given lines in a new context, puts the
 * picks on System.in and starts a thread that answers the dialog. It then lists each object left
 * in the drawing with its kind, vertex count and any stored surface data. Morph.ini is deleted
 * before each test and after all of them, so every run reads the settings that ship with the
 * plug-in, and a test can check whether OK saved the file.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.*;
import java.nio.file.*;
import javax.swing.*;
import org.junit.jupiter.api.*;

/** The spline patch command through the example host's drawing, the dialog answered. */
class SplinePatchCommandTest {
    /**
     * C1 and C2 run along x at y 0 and 10, with their middles raised to z 1; B1 and B2 run along y
     * at x 0 and 10, with their middles at z 2. The typed picks are these middle vertices.
     */
    static final String C1 = "0 0 0  5 0 1  10 0 0", C2 = "0 10 0  5 10 1  10 10 0",
            B1 = "0 0 0  0 5 2  0 10 0", B2 = "10 0 0  10 5 2  10 10 0";

    @BeforeEach
    void clean() throws IOException {
        Files.deleteIfExists(Paths.get("Morph.ini"));
    }

    @AfterAll
    static void cleanUp() throws IOException {
        Files.deleteIfExists(Paths.get("Morph.ini"));
    }

    /** Waits for the visible dialog, lets the caller fill it, then presses OK or Cancel. */
    static Thread answer(java.util.function.Consumer<Morph_Dialog> fill, boolean ok) {
        // Polls every 50 ms for a showing modal dialog and gets the Morph_Dialog from its root
        // pane. The fill and the click run inside invokeAndWait, so both happen on the Swing event
        // thread. The loop has no limit of its own; the thread is a daemon, and run waits at most
        // 5 seconds for it.
        Thread t = new Thread(() -> {
            try {
                for (;;) {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                            Morph_Dialog d = (Morph_Dialog) ((JDialog) w).getRootPane().getClientProperty(com.ms.wfc.ui.Form.class);
                            SwingUtilities.invokeAndWait(() -> {
                                if (fill != null) fill.accept(d);
                                ((JButton) (ok ? d.ok : d.cancel).getComponent()).doClick();
                            });
                            return;
                        }
                    Thread.sleep(50);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Draws the lines, types the picks, runs the command; returns what the host printed. */
    static String run(String[] lines, String picks, java.util.function.Consumer<Morph_Dialog> fill, boolean ok)
            throws Exception {
        Path drawing = Files.createTempFile("drawing", ".txt");
        Files.write(drawing, java.util.Arrays.asList(lines));
        long ctxt = System.nanoTime();
        for (String l : lines) {
            String[] s = l.trim().split("\\s+");
            double[] v = new double[s.length];
            for (int i = 0; i < s.length; i++) v[i] = Double.parseDouble(s[i]);
            bCAD.createPLine(ctxt, v);
        }
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(picks.getBytes()));
        System.setOut(new PrintStream(buf, true));
        Thread t = answer(fill, ok);
        try {
            Morph_Magus.run(ctxt);
        } finally {
            // Output is restored even when the command throws.
            System.setOut(out);
        }
        t.join(5000);
        StringBuilder sb = new StringBuilder(buf.toString());
        // Each object becomes a line such as #5 surface 100, followed by its data, which count
        // then matches.
        for (int id : bCAD.getObjects(ctxt)) {
            byte[] data = bCAD.getObjectData(ctxt, id, BA_splineSurface.__idLow, BA_splineSurface.__idHigh);
            sb.append("#").append(id).append(bCAD.getObjectKind(ctxt, id) == 1 ? " polyline " : " surface ")
                    .append(bCAD.getObjectShape(ctxt, id).length / 3)
                    .append(data == null ? "" : " " + new String(data)).append('\n');
        }
        return sb.toString();
    }

    static long count(String s, String what) {
        return s.lines().filter(l -> l.startsWith("#") && l.contains(what)).count();
    }

    @Test
    void twoCurvesTwoBendsMakeASurfaceWithItsHeader() throws Exception {
        // Two curves and then two bends are picked. Object 5, made after the four lines, is the
        // surface of 100 vertices, and since nothing was changed, OK saved DrawType=1, the first
        // choice.
        String out = run(new String[] {C1, C2, B1, B2}, "5 0 1\n5 10 1\n0 5 2\n10 5 2\n", null, true);
        assertTrue(out.contains(bCAD.stringTable.getString(BAMessages.ids_welcome)), out);
        assertTrue(out.contains("#5 surface 100 3;"), out);
        assertTrue(Files.readString(Paths.get("Morph.ini")).contains("DrawType=1"));
    }

    @Test
    void otherLayoutsDrawLines() throws Exception {
        // 1 curve + 1 bend, parallel lines: dlDim polylines
        String out = run(new String[] {C1, B1}, "5 0 1\n\n0 5 2\n\n", d -> {
            // edits[1] holds the second numeric key; setting it to 6 gives six polylines of 10
            // vertices.
            d.draw[1].setChecked(true);
            d.edits[1].setText("6");
        }, true);
        assertEquals(6, count(out, " polyline 10"), out);
        // 1 curve + 2 bends, perpendicular lines: mlDim polylines of dlDim vertices
        out = run(new String[] {C1, B1, B2}, "5 0 1\n\n0 5 2\n10 5 2\n", d -> {
            d.draw[2].setChecked(true);
            d.edits[0].setText("7");
        }, true);
        assertEquals(7, count(out, " polyline 6"), out);
        // 2 curves + 1 bend, stretched surface with L values
        out = run(new String[] {C1, C2, B1}, "5 0 1\n5 10 1\n0 5 2\n\n", d -> {
            d.draw[0].setChecked(true);
            // The second morph button makes OK save MorphType=2.
            d.morph[1].setChecked(true);
            d.edits[4].setText("1");
        }, true);
        assertTrue(out.contains(" surface 42 3;"), out);
        assertTrue(Files.readString(Paths.get("Morph.ini")).contains("MorphType=2"));
    }

    @Test
    void stretchFitsTheMadeBendToTheGapBetweenTheCurveEnds() {
        // The first curve ends at 10 0 0 and the second at 14 4 0, so the gap between the ends
        // lies on y = x - 10. Each body line must end on that line, each further along than the
        // last, and the final one at y 4.
        MLine[] curves = {new MLine(new double[] {0, 0, 0, 5, 0, 0, 10, 0, 0}), new MLine(new double[] {0, 10, 0, 7, 7, 0, 14, 4, 0})};
        MLine[] bend = {new MLine(new double[] {0, 0, 0, 0, 5, 0, 0, 10, 0})};
        BASplinePatch patch = new BASplinePatch(curves, bend, 5, 6, BASplinePatch.__typeStretch);
        patch.splineSurface();
        double along = -1;
        for (MLine l : patch.getBody()) {
            CVector end = l.GetVertex(l.last);
            assertEquals(end.Value(0) - 10, end.Value(1), 1e-6);   // on the straight gap
            assertTrue(end.Value(1) > along, end.Value(1) + " after " + along);
            along = end.Value(1);
        }
        assertEquals(4, along, 1e-9);
    }

    @Test
    void badNumberKeepsTheDialogOpenAndCancelCreatesNothing() throws Exception {
        // With ten in the first field, the OK click fails to parse and leaves the dialog visible.
        // The answering thread then presses Cancel, so no surface is made and Morph.ini is never
        // written.
        String out = run(new String[] {C1, B1}, "5 0 1\n\n0 5 2\n\n", d -> {
            d.edits[0].setText("ten");
            ((JButton) d.ok.getComponent()).doClick();
            assertTrue(d.getWindow().isVisible());
        }, false);
        assertEquals(0, count(out, "surface"), out);
        assertFalse(Files.exists(Paths.get("Morph.ini")));
    }
}
