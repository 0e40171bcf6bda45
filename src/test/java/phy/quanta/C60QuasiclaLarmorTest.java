/*
 * Tests of the C60, Quasicla and Larmor family of applets loaded in the holder. Buttons and text
 * fields get action events carrying their labels. Clicks and drags go through the base case's
 * mouse helpers, and time advances by TIME commands sent straight to the applet. Tests that need
 * exact steps take the applet off its simulator timer first, so those commands are the only clock.
 * Other tests poll with short pauses until a paint or a timer tick has set the value they check.
 */
package phy.quanta;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

import phy.applet.HolderTestCase;
import phy.control.HotSpotVector;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;

/** C60, Quasicla and the Larmor applets, loaded in the holder. */
public class C60QuasiclaLarmorTest extends HolderTestCase {

    static void press(Component c) {
        // Components other than buttons, such as a text field, get an empty command.
        String label = (c instanceof Button) ? ((Button) c).getLabel() : "";
        dispatch(c, new ActionEvent(c, ActionEvent.ACTION_PERFORMED, label));
    }

    static void ticks(PhysicApplet a, int n) {
        // When the applet has been removed from its timer, this is its only clock.
        for (int i = 0; i < n; i++) a.actionPerformed("TIME");
    }

    @Test
    public void c60DiagonalisesAndSelectsLevels() {
        C60 a = (C60) load("quantacd.C60");
        a.flushApplet();
        FullereneMolecule mol = a.window.mol;
        press(a.buttonGo);                          // "Diagonaliser"
        // Diagonalising is expected to swap the Go button for the vector buttons. The 60
        // eigenvalues run from about -2.6 at index 0 to 2.3 at index 59.
        assertTrue(a.buttonVepUp.isVisible() && !a.buttonGo.isVisible());
        assertEquals(-2.6, mol.vap[0], 0.05);
        assertEquals(2.3, mol.vap[59], 0.1);
        // Every vep[i][0] is expected to share vep[0][0]'s sign, and none of them is zero.
        for (int i = 0; i < 60; i++) assertTrue(mol.vep[i][0] * mol.vep[0][0] > 0);
        press(a.buttonVepUp);
        assertEquals(1, a.window.viewer.iVep);
        BufferedPanel lv = a.getLevelViewer();
        // The loop polls for up to 5 s until a paint has built all 60 level hot spots, taking a
        // fresh copy each time.
        for (int i = 0; i < 50 && hotSpots(lv).size() < 60; i++) pause(100);
        HotSpotVector levels = hotSpots(lv);                  // each paint builds them again
        assertEquals(60, levels.size());                       // the 60 levels are shown
        int y = levels.getHotSpot(2).getY();                   // the middle one of the first triplet
        // A click 80 pixels from the right edge, at hot spot 2's height, is expected to select
        // level 2.
        mouse(lv, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, lv.getWidth() - 80, y);
        mouse(lv, MouseEvent.MOUSE_RELEASED, 0, lv.getWidth() - 80, y);
        assertEquals(2, a.window.iVep);
    }

    @Test
    public void c60TurnsWhileItRunsAndItsLoopEndsWhenReplaced() throws Exception {
        C60 a = (C60) load("quantacd.C60");
        Thread loop = a.runner;
        // The runner thread is alive while the applet runs. The 1.3 s pause lets the angle change
        // at least once.
        assertTrue(a.isRunning() && loop.isAlive());
        double xsi = a.window.viewer.xsi;
        pause(1300);
        assertTrue(a.window.viewer.xsi != xsi);     // NextAngle every second
        load("quantacd.C60 mode=wireframe");        // the holder replaces it
        // Loading another applet must stop this one, and its loop thread is given 2 s to end.
        loop.join(2000);
        assertFalse(a.isRunning() || loop.isAlive());
    }

    @Test
    public void c60WireframeShowsTheMoleculeAlone() {
        C60 a = (C60) load("quantacd.C60 mode=wireframe");
        a.flushApplet();
        // In wireframe mode the applet holds only the molecule viewer and no tool bar.
        assertEquals(1, a.getComponentCount());
        assertTrue(a.getComponent(0) instanceof FullereneViewer);
        assertNull(a.getToolBar());
    }

