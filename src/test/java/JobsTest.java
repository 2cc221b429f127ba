/*
 * JUnit tests that each drive one area of the library with small worked inputs. Point input and
 * object selection read their clicks from text that type puts on System.in, the message window is
 * found among the open Swing dialogs by shown, and printed text is caught by traced. Each test
 * that draws uses its own context number. The geometry tests build lines with straight and circle
 * and check results that follow by hand from the coordinates.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import org.junit.jupiter.api.*;

/** One short test for each library job, through the project's own code and the stand-in host. */
class JobsTest {
    /**
     * Replaces the whole standard input with this text, so anything an earlier call left unread is
     * dropped before the next input call.
     */
    static void type(String input) {
        System.setIn(new ByteArrayInputStream(input.getBytes()));
    }

    /**
     * Swaps standard output for a buffer while r runs and restores it in finally, even when r
     * throws; the buffer's text is returned.
     */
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
        // The centre is the origin, a fresh zero array, and the typed point is 3 4 0, so the
        // radius is the square root of 9 + 16, which is 5.
        type("3 4 0\n");
        assertTrue(BAEditor.getRadius(ctxt, new double[3], p, out, BAEditor.cType_Circle, "radius"));
        assertEquals(5, out[0], 1e-9);
        // The r line cancels the input, so getVertex returns false.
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
        // The first click is near line a, the second is far from both lines and the third is near
        // line b; the empty line ends the selection, which yields a then b.
        type("0.5 0.2 0\n50 50 50\n9.8 5 0\n\n");
        assertArrayEquals(new int[] {a, b}, selector.selectBcObjects("", 1, false, false));
        // The kept pick is the vertex 0 0 0 of line a, not the typed 0.5 0.2 0.
        assertArrayEquals(new double[] {0, 0, 0}, selector.getSelections()[0].pick_coords);
        assertArrayEquals(new int[] {a, b}, bCAD.getSelectedObjects(ctxt));
        selector.clearContent();
        assertNull(bCAD.getSelectedObjects(ctxt));
        selector.addElement(new BASelectedObject(a));
        assertNull(selector.getSelections()[0].pick_coords);
        // With b already marked and no input left, this call returns b alone.
        bCAD.addToMarked(ctxt, new int[] {b}, true);
        assertArrayEquals(new int[] {b}, new BAObjectSelector(ctxt).selectBcObjects("", 1, true, false, 1));
        // The editor snaps 10.3 5 0 to the nearest vertex, the end of line b at 10 5 0.
        GCEditor snap = new GCEditor(ctxt, new double[] {10.3, 5, 0});
        snap.runEditor();
        assertArrayEquals(new double[] {10, 5, 0}, snap.picked_coord);
    }

    /**
     * Looks through the showing Swing dialogs for the Form stored in the root pane under the Form
     * class key, and returns it when it is a BAMessageWindow, else null.
     */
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
        // 3 of 4 steps shows as 75 on the progress bar.
        post.ShowProgress(3, 4, "busy");
        assertEquals(75, shown().ID_progress.getValue());
        post.ShowMessage("hello");
        assertEquals("hello", shown().ID_message.getText());
        assertTrue(shown().ID_message.getComponent().isVisible());
        int oneRow = shown().getWindow().getHeight();
        // The titled progress call moves the bar down to y 32 to make room for a second row, so
        // the window grows taller than the one-row height measured above.
        post.ShowProgress("Step", 1, 2);
        assertEquals(32, shown().ID_progress.getComponent().getY());
        assertTrue(shown().getWindow().getHeight() > oneRow);
        BAMessageWindow closed = shown();
        // After hiding, no window shows, and the next message shows a different window object.
        post.HideMessageWindow();
        assertNull(shown());
        post.ShowMessage("working");
        assertNotSame(closed, shown());
        // clearState closes the window and empties the error list.
        post.clearState();
        assertNull(shown());
        assertEquals(0, post.getErrors().length);
    }

    @Test
    void splineMathMeshesAndIntersects() {
        // Resampling the three-point arch with n 5 and flag false gives 5 points, 15 values, and
        // keeps the last input point as the last output point.
        double[] s = BASplineMath.MakeSpline(new double[] {0, 0, 0, 5, 5, 0, 10, 0, 0}, 5, false);
        assertEquals(15, s.length);
        assertArrayEquals(new double[] {10, 0, 0}, java.util.Arrays.copyOfRange(s, 12, 15), 1e-6);
        MLine[] lines = {new MLine(new double[] {0, 0, 0, 10, 0, 0}), new MLine(new double[] {0, 10, 0, 10, 10, 0})};
        // The two lines lie at y 0 and y 10, so a 3 by 3 mesh holds 9 points, and the middle one,
        // values 12 to 14, sits at 5 5 0.
        double[] mesh = BASplineMath.CreateMesh(lines, 3, 3);
        assertArrayEquals(new double[] {5, 5, 0}, java.util.Arrays.copyOfRange(mesh, 12, 15), 1e-9);
        double[] indented = Tools.CreateMesh(lines, 3, 2, new double[][] {{1, 1, 1, 1}, {0, 0, 0, 0}});
        assertArrayEquals(new double[] {1, 0, 0}, java.util.Arrays.copyOfRange(indented, 0, 3), 1e-6);
        // The vertical curve at x 5 from y -5 to 5 crosses the flat one at 5 0 0, which is 5 from
        // the origin.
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
        // A 5 by 5 grid of vertices: each of the 16 cells is split into the triangles p, p+v,
        // p+v+1 and p, p+v+1, p+1, six indices per cell, and every edge attribute starts at zero.
        double[] verts = new double[v * rows * 3];
        int[] idx = new int[6 * (v - 1) * (rows - 1)];
        for (int i = 0, f = 0; i < rows - 1; i++)
            for (int j = 0; j < v - 1; j++, f += 6) {
                int p = i * v + j;
                System.arraycopy(new int[] {p, p + v, p + v + 1, p, p + v + 1, p + 1}, 0, idx, f, 6);
            }
        int id = bCAD.createSurface(ctxt, verts, idx, new int[idx.length]);
        RegularMesh mesh = new RegularMesh(ctxt, id);
        // There are 4 cells across, one fewer than the 5 vertices in a row.
        assertEquals(4, mesh.GetCrossDim());
        assertEquals(0, mesh.ChangeVFactor(2, 4));
        // Attributes follow the indices: entry 0 is the edge p to p+v of the first cell, entry 2
        // is the edge p+v+1 back to p, and entry 6 is the first edge of the next cell.
        int[] attr = bCAD.getSurfaceEdgeAttributes(ctxt, id);
        assertEquals(Mesh.visible, attr[0]);      // column 0
        assertEquals(Mesh.invisible, attr[6]);    // column 1
        assertEquals(Mesh.invisible, attr[2]);    // diagonal
        mesh.external_mesh.ext = new EXT3D[] {mesh.external_mesh.ext[0], new EXT3D()}; // a second extent, not forced
        assertEquals(0, mesh.ChangeVFactor(2, 4));
    }

    @Test
    void messengerTracesTextsOfTheStringFile() {
        // Message(7) prints string 7 of the string table followed by the line separator, which
        // traced catches.
        assertEquals(bCAD.stringTable.getString(7) + System.lineSeparator(), traced(() -> Messenger.Message(7)));
        assertFalse(BAMessenger.getString(BAMessages._idError).isEmpty());
    }

    @Test
    void surfaceDataRoundTripAndErrors() {
        SurfaceData sd = new SurfaceData();
        byte[] bytes = "3;0;10;10;1;1;0.0;0;1;1;2;2;".getBytes();
        double[] points = {0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0};
        // Four points with a header whose first field is 3 read back without error and write out
        // the same bytes; a first field of 2 gives version_error, and no bytes give no_data_error.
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
        // Three lines at y 0, 5 and 10, each with its middle vertex raised to z 1.
        for (int i = 0; i < 3; i++)
            ids[i] = bCAD.createPLine(ctxt, new double[] {0, i * 5, 0, 5, i * 5, 1, 10, i * 5, 0});
        CSurface cs = new CSurface(ctxt, 1, 1);
        cs.CreateNet(ctxt, ids, 4, 3, false);
        cs.DrawSurface();
        int surface = cs.GetCreatedObjects()[0];
        // A 4 by 3 net draws a surface of 4 x 3 = 12 vertices.
        assertEquals(12, bCAD.getObjectShape(ctxt, surface).length / 3);
        // SetObjectData stores the net on the drawn surface; a new CSurface reads it back with
        // GetObjectData and rebuilds the same 4 by 3 net.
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
        CSurface unread = new CSurface();
        // A SurfaceData made from no bytes and no points leaves CreateNet with
        // initialization_error.
        unread.CreateNet(new SurfaceData(null, null));
        assertEquals(CSurface.initialization_error, unread.CatchError());
    }

    static PolyLine straight(double x0, double y0, double x1, double y1) {
        // Eleven vertices a tenth of the way apart from x0 y0 to x1 y1 at z 0; the result is
        // rebuilt from the coordinate array.
        PolyLine l = new PolyLine(11);
        for (int i = 0; i <= 10; i++)
            l.InitValue(x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0, i);
        return new PolyLine(l.GetVertices());
    }

    static PolyLine circle(double r) {
        // Thirteen vertices 30 degrees apart, so vertex 12 repeats vertex 0 and the ring is
        // closed.
        PolyLine l = new PolyLine(13);
        for (int i = 0; i <= 12; i++)
            l.InitValue(r * Math.cos(Math.PI * i / 6), r * Math.sin(Math.PI * i / 6), 0, i);
        return new PolyLine(l.GetVertices());
    }

    @Test
    void netArrangesLinesAcrossSlidersAndCutsACell() {
        Net net = new Net(2, 2);
        net.InitLine(straight(10, 8, 0, 8), 0);
        net.InitLine(straight(0, 2, 10, 2), 1);
        net.InitSlider(straight(8, 0, 8, 10), 0);
        net.InitSlider(straight(2, 0, 2, 10), 1);
        assertEquals(0, net.Arrange(0.01, 10));
        assertEquals(0, net.Intersect(0.01, 10));
        // Cell 0 0 has its side on y 2 cut between the sliders: from 8 2 to 2 2 in steps of 1,
        // which gives 7 vertices; sides 1 and 2 end at 8 8 and 2 8.
        PolyLine[] cell = net.GetRag(0, 0);
        assertEquals(7, cell[0].dim);
        assertArrayEquals(new double[] {8, 2, 0}, cell[0].GetVertex(0), 1e-9);
        assertArrayEquals(new double[] {2, 2, 0}, cell[0].GetVertex(6), 1e-9);
        assertArrayEquals(new double[] {2, 8, 0}, cell[2].GetVertex(6), 1e-9);
        assertArrayEquals(new double[] {8, 8, 0}, cell[1].GetVertex(6), 1e-9);
        // A slider moved to x 20 misses both lines, and Intersect returns 1.
        net.InitSlider(straight(20, 0, 20, 10), 1);
        assertEquals(1, net.Intersect(0.01, 10));

        ClosedNet rings = new ClosedNet(2, 2);
        // Circles of radius 6 and 3, with sliders from the origin at 150 and 60 degrees, each 10
        // long.
        rings.InitLine(circle(6), 0);
        rings.InitLine(circle(3), 1);
        rings.InitSlider(straight(0, 0, -5 * Math.sqrt(3), 5), 0);
        rings.InitSlider(straight(0, 0, 5, 5 * Math.sqrt(3)), 1);
        assertEquals(0, rings.Arrange(0.01, 10));
        assertArrayEquals(new double[] {1.5, 1.5 * Math.sqrt(3), 0}, rings.lines[0].GetVertex(0), 1e-9);
        assertArrayEquals(new double[] {-1.5 * Math.sqrt(3), 1.5, 0}, rings.lines[0].GetVertex(3), 1e-9);
        assertEquals(0, rings.Intersect(0.01, 10));
        rings.ReDimention();
        assertEquals(3, rings.sliders.length);
        assertEquals(rings.lines[0].dim - 1, rings.lbrk[0][2].seg);
    }

    @Test
    void polylineAndShapeRules() throws Exception {
        PolyLine line = straight(0, 0, 10, 0);
        // The points are x 4 (segment 4, t 0) and x 2.5 (segment 2, t 0.5); the cut runs from 2.5
        // to 4 even though the later point is passed first.
        PolyLine cut = line.CutByPoints(new Xpoint(4, null, 0), new Xpoint(2, null, 0.5));
        assertEquals(4, cut.dim);
        assertEquals(2.5, cut.GetVertex(0)[0], 1e-9);
        assertEquals(4, cut.GetVertex(3)[0], 1e-9);
        assertEquals(4, line.GetSubPolyLine(2, 5).dim);
        assertEquals(3, line.GetSubPolyLine(2, 5).GetLength(), 1e-9);
        assertEquals(3, line.FindSegment(new CVector(2.5, 0, 0), 0));
        Xpoint[] hitAfterNearMiss = line.Intersect(new PolyLine(new double[] {10, 1, 0, 6, 3, 0, 2, 0, 0, 2, -3, 0}), 0.01, 10.0);
        // The first crossing returned is the vertex 2 0 0, where the other line reaches the x
        // axis.
        assertArrayEquals(new double[] {2, 0, 0}, hitAfterNearMiss[0].point.vect, 1e-9);
        assertTrue(line.IsInBound(new double[] {5, 0, 0}));
        assertFalse(line.IsInBound(new double[] {5, 1, 0}));
        PolyLine back = new PolyLine();
        // The pick 9 1 0 is nearer the end at x 10, so the line is turned to start there.
        back.Create(line.GetVertices(), new double[] {9, 1, 0});
        assertEquals(10, back.GetVertex(0)[0], 1e-9);
        back.ReCreate(3, -1);
        assertEquals(7, back.GetVertex(0)[0], 1e-9);
        assertEquals(0, back.GetVertex(4)[0], 1e-9);
        line.Move(new CVector(0, 1, 0));
        assertTrue(line.IsInBound(new double[] {5, 1, 0}));
        // Scale doubles the base as well as the vertices: after the move by y 1, the base becomes
        // 0 2 0 and the length becomes 20.
        line.Scale(2);
        assertEquals(20, line.GetLength(), 1e-9);
        assertArrayEquals(new double[] {0, 2, 0}, line.base.vect, 1e-9);
        assertTrue(line.IsInBound(new double[] {15, 2, 0}));
        NumList ids = new NumList(new NumList());
        assertEquals(0, ids.Insert(7));
        // On this open square, Tng(3, true) is vertex 0 minus vertex 3: (0 0 0) - (0 10 0) = 0 -10
        // 0.
        assertArrayEquals(new double[] {0, -10, 0}, new PolyLine(new double[] {0, 0, 0, 10, 0, 0, 10, 10, 0, 0, 10, 0}).Tng(3, true).vect, 1e-9);
        PolyLine ring = circle(3);
        // The ring is rebuilt to start at the given point 0 3.1 0.
        ring.CreateClosedLine(new CVector(0, 3.1, 0), false, 13, false);
        assertArrayEquals(new double[] {0, 3.1, 0}, ring.GetVertex(0), 1e-9);

        Shape triangle = new Shape(new double[] {3, 0, 0, 0, 3, 0, -3, -3, 0});
        // A segment along z through the origin meets the triangle on segment 0, at the origin.
        triangle.Intersect(new PolyLine(new double[] {0, 0, -2, 0, 0, 2}), 0);
        assertEquals(0, triangle.Seg());
        assertEquals(0, triangle.bp.point.Mod(), 1e-9);
        // After a quarter turn about x the triangle lies in the x z plane, so the y segment from
        // -2 to 2 meets it halfway, at t 0.5.
        triangle.Rotate(new CVector(1, 0, 0), Math.PI / 2, true);
        triangle.Intersect(new PolyLine(new double[] {0, -2, 0, 0, 2, 0}), 0);
        assertEquals(0.5, triangle.bp.t, 1e-9);
        triangle.Recreate(2, -1);
        // Recreate(2, -1) makes the old third vertex, -3 -3 0, the first one; turned about x, it
        // is -3 0 -3.
        assertArrayEquals(new double[] {-3, 0, -3}, triangle.PointWCS(0).vect, 1e-9);

        Plane plane = new Plane(new CVector(0, 0, 1), new CVector(0, 0, 1));
        // The plane z 1 with normal z is crossed on segment 1, between z 0.5 and 2; a line from z
        // 2 to 3 never reaches it and gets seg -1.
        Xpoint hit = plane.Intersect(new PolyLine(new double[] {5, 5, 0, 5, 5, 0.5, 5, 5, 2}));
        assertEquals(1, hit.seg);
        assertArrayEquals(new double[] {5, 5, 1}, hit.point.vect, 1e-9);
        assertEquals(-1, plane.Intersect(new PolyLine(new double[] {0, 0, 2, 0, 0, 3})).seg);
    }

    @Test
    void planarAndSpatialRules() {
        CVector at = new CVector();
        // The diagonals of the 4 by 4 square meet at 2 2; the short segment that ends at 1 1 stops
        // before the other diagonal.
        assertTrue(new Segment(0, 0, 4, 4).Intersect(new Segment(0, 4, 4, 0), at));
        assertArrayEquals(new double[] {2, 2, 0}, at.vect, 1e-9);
        assertFalse(new Segment(0, 0, 1, 1).Intersect(new Segment(0, 4, 4, 0)));
        // The x axis and a line along y at z 3 are 3 apart.
        assertEquals(3, new Line_3d(new CVector(0, 0, 0), new CVector(1, 0, 0)).distanceTo(new Line_3d(new CVector(0, 0, 3), new CVector(0, 1, 3))), 1e-9);
        assertEquals(4, new Segment_3d(new CVector(0, 0, 0), new CVector(1, 0, 0)).distance(new Segment_3d(new CVector(3, 4, 0), new CVector(3, 6, 0))), 1e-9);
        Box small = new Box(new CVector(1, 1, 1), new CVector(2, 2, 2));
        // The small box lies inside the large one, the box around the segment with margin 0.1
        // passes through it, and a box starting at 3 3 3 stays beyond its corner 2 2 2.
        assertTrue(small.isIntersect(new Box(new CVector(0, 0, 0), new CVector(3, 3, 3)), false));
        assertTrue(small.isIntersect(new Box(new Segment_3d(new CVector(0, 1.5, 1.5), new CVector(3, 1.5, 1.5)), 0.1), false));
        assertFalse(small.isIntersect(new Box(new CVector(3, 3, 3), new CVector(4, 4, 4)), false));
        Rectangle rect = new Rectangle(new double[] {0, 0, 0}, new double[] {2, 1, 0});
        for (int e = 0; e < 4; e++)
            assertArrayEquals(java.util.Arrays.copyOfRange(rect.GetEdge(e), 3, 6), java.util.Arrays.copyOfRange(rect.GetEdge((e + 1) % 4), 0, 3));
        SquareArea area = new SquareArea(new double[] {0, 0, 0}, new double[] {10, -5, 0}, 1);
        SquareArea back = new SquareArea(new double[] {10, -5, 0}, new double[] {0, 0, 0}, 1);
        // Each area is tested with its corners in both orders; with margin 1, x 11.5 lies beyond
        // 10 + 1 and is outside.
        for (SquareArea a : new SquareArea[] {area, back}) {
            assertTrue(a.IsIn(new double[] {0, 0, 0}, new double[] {10, -5, 0}));
            assertTrue(a.IsIn(new double[] {-1, -6, 0}, new double[] {11, 1, 0}));
            assertFalse(a.IsIn(new double[] {0, 0, 0}, new double[] {11.5, 0, 0}));
        }
        LineArea along = new LineArea(new double[] {0, 0, 0}, new double[] {10, 0, 0}, 1);
        assertTrue(along.IsIn(new double[] {5, 0, 0}, new double[] {1, 0.5, 0}));
        assertFalse(along.IsIn(new double[] {1, -1, 0}, new double[] {2, 1, 0}));
        double[] y = {0, 1, 0};
        // The rotation built from x and y turns y onto x, as checked on y itself.
        CVector.getDefinedRotation(new CVector(1, 0, 0), new CVector(y)).tform_Vector(y, y, true);
        assertArrayEquals(new double[] {1, 0, 0}, y, 1e-9);
        Ruler[] halves = new Ruler(0, 9).divide();
        assertArrayEquals(new int[] {0, 4}, halves[0].sections);
        assertArrayEquals(new int[] {5, 9}, halves[1].sections);
    }
}
