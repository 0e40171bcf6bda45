/*
 * Drives the MultiPuits applet and its Quantization variants through command strings, toolbar
 * check boxes, remote-mouse drags and key presses. It then checks the computed energy levels, wave
 * functions and display flags of the window. loadWell stores the applet and its window in the
 * shared fields a and w, and each helper reads them, so loadWell must run before drag, click or
 * assertLevels. Several tests check that flags, the view and mouse activity change only after
 * flushApplet. The last test builds a structure object directly, with no applet.
 */
package phy.quanta;

import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.util.PhysicApplet;

/** MultiPuits and the Quantization applets, Puits. */
public class PotentialWellsTest extends HolderTestCase {

    MultiPuits a;
    MultiPuitsWindow w;

    /** loads the applet and waits for the window's first painting */
    void loadWell(String commandLine) {
        a = (MultiPuits) load(commandLine);
        w = a.getMultiPuitsWindow();
        // Polls at most 50 times, 100 ms apart, so a window that never registers a hot spot costs
        // 5 s, after which the test goes on and fails on its own asserts.
        for (int i = 0; i < 50 && w.getHotSpotVector().size() == 0; i++) pause(100);   // built and painted
        pause(200);
    }

    /** drags with the timeline's remote mouse, then gives the mouse back */
    void drag(int x0, int y0, int x1, int y1) {
        a.actionPerformed("REMOTE_MOUSE XY " + x0 + " " + y0);
        a.actionPerformed("REMOTE_MOUSE DOWN");
        // An intermediate move at the target x and the mean y comes between press and release, so
        // the drag arrives in two moves: for y0 = 100 and y1 = 300 it passes y = 200.
        a.actionPerformed("REMOTE_MOUSE XY " + x1 + " " + ((y0 + y1) / 2));
        a.actionPerformed("REMOTE_MOUSE XY " + x1 + " " + y1);
        a.actionPerformed("REMOTE_MOUSE UP");
        a.actionPerformed("REMOTE_MOUSE OFF");
    }

