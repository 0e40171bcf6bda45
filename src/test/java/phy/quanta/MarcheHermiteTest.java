/*
 * Exercises Marche, which plays wave-packet films loaded from data files against a potential step
 * or barrier, and the Hermite decomposition applets, where a tuner of bar weights and a function
 * window show a weighted sum of Hermite functions. Marche densities are read through PlotDataSet
 * by frame f and grid point i with the helpers beyond and at. The Hermite tests find toolbar
 * buttons by label with find and press, and wait for painted hot spots before dragging. Each test
 * loads its own applet and drives it with action strings, events or drags.
 */
package phy.quanta;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.dynaplot.PlotDataSet;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;

public class MarcheHermiteTest extends HolderTestCase {

    // ---------------------------------------------------------------- Marche

    /** fraction of the packet beyond x = w at frame f */
    static double beyond(PlotDataSet d, double w, int f) {
        // Trapezoid rule over the grid; returns out/all, which is NaN when the whole frame is
        // zero.
        double all = 0, out = 0;
        for (int i = 1; i < d.getNPoints(); i++) {
            // Area of the trapezoid between points i - 1 and i.
            double s = (d.Z(f, i) + d.Z(f, i - 1)) / 2 * (d.X(i) - d.X(i - 1));
            all += s;
            // A segment counts as beyond only if its left end is at or past w, so the one that
            // straddles w counts only in the total.
            if (d.X(i - 1) >= w) out += s;
        }
        return out / all;
    }

    static double at(PlotDataSet d, double x, int f) {
        // Exact double equality: x must be a grid value, otherwise the method throws.
        for (int i = 0; i < d.getNPoints(); i++) if (d.X(i) == x) return d.Z(f, i);
        throw new IllegalArgumentException("x = " + x + " is not on the grid");
    }

    @Test
    public void marcheShowsEachChoiceFromTheStart() {
        Marche m = (Marche) load("quantacd.Marche");
        m.flushApplet();
        MarcheWindow w = m.plotWindow;
        // The default film is the 225 meV step, shown from -400 to 400 nm with densities up to
        // 300.
        assertEquals(PhysicApplet.getWord("StepHeight") + " 225 meV", w.title);
        assertEquals(PhysicApplet.getWord("Position") + " [nm]", w.xLabel);
        assertEquals(-400, w.getX1(), 1e-9);
        assertEquals(400, w.getX2(), 1e-9);
        assertEquals(300, w.getY2(), 1e-9);

        m.actionPerformed("PLAY");
        pause(600);
        assertTrue(m.getSimulator().getTime() > 0.3);
        // Choosing a height restarts the film at time 0 and swaps in data set 0, the 150 meV step.
        m.actionPerformed("HEIGHT 0");
        assertTrue(m.getSimulator().getTime() < 0.1);
        assertSame(m.dataMarche[0], w.dataSet);
        assertEquals(150, w.param, 0);
        assertEquals(PhysicApplet.getWord("StepHeight") + " 150 meV", w.title);

        // The barrier starts on data set 5, the 10 nm one; WIDTH 0 picks set 4, the 5 nm one.
        m.actionPerformed("POTENTIAL 1");
        assertSame(m.dataMarche[5], w.dataSet);
        assertEquals(PhysicApplet.getWord("Tunnel1"), w.title);
        m.actionPerformed("WIDTH 0");
        assertSame(m.dataMarche[4], w.dataSet);
        assertEquals(PhysicApplet.getWord("Tunnel2"), w.title);
        m.actionPerformed("PAUSE");
    }

    @Test
    public void marcheFilesTellStepAndBarrierApart() {
        Marche m = (Marche) load("quantacd.Marche");
        // All six films have 101 frames on the same grid, and frame 0 lies entirely left of x = 0.
        for (int i = 0; i < 6; i++) {
            PlotDataSet d = m.dataMarche[i];
            assertTrue(d.dataReady);
            assertEquals(101, d.getNCurves());
            assertEquals(m.dataMarche[0].getNPoints(), d.getNPoints());
            assertEquals(0, beyond(d, 0, 0), 1e-9);   // t = 0: all on the left
        }
        // half way (500 fs): step of 150, 175 meV: most passes; 200, 225 meV: most is reflected
        assertTrue(beyond(m.dataMarche[0], 0, 50) > 0.8);
        assertTrue(beyond(m.dataMarche[1], 0, 50) > 0.7);
        assertTrue(beyond(m.dataMarche[2], 0, 50) < 0.3);
        assertTrue(beyond(m.dataMarche[3], 0, 50) < 0.01);
        // evanescent tail under the 225 meV step
        double tail = 0, far = 0;
        // Largest density over all frames at 2 nm and at 20 nm past the step.
        for (int f = 0; f < 101; f++) {
            tail = Math.max(tail, at(m.dataMarche[3], 2, f));
            far = Math.max(far, at(m.dataMarche[3], 20, f));
        }
        assertTrue(tail > 10 && far < 1);
        // barrier of 5 nm (index 4) lets more through than the one of 10 nm (index 5)
        assertTrue(beyond(m.dataMarche[4], 5, 50) > 0.15);
        assertTrue(beyond(m.dataMarche[5], 10, 50) < 0.05);
    }

    @Test
    public void aMarcheFileThatFailsToLoadLeavesNoDataSet() {
        Marche m = (Marche) load("quantacd.Marche");
        assertNotNull(m.dataSet);
        // A file that cannot be read leaves dataSet null rather than keeping the old one.
        m.LoadDataSet("none.adf");
        assertNull(m.dataSet);
    }

