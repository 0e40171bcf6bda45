/*
 * Checks the molecule viewers of several applets in two ways: through the model (atom positions
 * and brightnesses in Molecule, the rotation of the view) and through pixels copied from a
 * viewer's back image. Colour checks read packed RGB ints, blue in the low byte and red in bits 16
 * to 23. Shots are taken on the event thread so a copy never catches a half-drawn frame. Most
 * checks pause first so the animation thread has moved the atoms or repainted.
 */
package phy.quanta;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import org.junit.Test;

import phy.applet.AppletHolder;
import phy.applet.HolderTestCase;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;
import phy.util.Point3D;

/** Molecule and MolecularViewer in NH3, Demo3D, DoublePuits and DemoQuantum */
public class MoleculeAppletsTest extends HolderTestCase {

    /**
     * positions holds Point3D entries and brightnesses holds Float entries, both indexed by atom.
     */
    static Point3D pos(Molecule m, int i) { return (Point3D) m.positions.elementAt(i); }
    static float bright(Molecule m, int i) { return ((Float) m.brightnesses.elementAt(i)).floatValue(); }
    /** where the view's rotation sends the x axis */
    static Point3D turned(BufferedPanel v) { return v.getPhyGraphics().getRotationMatrix().mul(new Point3D(1, 0, 0)); }

    /** a copy of what p painted last, taken on the event thread, not in the middle of a paint */
    static BufferedImage shot(final BufferedPanel p) {
        // A one-element array lets the anonymous Runnable hand its copy back to the caller.
        final BufferedImage[] copy = new BufferedImage[1];
        onEventThread(new Runnable() {
            public void run() {
                BufferedImage b = (BufferedImage) p.getBackImage();
                // copyData(null) makes a new raster, so later paints do not change the returned
                // image.
                copy[0] = new BufferedImage(b.getColorModel(), b.copyData(null), b.isAlphaPremultiplied(), null);
            }
        });
        return copy[0];
    }
    /**
     * Blue means the blue byte exceeds red by more than 100; green is ignored.
     */
    static boolean isBlue(int c) { return (c & 0xff) > ((c >> 16) & 0xff) + 100; }
    /**
     * Grey means blue above 100 and exactly equal to red.
     */
    static boolean isGrey(int c) { return (c & 0xff) > 100 && (c & 0xff) == ((c >> 16) & 0xff); }
    static int centre(BufferedImage p) { return p.getRGB(p.getWidth() / 2, p.getHeight() / 2); }
    /** N shows: an H may pass in front of its centre, never over all of it */
    static boolean showsN(BufferedImage p) {
        // Only the middle row is scanned, for any blue pixel.
        for (int x = 0; x < p.getWidth(); x++)
            if (isBlue(p.getRGB(x, p.getHeight() / 2))) return true;
        return false;
    }

    @Test
    public void nh3InvertsAndSpinsUntilTheMouseIsHeld() {
        NH3 a = (NH3) load("quantacd.NH3 mode=0");
        MolecularViewer v = a.molecularViewer;
        pause(600);
        Point3D h = pos(a.molecule, 1);   // (-1-d, 1-d, 1-d), d from 0 to 2/3 and back
        double d = 1 - h.y;
        // In the inverting mode the first H keeps y = z, and x sits d below -1.
        assertEquals(h.y, h.z, 1e-6);
        assertEquals(-1 - d, h.x, 1e-6);
        assertTrue(d >= 0 && d <= 2 / 3. + 1e-6);
        assertTrue(showsN(shot(v)));

        // Holding the button down stops both spinning and inversion; assertSame shows the position
        // entry is not replaced while held.
        mouse(v, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 100, 100);
        pause(100);
        Point3D seen = turned(v);
        h = pos(a.molecule, 1);
        pause(400);
        assertEquals(seen.x, turned(v).x, 0);
        assertSame(h, pos(a.molecule, 1));
        // A 60-pixel drag turns the view while the button is held.
        mouse(v, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 160, 100);
        assertNotEquals(seen.x, turned(v).x, 1e-3);
        // After release the view spins again on its own.
        mouse(v, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_DOWN_MASK, 160, 100);
        seen = turned(v);
        pause(400);
        assertNotEquals(seen.x, turned(v).x, 1e-3);
    }

