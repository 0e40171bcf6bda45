/*
 * Checks two PhysicApplet behaviours on the menu.Test applet: a one-step remote-mouse MOVE ends
 * exactly on 300, 200, and searchComponent finds a named panel past an unnamed lightweight child.
 */
package phy.util;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Panel;

import org.junit.Test;

import phy.applet.HolderTestCase;

public class PhysicAppletTest extends HolderTestCase {

    @Test
    public void aRemoteMouseMoveOfOneStepEndsOnItsTarget() {
        PhysicApplet a = load("menu.Test");
        a.actionPerformed("REMOTE_MOUSE MOVE 300 200 150");
        // Polls at most 1000 times, 10 ms apart, for the remote mouse to reach the target.
        for (int i = 0; i < 1000 && (a.getXRemoteMouse() != 300 || a.getYRemoteMouse() != 200); i++) pause(10);
        assertEquals(300, a.getXRemoteMouse());
        assertEquals(200, a.getYRemoteMouse());
    }

    @Test
    public void searchComponentPassesAnUnnamedLightweightChild() {
        final PhysicApplet a = load("menu.Test");
        final Panel named = new Panel();
        named.setName("NAMED");
        onEventThread(new Runnable() {
            public void run() {
                // The anonymous child is added at index 0, on the event thread, so the search
                // meets it first.
                a.add(new Component() { }, 0);
                a.add(named);
            }
        });
        assertSame(named, a.searchComponent("NAMED"));
    }
}
