package phy.applet;

import static org.junit.Assert.*;

import org.junit.Test;

import phy.util.PhysicApplet;

public class HolderTest extends HolderTestCase {

    @Test
    public void loadsTheAppletTheCommandLineNames() {
        PhysicApplet a = load("quantacd.TextApplet text=Bonjour_le_monde");
        assertEquals("phy.applet.quantacd.TextApplet", a.getClass().getName());
        assertEquals("Bonjour_le_monde", a.getParameter("text", ""));
    }
}
