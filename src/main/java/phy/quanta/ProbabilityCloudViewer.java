package phy.quanta;

import java.awt.Color;
import java.util.Vector;

import phy.acq.Simulator;
import phy.graphe.BufferedPanel;
import phy.util.PhysicApplet;
import phy.util.Point3D;

/**
 * Shows the ProbabilityCloud of the simulator, scaled with n^2;
 * the mouse rotates it.
 */
public class ProbabilityCloudViewer extends BufferedPanel {
	protected ProbabilityCloud cloud;

	public ProbabilityCloudViewer(Simulator simulator) {
		cloud = (ProbabilityCloud) simulator.getDataSrc();
		setBackground(PhysicApplet.getDefaultBackground());
		setOrthonorme(true);
		// z axis upwards, seen a little from above
		xRotateDeg(60);
		setMouse3D(true);
	}

	public void paintCore() {
		double d = 4 * cloud.getN() * cloud.getN();
		graphics.setWindow(-d, -d, d, d);
		graphics.setColor(Color.yellow);
		Vector points = cloud.getPoints();
		for (int i = 0; i < points.size(); i++)
			graphics.drawPixel(graphics.screenProject((Point3D) points.elementAt(i)));
	}
}
