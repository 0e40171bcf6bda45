/*
 * Drives the harmonic oscillator, Hermite function, 2D wave packet and spherical harmonics applets
 * through the holder the way a user would (loading by name, flushing, dragging bars or lines,
 * pressing play and pause) and checks model state against closed-form quantum results. Drags only
 * land once a panel has painted and placed its hot spots, so waitPainted must come before setBar
 * or any drag on that panel. Run time is wall-clock, so the checks read the oscillator's own time
 * after a pause rather than relying on the delay.
 */
package phy.quanta;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.applet.quantacd.HermiteFunctions;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;

/** The harmonic oscillator applets and the spherical harmonics. */
public class HarmonicAppletsTest extends HolderTestCase {

    /** waits for the first paint, which places the hot spots */
    static void waitPainted(BufferedPanel p) {
        // Polls every 50 ms for at most 100 tries, about five seconds; the assertion then fails
        // here rather than letting a later drag fall on an unpainted panel.
        for (int i = 0; i < 100 && hotSpots(p).size() == 0; i++) pause(50);
        assertTrue(hotSpots(p).size() > 0);
    }

    /** drags the gauge bar of level n to the weight w */
    static void setBar(BufferedPanel gauge, HarmonicOscillator o, int n, double w) {
        // The drag starts at the current end of bar n and stays on the row's middle, y = n + 0.5
        // in gauge units, so only the length changes; the gauge renormalises on release, so
        // weight[n] usually ends up different from w.
        drag(gauge, gauge.xScreen(o.weight[n]), gauge.yScreen(n + 0.5), gauge.xScreen(w), gauge.yScreen(n + 0.5));
    }

    /** lets the simulator run for ms, then pauses it: the oscillator holds the state at its time */
    static void play(PhysicApplet a, long ms) {
        // ms is wall-clock time; how far the model time moves depends on the simulator, so callers
        // read o.getTime() afterwards.
        a.actionPerformed("PLAY");
        pause(ms);
        a.actionPerformed("PAUSE");
    }

    @Test
    public void harmonic1GaugeShownAtFlushBarsSetWeightsAndTwoLevelsSlosh() {
        Harmonic a = (Harmonic) load("quantacd.Harmonic1");
        HarmonicOscillator o = a.getOscillator();
        // Before the flush the gauge is hidden and only the ground state is present.
        assertFalse(a.getViewerGauge().isVisible());
        // The copy keeps the density before the run, to compare with the array after it; a lone
        // stationary state must not change.
        double[] still = (double[]) o.proba.clone();
        play(a, 400);                                   // the ground state alone does not move
        assertArrayEquals(still, o.proba, 1e-12);

        a.flushApplet();
        assertTrue(a.getViewerGauge().isVisible());
        waitPainted(a.getViewerGauge());
        // Weights start at 1 and 0; after the drag they are 1 and 0.5, and dividing by their sum
        // 1.5 gives 2/3 and 1/3.
        setBar(a.getViewerGauge(), o, 1, 0.5);          // normalised on release
        assertEquals(2 / 3.0, o.weight[0], 0.02);
        assertEquals(1 / 3.0, o.weight[1], 0.02);
        // Mean energy is the sum of (n + 1/2) w_n; here 0.5 × 2/3 + 1.5 × 1/3 = 5/6.
        assertEquals(0.5 * o.weight[0] + 1.5 * o.weight[1], o.getMeanEnergy(), 1e-9);

        // the play button: <x>(t) = 2 sqrt(w0 w1) <0|x|1> cos t, period 2 pi
        Component play = a.getPlayButton();
        click(play);
        assertTrue(a.getSimulator().isRunning());
        pause(800);
        a.actionPerformed("PAUSE");
        double t = o.getTime();
        assertTrue(t > 0.5);
        // With <0|x|1> = 1/sqrt 2 the amplitude 2 sqrt(w0 w1)/sqrt 2 becomes sqrt(2 w0 w1), which
        // is 2/3 for these weights.
        assertEquals(Math.sqrt(2 * o.weight[0] * o.weight[1]) * Math.cos(t), o.getMeanPosition(), 0.01);
    }

    @Test
    public void gaugeReleasedWithAllBarsAtZeroGivesTheGroundState() {
        Harmonic a = (Harmonic) load("quantacd.Harmonic1");
        a.flushApplet();
        waitPainted(a.getViewerGauge());
        HarmonicOscillator o = a.getOscillator();
        // Releasing the last nonzero bar at 0 leaves nothing to normalise, and the gauge then puts
        // all the weight on level 0.
        setBar(a.getViewerGauge(), o, 0, 0);
        assertEquals(1, o.weight[0], 0);
        assertEquals(0.5, o.getMeanEnergy(), 1e-9);
    }

