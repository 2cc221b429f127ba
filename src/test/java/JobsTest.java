import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import org.junit.jupiter.api.*;

/** One short test for each library job, through the project's own code and the stand-in host. */
class JobsTest {
    static void type(String input) {
        System.setIn(new ByteArrayInputStream(input.getBytes()));
    }

    static String traced(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            r.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    void pointInputTakesClicksAndARightClickCancels() {
        long ctxt = 101;
        double[] p = new double[3], q = new double[3], out = new double[2];
        type("1 2 3\n");
        assertTrue(BAEditor.getVertex(ctxt, p, "vertex"));
        assertArrayEquals(new double[] {1, 2, 3}, p);
        type("m 4 4 0\n0 0 0\n3 4 0\n");
        assertTrue(BAEditor.getAxis(ctxt, p, q, "first", "second"));
        assertArrayEquals(new double[] {3, 4, 0}, q);
        type("3 4 0\n");
        assertTrue(BAEditor.getRadius(ctxt, new double[3], p, out, BAEditor.cType_Circle, "radius"));
        assertEquals(5, out[0], 1e-9);
        type("r\n");
        assertFalse(BAEditor.getVertex(ctxt, p, "vertex"));
        type("");
        assertFalse(BAEditor.getRadius(ctxt, new double[3], out, BAEditor.cType_Circle, "radius"));
    }

    @Test
    void selectionSnapsPicksAndUnmarks() {
        long ctxt = 102;
        int a = bCAD.createPLine(ctxt, new double[] {0, 0, 0, 10, 0, 0});
        int b = bCAD.createPLine(ctxt, new double[] {0, 5, 0, 10, 5, 0});
        BAObjectSelector selector = new BAObjectSelector(ctxt);
        type("0.5 0.2 0\n50 50 50\n9.8 5 0\n\n");
        assertArrayEquals(new int[] {a, b}, selector.selectBcObjects("", 1, false, false));
        assertArrayEquals(new double[] {0, 0, 0}, selector.getSelections()[0].pick_coords);
        assertArrayEquals(new int[] {a, b}, bCAD.getSelectedObjects(ctxt));
        selector.clearContent();
        assertNull(bCAD.getSelectedObjects(ctxt));
        bCAD.addToMarked(ctxt, new int[] {b}, true);
        assertArrayEquals(new int[] {b}, new BAObjectSelector(ctxt).selectBcObjects("", 1, true, false, 1));
        GCEditor snap = new GCEditor(ctxt, new double[] {10.3, 5, 0});
        snap.runEditor();
        assertArrayEquals(new double[] {10, 5, 0}, snap.picked_coord);
    }

    static BAMessageWindow shown() {
        for (java.awt.Window w : java.awt.Window.getWindows())
            if (w.isShowing() && w instanceof javax.swing.JDialog) {
                Object f = ((javax.swing.JDialog) w).getRootPane().getClientProperty(com.ms.wfc.ui.Form.class);
                if (f instanceof BAMessageWindow) return (BAMessageWindow) f;
            }
        return null;
    }

    @Test
    void errorListenerKeepsListsAndShowsItsWindow() throws Exception {
        BAErrorListener post = new BAErrorListener();
        post.addMessage("m");
        post.addWarningMessage("w");
        post.addErrorMessage("e");
        assertEquals("e", post.getErrors()[0].content);
        assertEquals(1, post.getWarnings().length);
        post.ShowProgress(3, 4, "busy");
        assertEquals(75, shown().ID_progress.getValue());
        post.ShowMessage("hello");
        assertEquals("hello", shown().ID_message.getText());
        post.HideMessageWindow();
        assertNull(shown());
        post.clearState();
        assertEquals(0, post.getErrors().length);
    }

    @Test
    void splineMathMeshesAndIntersects() {
        double[] s = BASplineMath.MakeSpline(new double[] {0, 0, 0, 5, 5, 0, 10, 0, 0}, 5, false);
        assertEquals(15, s.length);
        assertArrayEquals(new double[] {10, 0, 0}, java.util.Arrays.copyOfRange(s, 12, 15), 1e-6);
        MLine[] lines = {new MLine(new double[] {0, 0, 0, 10, 0, 0}), new MLine(new double[] {0, 10, 0, 10, 10, 0})};
        double[] mesh = BASplineMath.CreateMesh(lines, 3, 3);
        assertArrayEquals(new double[] {5, 5, 0}, java.util.Arrays.copyOfRange(mesh, 12, 15), 1e-9);
        double[] indented = Tools.CreateMesh(lines, 3, 2, new double[][] {{1, 1, 1, 1}, {0, 0, 0, 0}});
        assertArrayEquals(new double[] {1, 0, 0}, java.util.Arrays.copyOfRange(indented, 0, 3), 1e-6);
        MLine cross = MLine.GetCurveAp(new double[] {5, -5, 0, 5, 5, 0}, 11, false);
        MLine flat = MLine.GetCurveAp(new double[] {0, 0, 0, 10, 0, 0}, 11, false);
        Xpoint[] x = BASplineMath.IntersectSplines(cross, flat, 0.1, 0.1);
        assertTrue(x[0].IsValid());
        assertEquals(0, x[0].point.Mod() - 5, 1e-6);
        assertEquals(180, BASplineMath.Degrees(Math.PI));
    }

    @Test
    void regularMeshChangesTheVisibleLinesOfADrawnSurface() {
        long ctxt = 104;
        int v = 5, rows = 5;
        double[] verts = new double[v * rows * 3];
        int[] idx = new int[6 * (v - 1) * (rows - 1)];
        for (int i = 0, f = 0; i < rows - 1; i++)
            for (int j = 0; j < v - 1; j++, f += 6) {
                int p = i * v + j;
                System.arraycopy(new int[] {p, p + v, p + v + 1, p, p + v + 1, p + 1}, 0, idx, f, 6);
            }
        int id = bCAD.createSurface(ctxt, verts, idx, new int[idx.length]);
        RegularMesh mesh = new RegularMesh(ctxt, id);
        assertEquals(4, mesh.GetCrossDim());
        assertEquals(0, mesh.ChangeVFactor(2, 4));
        int[] attr = bCAD.getSurfaceEdgeAttributes(ctxt, id);
        assertEquals(Mesh.visible, attr[0]);      // column 0
        assertEquals(Mesh.invisible, attr[6]);    // column 1
        assertEquals(Mesh.invisible, attr[2]);    // diagonal
    }

    @Test
    void messengerTracesTextsOfTheStringFile() {
        assertEquals(bCAD.stringTable.getString(7) + System.lineSeparator(), traced(() -> Messenger.Message(7)));
        assertFalse(BAMessenger.getString(BAMessages._idError).isEmpty());
    }

    @Test
    void surfaceDataRoundTripAndErrors() {
        SurfaceData sd = new SurfaceData();
        byte[] bytes = "3;0;10;10;1;1;0.0;0;1;1;2;2;".getBytes();
        double[] points = {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0};
        SurfaceData back = new SurfaceData(bytes, points);
        assertEquals(0, back.error);
        assertArrayEquals(bytes, back.GetByteRep());
        assertEquals(SurfaceData.version_error, new SurfaceData("2;0;".getBytes(), points).error);
        assertEquals(SurfaceData.no_data_error, new SurfaceData(null, points).error);
    }

    @Test
    void csurfaceIsBuiltDrawnStoredAndRestored() throws Exception {
        long ctxt = 105;
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++)
            ids[i] = bCAD.createPLine(ctxt, new double[] {0, i * 5, 0, 5, i * 5, 1, 10, i * 5, 0});
        CSurface cs = new CSurface(ctxt, 1, 1);
        cs.CreateNet(ctxt, ids, 4, 3, false);
        cs.DrawSurface();
        int surface = cs.GetCreatedObjects()[0];
        assertEquals(12, bCAD.getObjectShape(ctxt, surface).length / 3);
        cs.SetObjectData();
        CSurface back = new CSurface();
        back.GetObjectData(ctxt, surface);
        back.CreateNet();
        assertEquals(4, back.obj_dim);
        assertEquals(3, back.netdata[0].length);
        cs.Clear();
        assertNull(bCAD.getObjectShape(ctxt, surface));
        CSurface tooFew = new CSurface(1, 4, 0);
        tooFew.CreateNet(ctxt, ids, 4, 3, false);
        assertEquals(CSurface.notenough_arg_error, tooFew.CatchError());
    }
}
