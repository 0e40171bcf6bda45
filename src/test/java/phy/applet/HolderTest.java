/*
 * Tests of the applet holder and its gauge variant, each shown in an AWT frame held in the shared
 * holder and frame fields of the base test case. A test hands the holder a command line naming an
 * applet and its key=value parameters, a timeline of timed events, or page parameters through a
 * stub. It then checks the loaded applet, its equation flags or its remote mouse, often after
 * pauses of real time. The base case's close() stops the holder and disposes the frame after each
 * test, so whatever a helper builds must land in those two fields.
 */
package phy.applet;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import org.junit.Test;

import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;

public class HolderTest extends HolderTestCase {

    /**
     * Page parameters come as alternating key, value pairs. The gauge and its frame go into the
     * shared fields so close() tears them down. init is called before run, the order an applet
     * host uses.
     */
    AppletHolderGauge startGauge(String[] params) {
        AppletHolderGauge gauge = new AppletHolderGauge();
        gauge.setStub(new PageStub(null, params));
        holder = gauge;
        frame = new Frame();
        frame.add(gauge);
        frame.setSize(620, 380);
        frame.setVisible(true);
        gauge.init();
        gauge.run();
        return gauge;
    }

    /**
     * A ClassCastException is thrown if the applet's first child is not a BufferedPanel.
     */
    BufferedPanel equations() {
        return (BufferedPanel) holder.getApplet().getComponent(0);
    }

    @Test
    public void loadsTheAppletTheCommandLineNames() {
        // The first word resolves to a class: "quantacd.TextApplet" becomes
        // phy.applet.quantacd.TextApplet, while "menu.Test" becomes phy.menu.Test. The words after
        // it become the applet's parameters.
        PhysicApplet a = load("quantacd.TextApplet text=Bonjour_le_monde");
        assertEquals("phy.applet.quantacd.TextApplet", a.getClass().getName());
        assertEquals("Bonjour_le_monde", a.getParameter("text", ""));
        assertEquals("phy.menu.Test", load("menu.Test").getClass().getName());
    }

    @Test
    public void playsTheTimeLineFromItsFirstEvent() {
        load("quantacd.Quantization1");
        // Entries are comma separated, each a time, a target and a command. The 1200 ms pause
        // leaves room past the last event at 300.
        holder.setEventSequence("100 APPLET SHOW EQ1, 300 APPLET SHOW EQ3");
        pause(1200);
        assertTrue(equations().isFlagSet("EQ1"));
        assertTrue(equations().isFlagSet("EQ3"));
        assertFalse(equations().isFlagSet("EQ2"));
    }

    @Test
    public void aRemoteMouseMoveOfOneStepReachesItsTarget() {
        PhysicApplet a = load("quantacd.Quantization4");
        holder.setEventSequence("100 APPLET REMOTE_MOUSE XY 100 150, 300 APPLET REMOTE_MOUSE MOVE 300 120 150");
        // The timeline plays in real time, so the test polls every 50 ms for up to 5 s instead of
        // waiting a fixed span, and stops as soon as x reaches 300.
        for (int i = 0; i < 100 && a.getXRemoteMouse() != 300; i++) pause(50);
        assertEquals(300, a.getXRemoteMouse());
        assertEquals(120, a.getYRemoteMouse());
    }

    @Test
    public void gaugeAdvancesAndStopFlushesStartRewinds() {
        // The EQ2 event at 2000 lies past the 1000 ms pause, so only EQ1 is expected to have fired
        // when checked.
        AppletHolderGauge g = startGauge(new String[] { "commandLine", "quantacd.Quantization1",
            "timeLine", "100 APPLET SHOW EQ1, 2000 APPLET SHOW EQ2", "timeLineEnd", "2000" });
        pause(1000);
        assertTrue(equations().isFlagSet("EQ1"));
        assertTrue(g.gauge.getValue() > 0);
        // STOP is expected to bring the applet to its flushed state, with EQ4 set, and to relabel
        // the button START. START then clears EQ4 and replays the timeline from its first event.
        g.actionPerformed(new ActionEvent(g.startStopButton, ActionEvent.ACTION_PERFORMED, "STOP"));
        assertTrue(equations().isFlagSet("EQ4"));
        assertEquals("START", g.startStopButton.getLabel());
        g.actionPerformed(new ActionEvent(g.startStopButton, ActionEvent.ACTION_PERFORMED, "START"));
        assertFalse(equations().isFlagSet("EQ4"));
        pause(800);
        assertTrue(equations().isFlagSet("EQ1"));
        assertEquals("STOP", g.startStopButton.getLabel());
    }

    @Test
    public void startReloadsAnAppletThatCannotRewindWithoutTimeLine() {
        // With no timeline, START is expected to load a fresh instance: the applet is non-null but
        // no longer the same object.
        AppletHolderGauge g = startGauge(new String[] { "commandLine", "quantacd.Boite" });
        PhysicApplet first = g.getApplet();
        g.actionPerformed(new ActionEvent(g.startStopButton, ActionEvent.ACTION_PERFORMED, "STOP"));
        g.actionPerformed(new ActionEvent(g.startStopButton, ActionEvent.ACTION_PERFORMED, "START"));
        assertNotNull(g.getApplet());
        assertNotSame(first, g.getApplet());
    }

    @Test
    public void languageComesFromThePage() {
        startGauge(new String[] { "commandLine", "quantacd.Boite", "lang", "EN" });
        assertEquals("Selection", PhysicApplet.getWord("Selection"));
        // startGauge overwrites holder and frame, so the first gauge is torn down here; close()
        // only reaches the second.
        holder.stop();
        frame.dispose();
        startGauge(new String[] { "commandLine", "quantacd.Boite", "autoRun", "1" });
        // With no lang parameter, the word comes back in its accented French form.
        assertEquals("S\u00e9lection", PhysicApplet.getWord("Selection"));
    }

    @Test
    public void anUnknownAppletShowsTheErrorText() {
        // For an unknown class, the holder is expected to keep no applet and set errorString
        // rather than throw.
        startGauge(new String[] { "commandLine", "quantacd.Nothing", "autoRun", "1" });
        assertNull(holder.getApplet());
        assertNotNull(holder.errorString);
    }
}