    @Test
    public void harmonic2MeanPositionOscillatesClassicallyWhenW2EqualsW3() {
        Harmonic a = (Harmonic) load("quantacd.Harmonic2");
        a.flushApplet();
        assertTrue(a.getViewerPotential().isFlagSet("AVERAGE_POSITION"));
        BufferedPanel gauge = a.getViewerGauge();
        HarmonicOscillator o = a.getOscillator();
        waitPainted(gauge);
        setBar(gauge, o, 2, 0.5);
        // Bar 3 is dragged to the already normalised weight of bar 2 so the two lengths match
        // before the next renormalisation.
        setBar(gauge, o, 3, o.weight[2]);
        setBar(gauge, o, 0, 0);
        assertEquals(0.5, o.weight[2], 0.02);
        assertEquals(o.weight[2], o.weight[3], 0.02);
        // Half on level 2 and half on level 3 gives (2.5 + 3.5) / 2 = 3.
        assertEquals(3, o.getMeanEnergy(), 0.02);

        play(a, 900);      // <x>(t) = 2 sqrt(w2 w3) sqrt(3/2) cos t
        // <2|x|3> = sqrt(3/2), so with w2 = w3 = 0.5 the amplitude is sqrt(3/2), about 1.22.
        assertEquals(2 * Math.sqrt(o.weight[2] * o.weight[3] * 1.5) * Math.cos(o.getTime()), o.getMeanPosition(), 0.01);
    }

    @Test
    public void harmonic3DraggedEnergyLineGivesPoissonWeightsAndASwingingGaussian() {
        Harmonic a = (Harmonic) load("quantacd.Harmonic3");
        HarmonicOscillator o = a.getOscillator();
        BufferedPanel eq = a.getViewerEquation();
        assertFalse(eq.isFlagSet("EQ2") || eq.isFlagSet("EQ3"));
        // Harmonic3 starts with mean energy exactly 5.
        assertEquals(5, o.getMeanEnergy(), 0);
        a.flushApplet();
        assertTrue(eq.isFlagSet("EQ2") && eq.isFlagSet("EQ3"));

        BufferedPanel pot = a.getViewerPotential();
        waitPainted(pot);
        // Dragging the energy line from 5 to 8 at x = 0 resets the weights to those of a coherent
        // state with that energy.
        drag(pot, pot.xScreen(0), pot.yScreen(5), pot.xScreen(0), pot.yScreen(8));
        double e = o.getMeanEnergy();
        assertEquals(8, e, 0.2);
        // Coherent state weights are Poisson with mean z2 = E - 1/2: w_n = exp(-z2) z2^n / n!; for
        // E = 8, z2 = 7.5 and w0 = exp(-7.5), about 5.5e-4.
        double z2 = e - 0.5, p = Math.exp(-z2);
        for (int n = 0; n < o.getNNiveaux(); n++) {
            assertEquals(p, o.weight[n], 1e-9);
            // The recurrence w_(n+1) = w_n z2 / (n + 1) builds each next weight without
            // factorials.
            p *= z2 / (n + 1);
        }
        // Two runs check the packet at two different times, the second continuing from where the
        // first paused.
        for (int k = 0; k < 2; k++) {
            play(a, 500);
            // The classical amplitude is sqrt(2 z2) because E - 1/2 = x0^2 / 2; for z2 = 7.5 that
            // is about 3.87.
            double x0 = Math.sqrt(2 * z2) * Math.cos(o.getTime());
            assertEquals(x0, o.getMeanPosition(), 1e-9);
            int iMax = 0;
            for (int i = 0; i < o.getNPoints(); i++) if (o.proba[i] > o.proba[iMax]) iMax = i;
            assertEquals(x0, o.x[iMax], 0.06);
            assertEquals(0.75, o.proba[iMax], 0.01);    // same height: the shape does not change
        }
    }

