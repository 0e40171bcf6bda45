/*
 * Runs the Propa, Young and Tunnel applets and checks what they draw and count as time passes,
 * through their buttons, choices, commands and mouse. The test thread mostly waits with pause
 * while each applet runs on its own, so the asserts rely on elapsed time. Every change to a choice
 * or check box is followed by a hand-dispatched item event built by chosen. fromPage starts the
 * three plain applets from their jnlp pages, through a stub holding each page's parameters, and
 * the last test reads their fields after a short run.
 */
package phy.quanta;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import phy.applet.HolderTestCase;
import phy.function.CurveInterface;

public class PropaYoungTunnelTest extends HolderTestCase {

    static double maxY(CurveInterface c) {
        // Starts far below any plotted value, so an empty curve gives -1e9.
        double m = -1e9;
        for (int i = 0; i < c.getNPoints(); i++) m = Math.max(m, c.getY(i));
        return m;
    }


    static ItemEvent chosen(ItemSelectable c, Object item) {
        // Choice.select and Checkbox.setState fire no listeners in AWT, so the tests dispatch this
        // SELECTED event after changing the component.
        return new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED);
    }

    // ---- Propa

    @Test
    public void propaWaitsAtZeroThenPlaysSpreadsAndRestartsByItself() {
        Propa a = (Propa) load("quantacd.Propa");
        pause(300);
        assertTrue(a.getSimulator().isPaused());
        assertEquals(1, maxY(a.viewer.getCurve(0)), 0.01);          // peak 1 at t = 0
        // Play starts only at the flush; 1.5 s later the packet's position has passed 1 and its
        // peak has dropped below 0.99.
        a.flushApplet();
        pause(1500);
        assertTrue(a.wavePacket.getPosition() > 1);                  // it moves right
        double peak = maxY(a.viewer.getCurve(0));
        assertTrue(peak < 0.99);                                     // and spreads
        // A press followed by a release on the play button toggles the running simulator to
        // paused.
        dispatch(a.getPlayButton(), new MouseEvent(a.getPlayButton(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
        dispatch(a.getPlayButton(), new MouseEvent(a.getPlayButton(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
        assertTrue(a.getSimulator().isPaused());                     // the play button pauses
        a.choiceWidth.select(0);                                     // the user picks a narrow packet
        // select alone leaves the applet unchanged; the dispatched event carrying the item "0.5"
        // is what sets the width.
        dispatch(a.choiceWidth, chosen(a.choiceWidth, "0.5"));
        assertEquals(0.5, a.wavePacket.getWidth(), 0);
        assertTrue(maxY(a.viewer.getCurve(0)) < peak);               // lower still
        a.actionPerformed("PLAY");
        // Jumps the clock to 9.3 and waits 600 ms; with auto restart the time is back under 1,
        // while the next test, loaded with affichage=1, expects it past 9.3.
        a.getSimulator().setNewTime(9.3);                            // near the end of the packet's clock
        pause(600);
        assertTrue(a.getSimulator().getTime() < 1);                  // restarted by itself
    }

    @Test
    public void propaShowsTheRealPartWithAffichageAndStopsAtTheEndWithoutAutoRestart() {
        Propa a = (Propa) load("quantacd.Propa affichage=1");
        // The affichage parameter sets display type 1 and the matching choice index.
        assertEquals(1, a.wavePacket.getDisplayType());
        assertEquals(1, a.choiceDataShown.getSelectedIndex());
        assertTrue(((phy.function.Curve) a.viewer.getCurve(0)).getMinY() < -0.5);  // oscillates below zero
        a.choiceDataShown.select(0);
        dispatch(a.choiceDataShown, chosen(a.choiceDataShown, a.choiceDataShown.getItem(0)));
        assertEquals(0, a.wavePacket.getDisplayType());
        a.actionPerformed("PLAY");                                   // AUTORESTART is off
        a.getSimulator().setNewTime(9.3);
        pause(600);
        assertTrue(a.getSimulator().getTime() > 9.3);
    }

    // ---- Young

    @Test
    public void youngImpactsBuildTheFringesThenPauseClearAndClickEmptyThem() {
        Young a = (Young) load("quantacd.Young");
        // RATE 5000 makes 2 s enough for more than 2000 impacts.
        a.actionPerformed("RATE 5000");
        pause(2000);
        YoungPanel p = a.youngPanel;
        assertTrue(p.nAtoms > 2000);
        // the histogram has the fringe profile: counts at the fringe centres, few at their edges
        double[] y = p.getCurve().getYArray();
        double centres = 0, edges = 0;
        for (int i = 0; i < y.length; i++) {
            // The fractional part of i·nFranges/length places bin i within its fringe: with 3
            // fringes over 300 bins, bin 50 gives 0.5 (a centre) and bin 100 gives 0 (an edge).
            double phase = (double) i * p.nFranges / y.length % 1;
            if (Math.abs(phase - 0.5) < 0.1) centres += y[i];
            else if (phase < 0.1 || phase > 0.9) edges += y[i];
        }
        // Bins with phase between 0.1 and 0.4 or between 0.6 and 0.9 count in neither sum.
        assertTrue(centres > 5 * edges);
        assertTrue(a.plotWindow.getY2() >= p.maxCount);              // rescaled as counts grow

        a.flushApplet();
        assertFalse(a.rateLabel.isVisible());                        // SHOW_RATE OFF at the flush
        a.pauseBox.setState(true);
        dispatch(a.pauseBox, chosen(a.pauseBox, a.pauseBox.getLabel()));
        // The 200 ms lets impacts already under way land before the count is read; the count must
        // then stay fixed over 500 ms.
        pause(200);
        int n = p.nAtoms;
        pause(500);
        assertEquals(n, p.nAtoms);                                   // paused
        assertTrue(a.plotWindow.getTitle().endsWith(" : " + n));     // the total is shown

        // Clear is pressed while still paused.
        dispatch(a.clearButton, new ActionEvent(a.clearButton, ActionEvent.ACTION_PERFORMED, a.clearButton.getLabel()));
        pause(400);
        assertEquals(0, p.nAtoms);                                   // Clear empties the total
        assertEquals(0, p.getCurve().getMaxY(), 0);                  // and the histogram
        assertTrue(a.plotWindow.getTitle().endsWith(" 0"));

        // resume restarts the impacts, and pausing again before the click shows that the click
        // alone empties the count.
        a.resume();
        pause(500);
        assertTrue(p.nAtoms > 0);
        a.pauseBox.setState(true);
        dispatch(a.pauseBox, chosen(a.pauseBox, a.pauseBox.getLabel()));
        mouse(p, MouseEvent.MOUSE_PRESSED, 0, 50, 50);                  // a click clears too
        mouse(p, MouseEvent.MOUSE_RELEASED, 0, 50, 50);
        pause(400);
        assertEquals(0, p.nAtoms);
    }

    @Test
    public void youngFringesChoiceAndShowRate() {
        Young a = (Young) load("quantacd.Young");
        pause(300);
        a.choiceFringes.select("5");
        dispatch(a.choiceFringes, chosen(a.choiceFringes, "5"));
        assertEquals(5, a.youngPanel.nFranges);
        a.actionPerformed("SHOW_RATE OFF");
        assertFalse(a.rateLabel.isVisible());
        a.actionPerformed("SHOW_RATE ON");
        assertTrue(a.rateLabel.isVisible());
        // indexOf > 0 needs "10" somewhere after the first character of the label, not at its
        // start.
        assertTrue(a.rateLabel.getText().indexOf("10") > 0);         // the rate initApplet set
    }

    // ---- Tunnel

    static class Bell implements AudioClip {
        /**
         * Counts play calls, so the test sees whether the tip touched the sample.
         */
        int rings;
        public void play() { rings++; }
        public void loop() { }
        public void stop() { }
    }

    @Test
    public void tunnelScrollsMetersChartsAndRingsWhenTheTipTouches() {
        Tunnel a = (Tunnel) load("quantacd.Tunnel");
        TunnelPlotWindow w = a.plotWindow;
        Bell bell = new Bell();
        // The clip is replaced before Start, so every ring is counted in rings.
        a.audioClip = bell;
        pause(500);
        dispatch(a.startButton, new ActionEvent(a.startButton, ActionEvent.ACTION_PERFORMED, "Start"));
        pause(2000);
        assertTrue(w.shiftSample > 0);                               // the sample scrolls
        assertEquals(w.tunnelCurrent(), a.vumeter.value, 1e-12);     // the meter shows the current
        assertEquals(w.shiftSample, a.graphPanel.nValues);           // a point per step
        dispatch(a.stopButton, new ActionEvent(a.stopButton, ActionEvent.ACTION_PERFORMED, "Stop"));
        pause(200);
        int s = w.shiftSample;
        pause(1000);
        assertEquals(s, w.shiftSample);                              // Stop pauses
        assertEquals(0, bell.rings);

        // the user drags the tip up: the gap grows, the current falls
        int x = w.xScreen(0), yTip = w.yScreen(w.yTipDouble);
        double current = w.tunnelCurrent(), tip = w.yTipDouble;
        mouse(w, MouseEvent.MOUSE_PRESSED, 0, x, yTip);
        mouse(w, MouseEvent.MOUSE_DRAGGED, 0, x, yTip - 20);
        assertTrue(w.yTipDouble > tip);
        assertTrue(w.tunnelCurrent() < current);
        assertEquals(0, bell.rings);
        // then down into the sample: the bell rings
        mouse(w, MouseEvent.MOUSE_DRAGGED, 0, x, w.yScreen(w.sampleProfile[w.shiftSample] - 0.5));
        mouse(w, MouseEvent.MOUSE_RELEASED, 0, x, w.yScreen(w.sampleProfile[w.shiftSample] - 0.5));
        assertTrue(w.yTipDouble < w.sampleProfile[w.shiftSample]);
        assertTrue(bell.rings > 0);
        assertTrue(w.tunnelCurrent() > 1);
    }

    @Test
    public void tunnelCurrentFallsOffExponentiallyAndTheSampleWraps() {
        Tunnel a = (Tunnel) load("quantacd.Tunnel");
        TunnelPlotWindow w = a.plotWindow;
        assertSame(a.dataSet.zData[0], w.sampleProfile);             // Tunnel's random profile is the sample
        w.yTipDouble = w.sampleProfile[0] + 1;
        double i1 = w.tunnelCurrent();
        w.yTipDouble += 1;
        // For gaps of 1, 2 and 3 the current goes i1, i1·e^-0.5, i1·e^-1.
        assertEquals(Math.exp(-0.5), w.tunnelCurrent() / i1, 1e-12);  // the same factor for each unit of gap
        w.yTipDouble += 1;
        assertEquals(Math.exp(-1), w.tunnelCurrent() / i1, 1e-12);
        // From the unstarted applet, as many next calls as profile samples bring shiftSample back
        // to 0, so the scroll wraps.
        for (int i = 0; i < w.sampleProfile.length; i++) w.next();
        assertEquals(0, w.shiftSample);
    }

    // ---- the three plain applets, from their pages

    Frame pageFrame;

    /**
     * Reads the page's first applet-desc element, copies each param into the stub and creates
     * main-class by reflection. It then runs init, start, a 1.2 s pause and stop, and disposes the
     * frame, returning the applet so its fields can be read.
     */
    Applet fromPage(String page) throws Exception {
        Element desc = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(page)).getElementsByTagName("applet-desc").item(0);
        PageStub stub = new PageStub(null, new String[0]);
        NodeList list = desc.getElementsByTagName("param");
        for (int i = 0; i < list.getLength(); i++)
            stub.params.put(((Element) list.item(i)).getAttribute("name"), ((Element) list.item(i)).getAttribute("value"));
        Applet applet = (Applet) Class.forName(desc.getAttribute("main-class")).newInstance();
        // The stub is set before init, since Applet.getParameter reads through the stub.
        applet.setStub(stub);
        pageFrame = new Frame();
        pageFrame.add(applet);
        // The frame is 20 px wider and 40 px taller than the page's applet size.
        pageFrame.setSize(Integer.parseInt(desc.getAttribute("width")) + 20, Integer.parseInt(desc.getAttribute("height")) + 40);
        applet.init();
        pageFrame.setVisible(true);
        applet.start();
        pause(1200);
        applet.stop();
        pageFrame.dispose();
        return applet;
    }

    @Test
    public void thePlainAppletsRunFromTheirPages() throws Exception {
        MiniYoung y = (MiniYoung) fromPage("miniyoung.jnlp");
        assertEquals(3, y.youngPanel.nFranges);
        assertEquals(2, y.youngPanel.atomSize);
        assertTrue(y.youngPanel.nAtoms > 0);                         // fringes of dots
        mpropa m = (mpropa) fromPage("mpropa.jnlp");
        assertEquals(100, m.speed);
        assertEquals(5, m.dx);
        assertTrue(m.theta > 0);                                     // the Gaussian moves
        paquet q = (paquet) fromPage("paquet.jnlp");
        assertEquals(100, q.speed);
        assertTrue(q.theta > 0);
    }
}
