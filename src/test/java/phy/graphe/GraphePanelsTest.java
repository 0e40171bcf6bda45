/*
 * Tests of phy.graphe pieces: curve colours after a half-transparent fill, a click on a zoomable
 * viewer, a remote drag turning a 3-D child, and an arrow set up after construction. Viewers are
 * shown in a frame stored in the shared field, so the base close() disposes it. They are painted
 * onto an image on the event thread so pixels can be read.
 */
package phy.graphe;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.function.Function;
import phy.util.Point3D;

/** The panels and drawables of phy.graphe that the jobs' plots rest on. */
public class GraphePanelsTest extends HolderTestCase {

    static Function constant(final double c) {
        return new Function() {
            public double getValue(double x) { return c; }
        };
    }

    /** a FunctionViewer on x in [0, 5], y in [0, 1] */
    static FunctionViewer viewer() {
        FunctionViewer v = new FunctionViewer();
        v.setXAxis(0, 5);
        v.setYAxis(0, 1);
        return v;
    }

    /** shows v in a frame, then paints it on image as AWT does */
    void show(FunctionViewer v, BufferedImage image) {
        // Showing the frame gives v a real size before the paint.
        frame = new Frame();
        frame.add(v);
        frame.setSize(400, 300);
        frame.setVisible(true);
        paint(v, image.getGraphics());
    }

    @Test
    public void aHalfTransparentCurveLeavesTheNextCurveInItsOwnColour() {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        FunctionViewer v = viewer();
        v.addFunction(constant(0.5), FunctionViewerParameter.FILL_HALFTRANS, Color.blue);
        v.addFunction(constant(0.25), FunctionViewerParameter.DRAW, Color.green);
        show(v, image);
        // This counts pure-green pixels down the column at x = 2.5. The green line at 0.25 lies
        // inside the blue fill up to 0.5, so any green pixel means the fill did not tint it.
        int x = v.xScreen(2.5), green = 0;
        for (int y = 0; y < v.getHeight(); y++)
            if ((image.getRGB(x, y) & 0xffffff) == 0x00ff00) green++;
        assertTrue(green > 0);
    }

    @Test
    public void aClickOnAZoomableViewerKeepsItsScale() {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        FunctionViewer v = viewer();
        v.addFunction(constant(0.5));
        v.setZoomable(true);
        show(v, image);
        double x1 = v.getX1(), x2 = v.getX2(), y1 = v.getY1(), y2 = v.getY2();
        // A press and release at the same point, with no drag, must leave all four bounds exactly
        // as they were.
        mouse(v, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1_DOWN_MASK, 150, 100);
        mouse(v, MouseEvent.MOUSE_RELEASED, 0, 150, 100);
        assertEquals(x1, v.getX1(), 0);
        assertEquals(x2, v.getX2(), 0);
        assertEquals(y1, v.getY1(), 0);
        assertEquals(y2, v.getY2(), 0);
    }

    @Test
    public void aRemoteDragTurnsAThreeDimensionalChild() {
        BufferedPanel parent = new BufferedPanel();
        parent.setLayout(null);
        BufferedPanel child = new BufferedPanel();
        child.setMouse3D(true);
        parent.add(child);
        parent.setBounds(0, 0, 200, 200);
        child.setBounds(50, 50, 100, 100);
        // Remote mouse coordinates are the parent's. (100, 100) lies inside the child at (50,
        // 50)–(150, 150), and the 25-pixel move is a quarter of the child's width.
        parent.actionPerformed(new ActionEvent(parent, 0, "REMOTE_MOUSE XY 100 100"));
        parent.actionPerformed(new ActionEvent(parent, 0, "REMOTE_MOUSE DOWN"));
        parent.actionPerformed(new ActionEvent(parent, 0, "REMOTE_MOUSE XY 125 100"));
        // a quarter of the child's width turns it a quarter turn about y
        assertEquals(0, child.graphics.getRotationMatrix().mul(new Point3D(1, 0, 0)).x, 1e-9);
    }

    @Test
    public void anArrowBuiltEmptyIsDrawnWithItsHead() {
        BufferedImage empty = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        BufferedImage built = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        PointLineSegment seg = new PointLineSegment(new Point(10, 50), new Point(90, 50));
        DrawableArrow arrow = new DrawableArrow();
        arrow.setSegment(seg);
        arrow.setColor(Color.white);
        // Each arrow is drawn in white on its own black image, and every pixel is compared, so a
        // missing head shows as a difference.
        arrow.paint(new PhyGraphics(empty.getGraphics()));
        DrawableArrow reference = new DrawableArrow(seg);
        reference.setColor(Color.white);
        reference.paint(new PhyGraphics(built.getGraphics()));
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++)
                assertEquals(built.getRGB(x, y), empty.getRGB(x, y));
    }
}
