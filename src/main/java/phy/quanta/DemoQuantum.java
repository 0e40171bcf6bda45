/*
 * Tiles four physics applets in a 2x2 grid with 10-pixel gaps and passes its own lifecycle on to
 * them. Parameters are set at construction. init then installs this object as each child's stub
 * before calling that child's init, and start starts all four children.
 */
package phy.quanta;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;

import phy.control.DemoHotSpot;
import phy.util.PhysicApplet;

public class DemoQuantum extends QuantaApplet implements AppletStub {

	PhysicApplet[] applets = { new NH3(), new Demo3D(), new DemoHotSpot(),
			new Boite() };

	public DemoQuantum() {

		setBackground(Color.lightGray);
		GridLayout layout = new GridLayout(2, 2);
		layout.setHgap(10);
		layout.setVgap(10);
		setLayout(layout);
		// The NH3 panel and the Boite panel receive their parameter lists here, before init runs.
		applets[0].setParamList("mode=2");
		applets[3].setParamList("mode=demo");
		for (int i = 0; i < 4; i++)
			add(applets[i]);

	}

	public Insets insets() {
		return new Insets(10, 10, 10, 10);
	}

	public void init() {
		super.init();
		for (int i = 0; i < 4; i++) {
			applets[i].setStub(this);
			applets[i].init();
		}
	}

	public void appletResize(int width, int height) {
	}

	public void start() {
		for (int i = 0; i < 4; i++)
			applets[i].start();
	}

}
