/*
 * Tests of the hydrogen states, quantum superposition and Stern-Gerlach applets, plus
 * ProbabilityCloud and StationaryState on their own. Helpers walk the component tree to find
 * viewers and list monitors. They read a view's rotation by sending the unit vector z through it,
 * and reduce a cloud's samples to a median radius and a mean cos²θ while asserting that no sample
 * is NaN. The applet tests drive list selections, play buttons and drags on the event thread, and
 * pause real time wherever a simulator timer moves the state.
 */
package phy.applet.quantacd;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.control.ListIntValueMonitor;
import phy.graphe.BufferedPanel;
import phy.quanta.GerlachViewer;
import phy.quanta.ProbabilityCloud;
import phy.quanta.ProbabilityCloudViewer;
import phy.quanta.StationaryState;
import phy.quanta.StationaryStateViewer;
import phy.util.PhysicApplet;
import phy.util.Point3D;

public class HydrogenSuperpositionGerlachTest extends HolderTestCase {

    /**
     * The search is depth-first, in tree order, and recurses into every container child whether or
     * not it matched. found is returned so callers can pass a new Vector inline.
     */
    static Vector find(Container c, Class k, Vector found) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            if (k.isInstance(c.getComponent(i))) found.addElement(c.getComponent(i));
            if (c.getComponent(i) instanceof Container) find((Container) c.getComponent(i), k, found);
        }
        return found;
    }

    /**
     * An ArrayIndexOutOfBoundsException is thrown when no component matches.
     */
    static Component first(Container c, Class k) { return (Component) find(c, k, new Vector()).elementAt(0); }

    /** where the view's rotation sends the unit vector z */
    static Point3D rotatedZ(BufferedPanel p) {
        return p.getPhyGraphics().getRotationMatrix().mul(new Point3D(0, 0, 1));
    }

    /** median radius and mean cos^2(theta) of the cloud; no point is NaN */
    static double[] stats(ProbabilityCloud cloud) {
        Vector v = cloud.getPoints();
        double[] r = new double[v.size()];
        double c2 = 0;
        for (int i = 0; i < r.length; i++) {
            Point3D p = (Point3D) v.elementAt(i);
            assertFalse(Double.isNaN(p.x + p.y + p.z));
            r[i] = p.norm();
            // cos²θ is z²/r² per point. For a round cloud its mean is 1/3, which the test checks
            // for L = 0.
            c2 += p.z * p.z / p.sqr();
        }
        // After sorting, r[length/2] is the median; for an even count it is the upper of the two
        // middle values.
        java.util.Arrays.sort(r);
        return new double[] { r[r.length / 2], c2 / r.length };
    }

    @Test
    public void hydrogenStatesShowTheCloudOfTheChosenState() {
        PhysicApplet a = load("quantacd.HydrogenStates");
        ProbabilityCloud cloud = (ProbabilityCloud) a.getSimulator().getDataSrc();
        Vector lists = find(a, ListIntValueMonitor.class, new Vector());
        // r1 is the N = 1 median radius. At N = 2 the ratio is expected between 3 and 5, around
        // the n² growth of 4.
        double r1 = stats(cloud)[0];
        ((ListIntValueMonitor) lists.elementAt(0)).select(1);        // N = 2
        assertEquals(2, cloud.getN());
        double[] s = stats(cloud);
        assertTrue("the size grows as n^2: " + s[0] / r1, s[0] / r1 > 3 && s[0] / r1 < 5);
        assertEquals(1. / 3, s[1], 0.05);                             // round
        ((ListIntValueMonitor) lists.elementAt(1)).select(1);        // L = 1: lobes along z
        assertEquals(0.6, stats(cloud)[1], 0.05);
        ((ListIntValueMonitor) lists.elementAt(2)).select(1);        // M = 1: ring about z
        assertEquals(0.2, stats(cloud)[1], 0.05);
        // N, L and M are packed into one three-digit number, 211, so a single assertion checks all
        // three.
        assertEquals(2 * 100 + 1 * 10 + 1, cloud.getN() * 100 + cloud.getL() * 10 + cloud.getM());

        ProbabilityCloudViewer viewer = (ProbabilityCloudViewer) first(a, ProbabilityCloudViewer.class);
        Point3D z = rotatedZ(viewer);
        // A drag 40 right and 30 down is expected to turn the view, so z's image moves by more
        // than 0.1 in x.
        drag(viewer, 300, 100, 340, 130);
        assertTrue(Math.abs(rotatedZ(viewer).x - z.x) > 0.1);
    }

    @Test
    public void anImpossibleChoiceIsBroughtBackToAValidState() {
        ProbabilityCloud cloud = new ProbabilityCloud();
        // With the cloud's starting N, L = 3 and M = 2 are both brought back to 0.
        cloud.setL(3);
        cloud.setM(2);
        assertEquals(0, cloud.getL());
        assertEquals(0, cloud.getM());
        cloud.setN(3);
        // At N = 3, L = 5 is clamped to 2 and M = 4 to 2. Lowering N to 2 then pulls L and M down
        // to 1 with it.
        cloud.setL(5);
        cloud.setM(4);
        assertEquals(2, cloud.getL());
        assertEquals(2, cloud.getM());
        cloud.setN(2);
        assertEquals(1, cloud.getL());
        assertEquals(1, cloud.getM());
        // the NaN samples are dropped, no more than a few percent
        int n = cloud.getPoints().size();
        assertTrue("" + n, n > 5600 && n < 6000);
        stats(cloud);
    }

    @Test
    public void quantumSuperpositionTurnsThePhasesAndKeepsTheNorm() {
        PhysicApplet a = load("quantacd.QuantumSuperposition mode=super");
        Vector rows = find(a, StationaryStateViewer.class, new Vector());
        StationaryState s1 = ((StationaryStateViewer) rows.elementAt(0)).getState();
        StationaryState s2 = ((StationaryStateViewer) rows.elementAt(1)).getState();
        // In mode=super, the first row's coefficient starts real at 1/√2.
        assertEquals(1 / Math.sqrt(2), s1.getRe(), 1e-9);

        // The two clicks start and then stop the simulator 800 ms apart, so the phases are frozen
        // when read. Negative phases mean the coefficients turned clockwise. s2 turns exactly four
        // times as fast as s1.
        click(a.getPlayButton());
        pause(800);
        click(a.getPlayButton());
        assertTrue("clockwise", s1.getPhase() < -0.1 && s1.getIm() < 0 && s2.getIm() < 0);
        assertEquals(4 * s1.getPhase(), s2.getPhase(), 1e-9);

        // drag C of the first row in its polar view up out of the unit circle
        BufferedPanel polar = (BufferedPanel) ((Container) rows.elementAt(0)).getComponent(2);
        // The coefficient maps to the polar panel's pixels with the centre at the middle, one unit
        // equal to height/3 pixels, and y flipped because screen y grows downward. On a 300×150
        // panel, Re 0.707 and Im 0 give (185.35, 75).
        Point3D c = new Point3D(polar.getWidth() / 2. + s1.getRe() * polar.getHeight() / 3,
                polar.getHeight() / 2. - s1.getIm() * polar.getHeight() / 3, 0);
        // The drag ends at the top centre, outside the unit circle. C is expected to end purely
        // imaginary above 0.5, with |c1|² + |c2|² still at most 1.
        drag(polar, (int) c.x, (int) c.y, polar.getWidth() / 2, 1);
        assertEquals(0, s1.getRe(), 0.1);
        assertTrue(s1.getIm() > 0.5);
        assertTrue(s1.getSqr() + s2.getSqr() <= 1 + 1e-9);
    }

    @Test
    public void aStationaryStateKeepsTheEditedPartsAPeriodLater() {
        StationaryState s = new StationaryState();
        s.setTime(2);                               // phase -pi/4
        s.setRe(0.5);
        // Times 2, 18 and 34 are a period of 16 apart, so the parts set at one time must come back
        // unchanged at the next.
        s.setTime(18);                              // one period later
        assertEquals(0.5, s.getRe(), 1e-9);
        s.setIm(-0.25);
        s.setTime(34);
        assertEquals(0.5, s.getRe(), 1e-9);
        assertEquals(-0.25, s.getIm(), 1e-9);
    }

    @Test
    public void quantumSuperpositionOneWaitsForTheFlush() {
        PhysicApplet a = load("quantacd.QuantumSuperposition1");
        // The equation panel is the second child of the viewer's parent; the name check guards
        // that assumption.
        BufferedPanel eq = (BufferedPanel) first(a, StationaryStateViewer.class).getParent().getComponent(1);
        assertEquals("EquationPanel", eq.getName());
        // Before the flush, play is disabled and EQ2 unset. After it, EQ2 and EQ3 are set, play is
        // enabled, and the simulator is running 300 ms after the click.
        assertFalse(a.getPlayButton().isEnabled());
        assertFalse(eq.isFlagSet("EQ2"));

        a.flushApplet();
        assertTrue(eq.isFlagSet("EQ2") && eq.isFlagSet("EQ3"));
        assertTrue(a.getPlayButton().isEnabled());
        click(a.getPlayButton());
        pause(300);
        assertTrue(a.getSimulator().isRunning());
    }

    @Test
    public void quantumSuperpositionThreeBeatsAfterPlay() {
        PhysicApplet a = load("quantacd.QuantumSuperposition3");
        Vector rows = find(a, StationaryStateViewer.class, new Vector());
        final StationaryState s1 = ((StationaryStateViewer) rows.elementAt(0)).getState();
        final StationaryState s2 = ((StationaryStateViewer) rows.elementAt(1)).getState();
        a.flushApplet();
        click(a.getPlayButton());
        pause(800);
        final Vector phases = new Vector();
        // The listener records only the first tick it sees.
        a.getSimulator().getTimer().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {       // on the timer's thread, after the applet's tick
                if (phases.isEmpty()) phases.addElement(new double[] { s1.getPhase(), s2.getPhase() });
            }
        });
        // The loop polls every 100 ms, for up to 5 s, until the listener has filled the vector.
        for (int i = 0; i < 50 && phases.isEmpty(); i++) pause(100);
        double[] phase = (double[]) phases.elementAt(0);
        // the relative phase of the two coefficients turns at 3 w1: |psi|^2 beats
        assertEquals(3 * phase[0], phase[1] - phase[0], 0.02);
        // A phase below -0.1 shows time has advanced since play.
        assertTrue(phase[0] < -0.1);
    }

    @Test
    public void gerlachShowsTheSplitBeamTurnedByTheMouse() throws Exception {
        PhysicApplet a = load("quantacd.Gerlach");
        final GerlachViewer v = (GerlachViewer) first(a, GerlachViewer.class);
        final java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(v.getWidth(), v.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        // The view is painted onto an image so that exactly magenta and exactly cyan pixels can be
        // counted. More than 100 of each means both beams are drawn.
        paint(v, img.getGraphics());
        int up = 0, down = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++) {
                if (img.getRGB(x, y) == java.awt.Color.magenta.getRGB()) up++;
                if (img.getRGB(x, y) == java.awt.Color.cyan.getRGB()) down++;
            }
        assertTrue("spin up " + up + ", spin down " + down, up > 100 && down > 100);

        Point3D z = rotatedZ(v);
        // A 60-pixel horizontal drag is expected to turn the view about a vertical axis.
        drag(v, 300, 150, 360, 150);
        assertTrue(Math.abs(rotatedZ(v).x - z.x) > 0.1);
    }
}