    @Test
    public void quasiclaPausesAndResumes() {
        // The first load creates the frame, so it can be resized before the second load builds the
        // applet at that size.
        load("quantacd.Quasicla");
        frame.setSize(600, 321);                    // the applet's size in the host
        Quasicla a = (Quasicla) load("quantacd.Quasicla");
        a.flushApplet();
        // paint moves the label to x = XB + 10, so that position shows a paint has happened. The
        // loop polls every 100 ms for up to 5 s.
        for (int i = 0; i < 50 && a.label.getX() != a.XB + 10; i++) pause(100);   // placed by paint
        assertTrue(a.label.getY() + a.label.getHeight() <= a.getHeight() - 3);  // "<E> = ..." readable
        assertTrue(a.getSimulator().isRunning());
        // Pausing stops the simulator, and TIME ticks must then leave theta unchanged. A second
        // press resumes it.
        press(a.button);
        assertFalse(a.getSimulator().isRunning());
        assertEquals("Start", a.button.getLabel());
        double theta = a.theta;
        ticks(a, 5);
        assertEquals(theta, a.theta, 0);
        press(a.button);
        assertTrue(a.getSimulator().isRunning());
        assertEquals("Pause", a.button.getLabel());
    }

    @Test
    public void quasiclaDragsACoherentStateAndSetsWeights() {
        Quasicla a = (Quasicla) load("quantacd.Quasicla");
        // The loop polls every 100 ms, for up to 5 s, until the timer's first tick sets
        // potGraphics.
        for (int i = 0; i < 50 && a.potGraphics == null; i++) pause(100);   // the timer's first tick built the panel
        int x = a.XB / 2, y = a.YB / 2;             // in the potential
        mouse(a, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, x, y);
        mouse(a, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, x, y + 10);
        mouse(a, MouseEvent.MOUSE_RELEASED, 0, x, y + 10);
        assertTrue(a.coherentMode);
        // Energy runs linearly from 0 at YB to EMax at YA, and the release is at y + 10. With YA =
        // 0, YB = 200, EMax = 10 and a release at 110, eMean is 90 × 10 / 200 = 4.5.
        assertEquals((a.YB - y - 10) * a.EMax / (a.YB - a.YA), a.eMean, 0.5);
        x = (a.XB + a.XC) / 2;                      // on the weight bar of level 2
        // Level i has energy i + 0.5, so energy 2.5 is level 2. Its bar lies between XB and XC.
        y = a.YB - (int) ((a.YB - a.YA) * 2.5 / a.EMax);
        mouse(a, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, x, y);
        mouse(a, MouseEvent.MOUSE_RELEASED, 0, x, y);
        double sum = 0;
        for (int i = 0; i < a.NNiveaux; i++) sum += a.weight[i];
        assertEquals(1, sum, 1e-9);                 // normalised on release
        assertTrue(a.weight[2] > 0.1);
        double e = 0;
        // eMean must now equal the weighted energy Σ(i + 0.5)wᵢ.
        for (int i = 0; i < a.NNiveaux; i++) e += (i + 0.5) * a.weight[i];
        assertEquals(e, a.eMean, 1e-9);             // the superposition of the edited weights, no more the coherent state
    }

    @Test
    public void larmorSpinShowsTheStateOfTheTypedAngles() {
        Larmor a = (Larmor) load("quantacd.LarmorSpin");
        a.flushApplet();
        SpinControlPanel cp = (SpinControlPanel) a.getControlPanel();
        cp.thetaField.setText("90");
        press(cp.thetaField);                           // Enter
        // Either decimal separator is accepted, so the check does not depend on locale.
        assertTrue(cp.label.getText().matches(".*0[.,]707.*0[.,]707.*"));
        a.actionPerformed("THETA 180");
        a.actionPerformed("PHI 90");
        // The THETA and PHI commands take degrees and are stored in radians.
        assertEquals(Math.PI, a.larmorWindow.theta, 1e-5);
        assertEquals(Math.PI / 2, a.larmorWindow.phi, 1e-5);
        a.actionPerformed("SHOW THETA");
        // SHOW THETA is expected to highlight the field in yellow.
        assertEquals(Color.yellow, cp.thetaField.getBackground());
    }

