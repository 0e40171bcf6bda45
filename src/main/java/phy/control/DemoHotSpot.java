/*
 * Applet that shows the hot-spot demo: a hand cursor over a single viewer panel that fills its
 * center.
 */
package phy.control;

import java.awt.BorderLayout;
import java.awt.Cursor;

import phy.util.PhysicApplet;

public class DemoHotSpot extends PhysicApplet {
	public DemoHotSpot()
  {
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		
    setLayout(new BorderLayout());
    add("Center",new DemoHotSpotViewer());
  } 
}