    void assertLevels(double[] expected, double delta) {
        // The min lets this pass whenever nLevels is at least the expected count, so extra levels
        // are allowed but fewer fail: with nLevels 7 and 5 expected, min(7, 5) = 5 passes, while
        // with 3 the min gives 3 and fails.
        assertEquals(expected.length, Math.min(w.puits.nLevels, expected.length));
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], w.puits.getEnergy(i), delta);
    }

    /** clicks a check box of the toolbar, found by its label */
    void click(String word, boolean state) {
        Component[] c = a.getToolBar().getComponents();
        for (int i = 0; i < c.length; i++)
            if (c[i] instanceof Checkbox && ((Checkbox) c[i]).getLabel().equals(PhysicApplet.getWord(word))) {
                Checkbox cb = (Checkbox) c[i];
                assertTrue(word + " enabled", cb.isEnabled());
                cb.setState(state);
                // Checkbox.setState fires no item listeners in AWT, so the matching SELECTED or
                // DESELECTED event is dispatched by hand for the applet to react.
                dispatch(cb, new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
                return;
            }
        // Reached only when no check box carries the label PhysicApplet.getWord gives for the
        // word.
        fail("no check box " + word);
    }

    @Test
    public void multiPuitsDragSnapsToALevelAndKeysMoveE() {
        loadWell("quantacd.MultiPuits");
        assertLevels(new double[] {0.69, 1.28, 1.88, 2.26, 2.65}, 0.01);
        double level = w.puits.getEnergy(2);
        // Starts the drag at energy 2 and releases it on level 2's energy; the next assert expects
        // the energy to equal that level exactly.
        drag(w.xScreen(0.25), w.yScreen(2), w.xScreen(0.25), w.yScreen(level));
        assertEquals(level, w.puits.getEnergy(), 0);
        assertEquals(0, w.puits.getA(w.puits.nSteps - 1), 0);      // decays on the right
        assertTrue(Math.abs(w.puits.psi(0.99)) < 0.05 && Math.abs(w.puits.psi(-0.99)) < 0.05);
        dispatch(w, new KeyEvent(w, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        // One VK_UP press raises the energy from the snapped level by getVPixel, the energy of one
        // vertical pixel.
        assertEquals(level + w.graphics.getVPixel(), w.puits.getEnergy(), 1e-9);
        a.actionPerformed("SHOW V");                             // the timeline reaches the window
        assertTrue(w.isFlagSet("V"));
    }

    @Test
    public void multiPuitsToolbarSwitchesModeAndSymmetry() {
        loadWell("quantacd.MultiPuits");
        click("ShowLevels", true);
        assertTrue(w.showEnergyLevels && !w.showWaveFunctions && !w.showTrialFunction);
        click("TrialFunction", true);
        assertTrue(!w.showEnergyLevels && !w.showWaveFunctions && w.showTrialFunction);
        click("ShowFunctions", true);
        assertTrue(w.showEnergyLevels && w.showWaveFunctions && !w.showTrialFunction);
        click("Sym", true);
        assertTrue(w.isSym());
        // With symmetry on, the first abscissa is the negative of x[nSteps-2].
        assertEquals(-w.puits.x[0], w.puits.x[w.puits.nSteps - 2], 1e-12);
        assertEquals(4, w.puits.nLevels);
        assertEquals(5, w.dataSet.getNCurves());                  // eigenfunctions of the new potential
        int last = w.puits.nLevels;                              // the last one computed is still in puits
        // Curve nLevels holds the last level's wave function at half scale, raised to its energy:
        // at point 120 its Z is 0.5 times psi(X) plus the energy of level nLevels-1.
        assertEquals(0.5 * w.puits.psi(w.dataSet.X(120)) + w.puits.getEnergy(last - 1), w.dataSet.Z(last, 120), 1e-12);
    }

    @Test
    public void quantization2ConstantPotentialSineAboveExponentialBelow() {
        loadWell("quantacd.Quantization2");
        assertEquals(1, w.puits.nSteps);
        // Before the flush no scripted flag is set; the flush brings WAVE, EQ4 and mouse activity.
        assertFalse(w.isFlagSet("WAVE") || w.isFlagSet("EQ1"));
        a.flushApplet();
        assertTrue(w.isFlagSet("WAVE") && w.isFlagSet("EQ4") && w.isMouseActive());
        assertTrue(w.isFreeWave());
        assertTrue(w.puits.waveVector(0) > 0);
        // Drags the energy from 2 down to 0.5; afterwards the wave is no longer free, and psi is
        // positive and lowest at the centre, rising towards both edges.
        drag(w.xScreen(0), w.yScreen(2), w.xScreen(0), w.yScreen(0.5));
        assertFalse(w.isFreeWave());
        assertTrue(w.puits.psi(-0.9) > w.puits.psi(0) && w.puits.psi(0.9) > w.puits.psi(0) && w.puits.psi(0) > 0);
    }

    @Test
    public void quantization3StepContinuity() {
        loadWell("quantacd.Quantization3");
        // The view's right limit moves from -1 to 1 only at the flush.
        assertEquals(-1, w.getXViewMax(), 0);
        assertFalse(w.isFlagSet("POINT_CONT_1"));
        a.flushApplet();
        assertTrue(w.isFlagSet("EQ11") && w.isFlagSet("EQ12") && w.isFlagSet("POINT_CONT_1") && !w.isFlagSet("ARROW"));
        assertEquals(1, w.getXViewMax(), 0);
        assertEquals(2, w.puits.nSteps);
        // psi and psi' are compared just either side of the step at x = 0, within 1e-6 and 1e-4.
        assertEquals(w.puits.psi(-1e-9), w.puits.psi(1e-9), 1e-6);
        assertEquals(w.puits.psiPrime(-1e-9), w.puits.psiPrime(1e-9), 1e-4);
    }

    @Test
    public void quantization4SquareWell() {
        loadWell("quantacd.Quantization4");
        // The first region's B coefficient starts non-zero, and the CANCEL_B1 command sets it to
        // 0.
        assertTrue(w.puits.getB(0) != 0);                         // divergence kept
        a.actionPerformed("CANCEL_B1");
        assertEquals(0, w.puits.getB(0), 0);
        a.flushApplet();
        assertLevels(new double[] {0.154, 0.613, 1.365, 2.382, 3.573}, 0.002);
        assertEquals(5, w.getNLevelsShown());
        assertTrue(w.isFlagSet("EQ16") && w.isFlagSet("CROSS_1"));
    }

    @Test
    public void quantization4ShowsTheTrialFunctionInRegionIBeforeTheTimeLine() {
        loadWell("quantacd.Quantization4");
        BufferedImage img = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_RGB);
        paint(w, img.getGraphics());
        int yellow = 0;
        // Counts exact yellow pixels left of x = -0.35, the left boundary of the square well,
        // after a single paint with no flush; more than 50 means the trial function is drawn
        // there.
        for (int x = 0; x < w.xScreen(-0.35); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) == Color.yellow.getRGB()) yellow++;
        assertTrue("yellow in region I: " + yellow, yellow > 50);
    }

    @Test
    public void quantization5And6SmoothWells() {
        loadWell("quantacd.Quantization5");
        a.flushApplet();
        assertLevels(new double[] {0.367, 1.295, 2.424, 3.480}, 0.002);
        // After the flush the trial energy is exactly 3.7.
        assertEquals(3.7, w.puits.getEnergy(), 0);
        // Reloading replaces a and w, so the following asserts read the Quantization6 window.
        loadWell("quantacd.Quantization6");
        a.flushApplet();
        assertLevels(new double[] {0.302, 1.070, 2.028, 2.989, 3.802}, 0.002);
        assertTrue(w.isFlagSet("EQ11") && w.isFlagSet("WAVE"));
    }

    @Test
    public void quantization7DichotomyHomesInOnALevel() {
        loadWell("quantacd.Quantization7");
        a.actionPerformed("SEARCH 2");
        a.actionPerformed("EMIN 1");
        a.actionPerformed("EMAX 3");
        a.actionPerformed("DICHOMAX 2");
        // With EMIN 1, DICHOMAX 2 leaves the energy at the midpoint 1.5. The arguments then follow
        // a bisection, each being the midpoint just reached: 1.5 and 1.75 as lower bounds give
        // 1.75 and 1.875, and 1.875 as upper bound gives (1.75 + 1.875) / 2 = 1.8125.
        assertEquals(1.5, w.puits.getEnergy(), 0);
        String[] steps = {"DICHOMIN 1.5", "DICHOMIN 1.75", "DICHOMAX 1.875", "DICHOMAX 1.8125"};
        for (int i = 0; i < steps.length; i++) a.actionPerformed(steps[i]);
        // After the four steps the energy must equal level 2 exactly, and the wave must decay on
        // the right.
        assertEquals(w.puits.getEnergy(2), w.puits.getEnergy(), 0);
        assertEquals(0, w.puits.getA(w.puits.nSteps - 1), 0);
    }

    @Test
    public void quantization8SymmetricAndLockedUntilFlush() {
        loadWell("quantacd.Quantization8");
        assertTrue(w.isSym() && !w.isMouseActive() && !w.showTrialFunction);
        Component[] c = a.getToolBar().getComponents();
        // Before the flush every toolbar component is disabled, so click would fail its enabled
        // check here.
        for (int i = 0; i < c.length; i++) assertFalse(c[i].isEnabled());
        int n = w.dataSet.getNPoints();
        for (int l = 0; l < w.puits.nLevels; l++) {                // even, odd, even, ...
            double e = w.puits.getEnergy(l), s = (l % 2 == 0) ? 1 : -1;
            // The curve's offset from its level at point 30 must equal, for even l, the offset at
            // the mirrored point n-31, and its negative for odd l.
            assertEquals(w.dataSet.Z(l + 1, 30) - e, s * (w.dataSet.Z(l + 1, n - 1 - 30) - e), 1e-3);
        }
        assertEquals(0.25, Math.abs(w.dataSet.Z(1, n / 2) - w.puits.getEnergy(0)), 0.02);  // half amplitude
        a.flushApplet();
        assertTrue(w.isMouseActive());
        // Drags point 1 of the potential to x = -0.3; with symmetry on, x[0] moves to -0.3 and
        // x[3] mirrors it at 0.3.
        drag(w.xScreen(w.puits.getX(1)), w.yScreen(w.puits.getY(1)), w.xScreen(-0.3), w.yScreen(2.5));
        assertEquals(-0.3, w.puits.x[0], 0.01);
        assertEquals(0.3, w.puits.x[3], 0.01);
        // Sym is enabled after the flush, so click can turn it off.
        click("Sym", false);
        assertFalse(w.isSym());
    }

    @Test
    public void puitsDensityFollowsTheMeanEnergy() {
        Puits p = (Puits) load("quantacd.Puits");
        LevelWindow lw = p.levelWindow;
        for (int i = 0; i < 50 && lw.getHotSpotVector().size() == 0; i++) pause(100);
        pause(200);
        ProbaWindow pw = p.probaWindow;
        // Z at point 25 must be (sin πx + sin 2πx)², the density before any drag.
        double x = pw.dataSet.X(25);                               // starts at <E> = 2.5, eta = 0
        assertEquals(Math.pow(Math.sin(Math.PI * x) + Math.sin(2 * Math.PI * x), 2), pw.dataSet.Z(0, 25), 1e-9);
        drag(lw, lw.getWidth() / 2, lw.yScreen(2.5), lw.getWidth() / 2, lw.yScreen(0.5));      // clamped to E1
        // At eta -1 the density is 2 sin²(πx), and at eta 1 it is 2 sin²(2πx), checked at every
        // point.
        assertEquals(-1, pw.eta, 0);
        for (int i = 0; i < pw.nPoints; i++)
            assertEquals(2 * Math.pow(Math.sin(Math.PI * pw.dataSet.X(i)), 2), pw.dataSet.Z(0, i), 1e-9);
        drag(lw, lw.getWidth() / 2, lw.yScreen(1), lw.getWidth() / 2, lw.yScreen(5));          // clamped to E2
        assertEquals(1, pw.eta, 0);
        for (int i = 0; i < pw.nPoints; i++)
            assertEquals(2 * Math.pow(Math.sin(2 * Math.PI * pw.dataSet.X(i)), 2), pw.dataSet.Z(0, i), 1e-9);
        dispatch(lw, new KeyEvent(lw, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        // One VK_DOWN from eta 1 lowers eta by a small step, leaving it between 0.9 and 1.
        assertTrue(pw.eta < 1 && pw.eta > 0.9);
    }

    @Test
    public void complexStructureCountsTheNodesWhereTheWaveOscillates() {
        MultiPuitsStructureNouvelleVersion p = new MultiPuitsStructureNouvelleVersion();
        // The five energies expected are the same as in the Quantization4 applet test, with the
        // same 0.002 tolerance.
        p.setPotential(new double[] {-0.35, 0.35, 2}, new double[] {4, 0, 4});   // Quantization4's square well
        assertEquals(5, p.findEnergyLevels());
        double[] e = {0.154, 0.613, 1.365, 2.382, 3.573};
        for (int i = 0; i < 5; i++) assertEquals(e[i], p.getEnergy(i), 0.002);
    }
}