    @Test
    public void larmorReceivesScriptedCommands() {
        Larmor a = (Larmor) load("quantacd.Larmor");
        a.actionPerformed("THETA 90");              // reaches the control panel
        assertEquals(Math.PI / 2, a.larmorWindow.theta, 1e-5);
        a.actionPerformed("HIDE FIELD");            // reaches the window
        assertFalse(a.larmorWindow.isFlagSet("FIELD"));
    }

    @Test
    public void larmorPrecessionTurnsAboutB() {
        Larmor a = (Larmor) load("quantacd.LarmorPrecession");
        a.getSimulator().getTimer().removeActionListener(a);   // the test is its only clock
        a.flushApplet();
        LarmorWindow w = a.larmorWindow;
        a.actionPerformed("PLAY");
        // theta and phi are floats; five ticks must turn phi while keeping theta.
        float theta = w.theta, phi = w.phi;
        ticks(a, 5);
        assertEquals(theta, w.theta, 1e-5);        // B along z: theta kept, phi turns
        assertTrue(w.phi != phi && w.nPoints > 1);
        // The loop polls until the viewport height reaches 200, a sign the window has been
        // painted.
        for (int i = 0; i < 50 && w.getPhyGraphics().getHVuport() < 200; i++) pause(100);   // painted
        // A shift-drag 50 pixels down is expected to set thetaB1 to 0.5. After that, 20 ticks must
        // move theta away from its start.
        mouse(w, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 100, 100);
        mouse(w, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 100, 150);
        mouse(w, MouseEvent.MOUSE_RELEASED, 0, 100, 150);
        assertEquals(0.5, w.thetaB1, 1e-5);         // B tilted
        ticks(a, 20);
        assertTrue(Math.abs(w.theta - theta) > 0.01);
    }

    @Test
    public void larmorRMNFlipsTheSpinAtResonanceOnly() {
        Larmor a = (Larmor) load("quantacd.LarmorRMN");
        a.getSimulator().getTimer().removeActionListener(a);   // the test is its only clock
        assertEquals(Math.PI, a.larmorWindow.theta, 1e-5);    // spin down
        a.actionPerformed("PLAY");
        // The spin starts at theta = π. At the default frequency, 300 ticks are expected to bring
        // it below 0.3.
        ticks(a, 300);
        assertTrue(a.larmorWindow.theta < 0.3);
        a = (Larmor) load("quantacd.LarmorRMN");
        a.getSimulator().getTimer().removeActionListener(a);
        a.actionPerformed("OMEGA 1.5");
        a.actionPerformed("PLAY");
        // With OMEGA 1.5, theta is checked every 10 ticks and must stay above 2.5 through all 300.
        for (int i = 0; i < 30; i++) {
            ticks(a, 10);
            assertTrue(a.larmorWindow.theta > 2.5);
        }
    }

    @Test
    public void larmorEchoRunsAgainAfterItsEnd() {
        // mode=3 gives the echo control panel.
        Larmor a = (Larmor) load("quantacd.Larmor mode=3");
        a.getSimulator().getTimer().removeActionListener(a);   // the test is its only clock
        EchoControlPanel ecp = (EchoControlPanel) a.getControlPanel();
        press(ecp.startStop);
        assertEquals("Stop", ecp.startStop.getLabel());
        boolean echo = false;
        // The loop ticks until the simulator stops, at most 2000 times, noting whether the label
        // ever read "Echo".
        for (int i = 0; i < 2000 && a.getSimulator().isRunning(); i++) {
            ticks(a, 1);
            echo |= ecp.label.getText().equals("Echo");
        }
        assertTrue(echo);
        assertEquals("Start", ecp.startStop.getLabel());
        // Pressing again after the end restarts the run, and two ticks later the label shows its
        // first step.
        press(ecp.startStop);
        assertEquals("Stop", ecp.startStop.getLabel());
        ticks(a, 2);
        assertEquals("Impulsion pi/2", ecp.label.getText());
    }
}
