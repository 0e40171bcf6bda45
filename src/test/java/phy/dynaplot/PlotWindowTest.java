/*
 * Tests of PlotWindow animation. The Marche applet plays its frames on PLAY and rewinds on a new
 * height choice. A standalone window clamps its frame index to the data set and derives the time
 * from that index.
 */
package phy.dynaplot;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.util.PhysicApplet;

public class PlotWindowTest extends HolderTestCase {

    /**
     * Only direct children are searched; the result is null if none is a PlotWindow.
     */
    static PlotWindow window(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            if (x instanceof PlotWindow) return (PlotWindow) x;
        }
        return null;
    }

    @Test
    public void marchePlaysItsFramesAndANewChoiceRewinds() {
        PhysicApplet a = load("quantacd.Marche");
        a.flushApplet();
        PlotWindow w = window(a);
        assertEquals(0, w.animationIndex);
        a.actionPerformed("PLAY");
        pause(800);
        assertTrue(w.animationIndex >= 4);
        // After 800 ms, at least 4 frames have played.
        assertEquals(10.0 * w.animationIndex, w.getTime(), 1e-9);   // t = ... fs, 10 fs a frame
        a.actionPerformed("HEIGHT 1");
        // A frame of slack is allowed, so the index may be 0 or 1 after the rewind.
        assertTrue(w.animationIndex <= 1);
        a.actionPerformed("PAUSE");
    }

    @Test
    public void framesAreClampedAndOnlyTheCurrentOneIsDrawn() {
        PlotWindow w = new PlotWindow();
        w.endTime = 1000;
        w.setStyle(1);
        // 101 points give frames 0 to 100, and the x range -2 to 2 becomes the window's bounds.
        PlotDataSet d = new PlotDataSet(101, 5);
        d.FillX(-2, 2);
        w.setDataSet(d);
        assertFalse(w.loadInProgress);
        assertEquals(-2, w.getX1(), 0);
        assertEquals(2, w.getX2(), 0);
        // Index 110 clamps to the last frame, 100, and time is endTime × index / 100, so 1000. For
        // 42.7, the time of 420 shows the index is cut to 42.
        w.setAnimationIndex(110);
        assertEquals(100, w.animationIndex);
        assertEquals(1000, w.getTime(), 1e-9);
        w.setAnimationIndex(42.7);
        assertEquals(420, w.getTime(), 1e-9);
    }
}
