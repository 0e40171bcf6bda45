/*
 * Tests of the first quantacd applets loaded in the holder: Boite, HarmonicTrap, Quantization1,
 * TextApplet, and the DemoHotSpot control applet. Key presses and drags go through the base case's
 * helpers on the event thread. Each test checks the applet's state before and after a flush, a
 * scripted cue or a user action.
 */
package phy.applet.quantacd;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.control.HotSpot;
import phy.graphe.BufferedPanel;
import phy.quanta.BoiteStateChooser;

public class FirstAppletsTest extends HolderTestCase {

    static void press(BoiteStateChooser c, int key) {
        // The press carries no modifiers and no character, only the key code.
        dispatch(c, new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    /** sign changes of the state along x, through the middle of the box */
    static int nodesAlongX(Boite b) {
        int n = 0, j = b.viewer.getFunction().getHeight() / 3;
        double prev = 0;
        for (int i = 0; i < b.viewer.getFunction().getWidth(); i++) {
            double v = b.viewer.getFunction().getValue(i, j);
            // Values within 1e-6 of zero are skipped and leave prev unchanged, so a node passing
            // exactly through zero counts once. For example, 0.3, 0, -0.2, 0.1 counts two changes.
            // prev starts at 0, so the first nonzero value counts nothing.
            if (Math.abs(v) > 1e-6) {
                if (prev * v < 0) n++;
                prev = v;
            }
        }
        return n;
    }

    @Test
    public void boiteShowsTheChosenState() {
        Boite b = (Boite) load("quantacd.Boite");
        // Before the flush, the viewer is hidden and the control panel disabled. A flush followed
        // by a paint is expected to reveal the viewer.
        assertTrue(b.viewer.isHidden());
        assertFalse(b.tabsPanel.getPanelControl().isEnabled());
        b.flushApplet();
        paint(b.viewer, b.viewer.getGraphics());
        assertFalse(b.viewer.isHidden());
        assertTrue(b.equationViewer.isFlagSet("EQ4"));
        assertEquals("SELECTOR", b.tabsPanel.getPage());
        assertSame(b.chooser, b.tabsPanel.getCurrentPanel());
        // The chooser starts at x = 1 (two right presses reach 3), a state with no node. State 3
        // shows two.
        assertEquals(0, nodesAlongX(b));
        press(b.chooser, KeyEvent.VK_RIGHT);
        press(b.chooser, KeyEvent.VK_RIGHT);
        assertEquals(3, b.chooser.getX());
        assertEquals(2, nodesAlongX(b));
        press(b.chooser, KeyEvent.VK_DOWN);
        assertEquals(1, b.chooser.getY());
    }

    @Test
    public void harmonicTrapCountsFromZero() {
        HarmonicTrap t = (HarmonicTrap) load("quantacd.HarmonicTrap");
        t.flushApplet();
        // x starts at 0 here, and two left presses from 1 stop at 0 rather than going below.
        assertEquals(0, t.chooser.getX());
        press(t.chooser, KeyEvent.VK_RIGHT);
        assertEquals(1, t.chooser.getX());
        press(t.chooser, KeyEvent.VK_LEFT);
        press(t.chooser, KeyEvent.VK_LEFT);
        assertEquals(0, t.chooser.getX());
    }

    @Test
    public void quantization1ShowsItsEquationsOnCue() {
        Quantization1 q = (Quantization1) load("quantacd.Quantization1");
        assertFalse(q.viewer.isFlagSet("EQ1"));
        // A SHOW cue sets only its own flag. The flush sets EQ1 and EQ4, and initApplet clears EQ2
        // again.
        q.actionPerformed("SHOW EQ2");
        assertTrue(q.viewer.isFlagSet("EQ2"));
        assertFalse(q.viewer.isFlagSet("EQ1"));
        q.flushApplet();
        assertTrue(q.viewer.isFlagSet("EQ1") && q.viewer.isFlagSet("EQ4"));
        q.initApplet();
        assertFalse(q.viewer.isFlagSet("EQ2"));
    }

    @Test
    public void textAppletShowsUnderscoresAsSpaces() {
        BufferedPanel p = (BufferedPanel) load("quantacd.TextApplet text=Bonjour_le_monde").getComponent(0);
        assertEquals("Bonjour le monde", ((phy.control.XYLabel) p.getDrawableObject(0)).getValue());
    }

    @Test
    public void demoHotSpotCornersAreDragged() {
        BufferedPanel v = (BufferedPanel) load("control.DemoHotSpot").getComponent(0);
        // The hot spots exist only after a paint. Pressing on corner 0 and releasing 20 right and
        // 10 down moves that corner by the same offset.
        paint(v, v.getGraphics());
        HotSpot left = v.getHotSpotVector().getHotSpot(0);
        int x = left.getX(), y = left.getY();
        drag(v, x, y, x + 20, y + 10);
        assertEquals(x + 20, v.getHotSpotVector().getHotSpot(0).getX());
        assertEquals(y + 10, v.getHotSpotVector().getHotSpot(0).getY());
    }
}