    @Test
    public void nh3Mode1FadesTheTwoMirrorSetsInTurn() {
        NH3 a = (NH3) load("quantacd.NH3 mode=1");
        pause(600);
        mouse(a.molecularViewer, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 100, 100);
        pause(100);
        Molecule m = a.molecule;
        assertEquals(7, m.nAtoms());
        // In mode 1 the squared brightnesses of atoms 1 and 4 add up to 1, and each mirror set
        // shares one brightness.
        assertEquals(1, bright(m, 1) * bright(m, 1) + bright(m, 4) * bright(m, 4), 1e-5);
        assertEquals(bright(m, 1), bright(m, 3), 0);
        assertEquals(bright(m, 4), bright(m, 6), 0);
        assertEquals(-1, pos(m, 1).x, 0);
    }

    static Component shown(Demo3D a) {
        // Returns the first child that is not the toolbar, or null.
        for (int i = 0; i < a.getComponentCount(); i++)
            if (a.getComponent(i) != a.toolBar) return a.getComponent(i);
        return null;
    }

    @Test
    public void demo3DShowsTheChosenMolecule() {
        Demo3D a = (Demo3D) load("quantacd.Demo3D");
        pause(400);
        MolecularViewer v = (MolecularViewer) shown(a);
        assertEquals(4, v.mol.nAtoms());
        // The default four-atom molecule shows blue at the centre of the view.
        assertTrue(isBlue(centre(shot(v))));

        a.choice.select("CH4");
        // Choice.select does not fire item listeners, so the ItemEvent is sent by hand.
        dispatch(a.choice, new ItemEvent(a.choice, ItemEvent.ITEM_STATE_CHANGED, "CH4", ItemEvent.SELECTED));
        pause(400);
        v = (MolecularViewer) shown(a);
        assertEquals(5, v.mol.nAtoms());
        // Five atoms and a grey centre after the CH4 choice.
        assertTrue(isGrey(centre(shot(v))));

        a.choice.select("C60");
        dispatch(a.choice, new ItemEvent(a.choice, ItemEvent.ITEM_STATE_CHANGED, "C60", ItemEvent.SELECTED));
        assertTrue(shown(a) instanceof FullereneViewer);
    }

    @Test
    public void doublePuitsInvertsInStepWithTheWellsSwitchesAndPauses() {
        DoublePuits a = (DoublePuits) load("quantacd.DoublePuits");
        pause(500);
        mouse(a.molecularViewer, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, 100, 100);   // holding the molecule stops it
        pause(100);
        Point3D seen = turned(a.molecularViewer);
        pause(300);
        assertEquals(seen.x, turned(a.molecularViewer).x, 0);
        mouse(a.molecularViewer, MouseEvent.MOUSE_RELEASED, InputEvent.BUTTON1_DOWN_MASK, 100, 100);
        // mouseUp on the play button toggles pause.
        a.playButton.mouseUp();
        assertTrue(a.getSimulator().isPaused());
        pause(200);
        double eta = a.levelWindow.eta;   // the right well's share
        // The H height follows 1 - d with d = 2 eta / 3, so eta = 1 puts it at the far end of the
        // inversion.
        assertEquals(1 - 2 * eta / 3, pos(a.molecule, 1).y, 1e-5);
        double[] z = a.levelWindow.dataSet.zData[0];   // the density at x > 0 and at -x
        int i = 3 * z.length / 4;
        // Three quarters along the grid and its mirror index give the ratio of the right well's
        // density to the left's, eta / (1 - eta).
        assertEquals(eta / (1 - eta), z[i] / z[z.length - 1 - i], 1e-6);

        // The switch shows both mirror sets, seven atoms, with amplitudes sqrt(1 - eta) and
        // sqrt(eta), whose squares add up to 1.
        dispatch(a.switchButton, new ActionEvent(a.switchButton, ActionEvent.ACTION_PERFORMED, a.switchButton.getLabel()));
        pause(300);
        assertEquals(7, a.molecule.nAtoms());
        assertEquals(Math.sqrt(1 - eta), bright(a.molecule, 1), 1e-5);
        assertEquals(Math.sqrt(eta), bright(a.molecule, 6), 1e-5);
        dispatch(a.switchButton, new ActionEvent(a.switchButton, ActionEvent.ACTION_PERFORMED, a.switchButton.getLabel()));
        assertEquals(4, a.molecule.nAtoms());
        // Switching back leaves four atoms at full brightness.
        assertEquals(1, bright(a.molecule, 3), 0);

        a.playButton.mouseUp();
        assertFalse(a.getSimulator().isPaused());
    }