    @Test
    public void hermiteFunctionsShowsPhiNWithNNodesAndParityAtTheFlush() {
        HermiteFunctions a = (HermiteFunctions) load("quantacd.HermiteFunctions");
        HarmonicViewerPotential pot = (HarmonicViewerPotential) a.searchComponent("Potential");
        assertFalse(pot.isVisible());
        a.actionPerformed("SHOW GRAPH");
        assertTrue(pot.isVisible());
        assertEquals(0, pot.getNLevelsShown());

        a.flushApplet();
        assertEquals(8, pot.getNLevelsShown());
        assertTrue(a.viewerEquation.isFlagSet("EQ6"));
        a.actionPerformed("TELL Potential SHOW EVEN");
        assertTrue(pot.isFlagSet("EVEN"));

        HarmonicOscillator o = a.oscillator;
        int last = o.getNPoints() - 1;
        // phi_n must cross zero exactly n times and satisfy phi_n(-x) = (-1)^n phi_n(x); the grid
        // is symmetric, so index last - i mirrors index i.
        for (int n = 0; n < 8; n++) {
            int nodes = 0;
            for (int i = 1; i < o.getNPoints(); i++)
                if (o.phi[n][i] * o.phi[n][i - 1] < 0) nodes++;
            assertEquals(n, nodes);
            for (int i = 0; i < o.getNPoints(); i++)
                assertEquals((n % 2 == 0 ? 1 : -1) * o.phi[n][i], o.phi[n][last - i], 1e-9);
        }
        // no weight at all: the time steps leave the weights and the energy -1 alone
        play(a, 300);
        assertEquals(-1, o.getMeanEnergy(), 0);
        assertEquals(0, o.weight[0], 0);
    }

    @Test
    public void wavePacket2DMode0CirclesAndTheModeDefaultsTo0() {
        HarmonicWavePacket2D a = (HarmonicWavePacket2D) load("quantacd.HarmonicWavePacket2D");
        assertTrue(a.oscillatorX instanceof HarmonicOscillator1D);
        a = (HarmonicWavePacket2D) load("quantacd.HarmonicWavePacket2D mode=0");
        // In mode 0 the packet starts at (1.5, 0).
        assertEquals(1.5, a.oscillatorX.getCenter(), 1e-9);
        assertEquals(0, a.oscillatorY.getCenter(), 1e-9);
        play(a, 800);
        double x = a.oscillatorX.getCenter(), y = a.oscillatorY.getCenter();
        assertTrue(Math.abs(y) > 0.3);
        // The radius stays 1.5 while y has moved away from 0, so the centre goes round a circle.
        assertEquals(1.5, Math.sqrt(x * x + y * y), 1e-9);
        // The packet's value is 1 at its centre and under 1e-3 at 0.6 from it.
        assertEquals(1, a.oscillatorX.getValue(x), 1e-9);
        assertEquals(0, a.oscillatorX.getValue(x + 0.6), 1e-3);
        assertTrue(a.oscillatorY instanceof HarmonicOscillator1D);
        assertTrue(((HarmonicWavePacket2D) load("quantacd.HarmonicWavePacket2D mode=1")).oscillatorX instanceof ParticleInABox);
        assertTrue(((HarmonicWavePacket2D) load("quantacd.HarmonicWavePacket2D mode=2")).oscillatorX instanceof ParticleInABoxQuantumLimit);
    }

    /**
     * Counts strict sign changes between neighbours; a sample exactly at 0 makes the product 0 and
     * is not counted.
     */
    static int signChanges(double[] v) {
        int c = 0;
        for (int i = 1; i < v.length; i++) if (v[i] * v[i - 1] < 0) c++;
        return c;
    }