    @Test
    public void quantaMarcheLoadsItsFileOnTheTimerAndThenFitsTheAxis() {
        Marche m = (Marche) load("quanta.Marche");
        MarcheWindow w = m.plotWindow;
        // Waits up to 50 × 100 ms for the timer-driven load to finish.
        for (int i = 0; i < 50 && !(w.dataSet != null && w.dataSet.dataReady && !w.loadInProgress); i++) pause(100);
        assertTrue(w.dataSet.dataReady);
        assertFalse(w.loadInProgress);
        assertEquals(-400, w.getX1(), 1e-9);
        assertEquals(PhysicApplet.getWord("StepHeight") + " 225 meV", w.title);
    }

    // ------------------------------------------------- Hermite decomposition

    static Component find(Container c, Class k, String label) {
        // Depth-first search returning the first match.
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component x = c.getComponent(i);
            // When a label is given the match is cast to Button, so k must then be Button or a
            // subclass.
            if (k.isInstance(x) && (label == null || label.equals(((Button) x).getLabel()))) return x;
            if (x instanceof Container) {
                Component y = find((Container) x, k, label);
                if (y != null) return y;
            }
        }
        return null;
    }

    static void press(Component c, String label) {
        Button b = (Button) find((Container) c, Button.class, label);
        dispatch(b, new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
    }

    static void waitPainted(BufferedPanel p) {
        // Waits up to five seconds for a valid size and hot spots without failing, then 200 ms
        // more for the paint to finish.
        for (int i = 0; i < 50 && !(p.isSizeValid() && p.getHotSpotVector().size() > 0); i++) pause(100);
        pause(200);
    }

    @Test
    public void hermite1DraggingABarRedrawsTheSum() {
        HermiteDecomposition h = (HermiteDecomposition) load("quantacd.HermiteDecomposition1");
        h.flushApplet();
        WeightTuner t = h.tuner;
        waitPainted(t);
        // One hot spot per bar, ten bars.
        assertEquals(10, t.getHotSpotVector().size());

        // the approached bar becomes the state shown
        mouse(t, MouseEvent.MOUSE_MOVED, 0, t.getHotSpot(3).getX(), t.getHotSpot(3).getY() - 2);
        assertEquals(3, h.getFunctionWindow().currentState);

        int x = t.getHotSpot(0).getX();
        drag(t, x, t.getHotSpot(0).getY(), x, t.yScreen(1.0));
        assertEquals(1.0, t.getWeight(0), 0.02);
        double max = 0;
        for (int i = 0; i < 200; i++) max = Math.max(max, h.getFunctionWindow().dataSet.zData[0][i]);
        // phi_0(x) = pi^(-1/4) exp(-x^2/2) peaks at x = 0, so the peak of the sum is pi^(-1/4)
        // times weight 0.
        assertEquals(Math.pow(Math.PI, -0.25) * t.getWeight(0), max, 1e-3);

        press(h.getToolBar(), PhysicApplet.getWord("Clear"));
        // Clear zeroes every weight, so each of the first 200 samples is exactly 0.
        for (int i = 0; i < 200; i++) assertEquals(0, h.getFunctionWindow().dataSet.zData[0][i], 0);
    }

    @Test
    public void hermite2FitsTheTriangleAndRefitsWhenItMoves() {
        HermiteDecomposition h = (HermiteDecomposition) load("quantacd.HermiteDecomposition2");
        h.flushApplet();
        press(h.getToolBar(), PhysicApplet.getWord("Adjust"));
        WeightTuner t = h.tuner;
        // Expected coefficients of the symmetric triangle; odd ones are 0 by symmetry.
        double[] c = { 0.955, 0, -0.281, 0, 0.077 };
        for (int i = 0; i < 5; i++) assertEquals(c[i], t.getWeight(i), 2e-3);

        // drag the apex to the right: Auto refits, C1 is no more 0
        h.actionPerformed("TAB Function");
        TailorFunctionWindow f = h.getFunctionWindow();
        waitPainted(f);
        int x = f.getHotSpot(0).getX(), y = f.getHotSpot(0).getY();
        // Moving the apex 30 pixels right breaks the symmetry, so odd coefficients such as C1
        // appear after the refit.
        drag(f, x, y, x + 30, y);
        assertTrue(f.getFunctionCenter() > 1);
        assertTrue(t.getWeight(1) > 0.1);
    }

    @Test
    public void hermiteBaseAppletShowsItsPanelsInBothModes() {
        String[] modes = { "normal", "fit" };
        for (int k = 0; k < 2; k++) {
            HermiteDecomposition h = (HermiteDecomposition) load("quantacd.HermiteDecomposition mode=" + modes[k]);
            // validate lays the panels out so their widths are set before they are checked.
            h.validate();
            assertSame(h, h.tuner.getParent());
            assertSame(h, h.getFunctionWindow().getParent());
            assertSame(h, h.getToolBar().getParent());
            assertTrue(h.tuner.getWidth() > 0 && h.getFunctionWindow().getWidth() > 0);
            // Only fit mode has a shape choice.
            assertEquals(k == 1, h.getChoiceShape() != null);
        }
    }

    @Test
    public void tunerKeepsRoomForTwoHundredWeights() {
        HermiteDecomposition h = (HermiteDecomposition) load("quantacd.HermiteDecomposition1");
        // BASIS 200 enlarges the tuner to 200 weights, indices 0 to 199.
        h.actionPerformed("BASIS 200");
        assertEquals(200, h.tuner.getNPoints());
        h.actionPerformed("COEFF 199 0.5");
        assertEquals(0.5, h.tuner.getWeight(199), 0);
        double[] phi = h.hermitePolynomials.phi[199];
        // The function window's value at point 120 must match 0.5 phi_199 there, so the last index
        // reaches the sum.
        assertEquals(0.5 * phi[120], h.getFunctionWindow().dataSet.zData[0][120], 1e-12);
    }
}