    @Test
    public void demoQuantumGivesItsFourAppletsTheHostsStub() throws Exception {
        // Builds its own frame and holder with a page stub, so the nested applets must report this
        // code base.
        final URL base = new URL("file:/quanta/");
        frame = new Frame();
        holder = new AppletHolder();
        holder.setStub(new PageStub(base, new String[0]));
        frame.add(holder);
        frame.setSize(620, 380);
        frame.setVisible(true);
        DemoQuantum a = (DemoQuantum) load("quanta.DemoQuantum");
        pause(400);
        // With a host stub present the applets are not standalone.
        assertFalse(PhysicApplet.isStandalone());   // else parameters come from System.getProperty
        for (int i = 0; i < 4; i++) {
            assertEquals(base, a.applets[i].getCodeBase());
            assertTrue(a.applets[i].getWidth() > 200);
        }
        assertTrue(showsN(shot(((NH3) a.applets[0]).molecularViewer)));
    }

    @Test
    public void anUnknownFormulaGivesAnEmptyMoleculeThatStillPaints() {
        // An unknown formula gives a molecule with no atoms; painting it into an offscreen image
        // must not throw.
        MolecularViewer v = new MolecularViewer(new Molecule("C60"));
        assertEquals(0, v.mol.nAtoms());
        frame = new Frame();
        frame.add(v);
        frame.setSize(300, 300);
        frame.setVisible(true);
        paint(v, new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB).getGraphics());
    }

    @Test
    public void theCentredCubeHoldsTheViewAndHydrogenIsSmaller() {
        Molecule m = new Molecule();
        m.addVert("N", 0, 0, 0);
        m.addVert("C", 2, 0, 0);
        m.addVert("H", 0, 1.5f, 0);
        // Removing atom 1 shifts the H to index 1.
        m.removeVert(1);   // later atoms move down
        assertEquals(2, m.nAtoms());
        assertEquals(1.5, pos(m, 1).y, 0);
        MolecularViewer v = new MolecularViewer(m);
        frame = new Frame();
        frame.add(v);
        frame.setSize(300, 300);
        frame.setVisible(true);
        pause(300);
        Point n = v.getPhyGraphics().screenProject(pos(m, 0));
        // The default view centres on the atoms' box, y from 0 to 1.5, so the N at y = 0 appears
        // below the middle.
        assertTrue(n.y > v.getHeight() / 2 + 10);   // the view is centred on the molecule's box

        // A centred cube puts the origin at the middle of the view.
        m.setCenteredCube(true);
        v.repaint();
        pause(300);
        n = v.getPhyGraphics().screenProject(pos(m, 0));
        assertEquals(v.getHeight() / 2, n.y, 1);
        m.setAtomPos(1, 0, -1.5f, 0);
        m.addVert("N", 1.9f, 0, 0);
        v.repaint();
        pause(300);
        // Moving an atom and adding one leaves the N's screen point where it was.
        assertEquals(n, v.getPhyGraphics().screenProject(pos(m, 0)));
        Point h = v.getPhyGraphics().screenProject(pos(m, 1));
        BufferedImage img = shot(v);
        int nWidth = 0, hWidth = 0;
        // Counts pixels on each atom's row with the colour of that atom's centre.
        for (int x = 0; x < v.getWidth(); x++) {
            if (img.getRGB(x, n.y) == img.getRGB(n.x, n.y)) nWidth++;
            if (img.getRGB(x, h.y) == img.getRGB(h.x, h.y)) hWidth++;
        }
        // The N row crosses two N spheres, so half its count is one N's width.
        assertTrue(hWidth < 0.8 * nWidth / 2);   // two N on the N row, one H on its row

        // The new H at z = 1 is in front of the N at the origin, so the N's centre pixel takes the
        // H colour.
        m.addVert("H", 0, 0, 1);   // in front of the first N: painted after it
        v.repaint();
        pause(300);
        img = shot(v);
        assertEquals(img.getRGB(h.x, h.y), img.getRGB(n.x, n.y));
    }
}