    @Test
    public void sphericalHarmonicsNodesButtonsComplexDragAndTurning() {
        HarmoniquesSpheriques a = (HarmoniquesSpheriques) load("quantacd.HarmoniquesSpheriques");
        a.flushApplet();
        HarmonicViewer v = a.harmonicViewer;
        HarmonicCalculator c = v.harmonicCalculator;
        assertEquals(15, c.getL());
        assertEquals(8, c.getM());
        // L-M latitude nodes, 2M meridian nodes
        double[] lat = new double[1000], lon = new double[1000];
        for (int i = 0; i < 1000; i++) {
            // Midpoint sampling keeps theta off 0 and pi; theta is swept at phi = 0.1, phi along
            // the equator.
            lat[i] = c.yLM(Math.PI * (i + 0.5) / 1000, 0.1);
            lon[i] = c.yLM(Math.PI / 2, 2 * Math.PI * (i + 0.5) / 1000);
        }
        // With L = 15 and M = 8: L - M = 7 latitude nodes and 2M = 16 sign changes round the
        // equator.
        assertEquals(7, signChanges(lat));
        assertEquals(16, signChanges(lon));

        dispatch(a.plusMButton, new ActionEvent(a.plusMButton, ActionEvent.ACTION_PERFORMED, "+"));
        assertEquals("9", a.textFieldM.getText());
        // Starting from M = 9, six presses reach M = 15 = L and the seventh raises both to 16.
        for (int i = 0; i < 7; i++)
            dispatch(a.plusMButton, new ActionEvent(a.plusMButton, ActionEvent.ACTION_PERFORMED, "+"));
        assertEquals(16, c.getL());               // M = L: + raises L too
        assertEquals(16, c.getM());

        // AWT setState does not fire item listeners, so the ItemEvent is sent by hand.
        a.checkbox.setState(true);
        dispatch(a.checkbox, new ItemEvent(a.checkbox, ItemEvent.ITEM_STATE_CHANGED, a.checkbox, ItemEvent.SELECTED));
        assertTrue(v.isVisuComplex());

        for (int i = 0; i < 100 && v.image == null; i++) pause(50);
        double theta = v.thetaView, phi = v.phiView;
        // Dragging 40 pixels down lowers thetaView.
        drag(v, 100, 100, 100, 140);
        assertTrue(v.thetaView < theta);
        pause(400);
        assertTrue(v.phiView != phi);             // the sphere turns while the applet runs
    }

    @Test
    public void sphericalHarmonicsAloneWithoutToolbarAndClampedLM() {
        HarmoniquesSpheriques a = (HarmoniquesSpheriques) load("quantacd.HarmoniquesSpheriques interactif=false L=2 M=5");
        a.flushApplet();
        assertNull(a.getToolBar());
        assertEquals(1, a.getComponentCount());
        HarmonicCalculator c = a.harmonicViewer.harmonicCalculator;
        assertEquals(2, c.getL());
        assertEquals(2, c.getM());
        // Out-of-range L and M are clamped: L = -1 becomes 0 and M follows it to 0.
        c.setLM(-1, 1);
        assertEquals(0, c.getL());
        assertEquals(0, c.getM());
        // P_l^m stays exact up to l = 15: integral of P^2 sin = 2/(2l+1) (l+m)!/(l-m)!
        c.setLM(15, -8);
        // Midpoint rule with 20000 slices over theta from 0 to pi.
        double sum = 0, n = 20000;
        for (int i = 0; i < n; i++) {
            double t = Math.PI * (i + 0.5) / n;
            sum += Math.pow(c.truePLM(Math.cos(t), Math.sin(t)), 2) * Math.sin(t) * Math.PI / n;
        }
        double ratio = 1;
        for (int k = 8; k <= 23; k++) ratio *= k;   // 23!/7!
        // The expected integral for l = 15, m = 8 is 2/31 × 23!/7!, the product of 8 to 23.
        assertEquals(1, sum / (2 / 31.0 * ratio), 1e-6);
        // The expected value is m phi = -8 × 0.5 = -4 shifted up by 2 pi, about 2.28.
        assertEquals(2 * Math.PI - 8 * 0.5, c.phase(0.5), 1e-9);
    }

    @Test
    public void sphericalHarmonicsRepaintAfterTheViewerGrows() {
        HarmoniquesSpheriques a = (HarmoniquesSpheriques) load("quantacd.HarmoniquesSpheriques");
        a.flushApplet();
        final HarmonicViewer v = a.harmonicViewer;
        for (int i = 0; i < 100 && v.image == null; i++) pause(50);
        final int r = v.r;
        // Resizing, validating and painting run on the event thread so the new radius is in place
        // before the asserts read it.
        onEventThread(new Runnable() {
            public void run() {
                frame.setSize(900, 700);
                frame.validate();
                v.refresh();
                v.paint(v.getGraphics());
            }
        });
        assertTrue(v.r > r);
        // data holds one value per pixel of a square from -r to r on each side.
        assertEquals((2 * v.r + 1) * (2 * v.r + 1), v.data.length);
    }

    @Test
    public void hermitePolynomialsAddedCurvesStayOrthonormal() {
        HermitePolynomials h = new HermitePolynomials();
        h.setSize(5, 300);
        h.setSize(10, 300);                       // curves 5 to 9 follow the first five
        // Curve 9, computed by the second call, has unit norm and is orthogonal to curve 7.
        assertEquals(1, h.scalarProduct(9, h.phi[9]), 1e-9);
        assertEquals(0, h.scalarProduct(9, h.phi[7]), 1e-9);
    }
}
