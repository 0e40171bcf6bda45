package phy.quanta;

import java.util.Vector;

import phy.acq.DataSrcSupport;
import phy.util.Point3D;

/**
 * Monte-Carlo cloud of points drawn with the probability density
 * |psi_nlm|^2 of the hydrogen atom: r from the RadialLaw,
 * theta from the ThetaLaw and phi from the PhiLaw.
 */
public class ProbabilityCloud extends DataSrcSupport {
	protected int n = 1, l = 0, m = 0;
	/** number of samples drawn */
	protected int nSamples = 6000;
	/** the points of the cloud (Point3D) */
	protected Vector points = new Vector();

	protected RadialLaw radialLaw = new RadialLaw();
	protected ThetaLaw thetaLaw = new ThetaLaw();
	protected PhiLaw phiLaw = new PhiLaw();

	public ProbabilityCloud() {
		init();
	}

	public int getN() { return n; }
	public void setN(int n) {
		this.n = n;
		init();
	}
	public int getL() { return l; }
	public void setL(int l) {
		this.l = l;
		init();
	}
	public int getM() { return m; }
	public void setM(int m) {
		this.m = m;
		init();
	}

	public Vector getPoints() { return points; }

	/** keeps l <= n-1 and m <= l, then draws the cloud */
	public void init() {
		l = Math.min(l, n - 1);
		m = Math.min(m, l);
		radialLaw.hydrogen.setN(n);
		radialLaw.hydrogen.setL(l);
		radialLaw.init();
		thetaLaw.setL(l);
		thetaLaw.setM(m);

		Vector v = new Vector();
		for (int i = 0; i < nSamples; i++) {
			double r = radialLaw.getValue(Math.random());
			double theta = thetaLaw.getValue(Math.random());
			double phi = phiLaw.getValue(Math.random());
			// the laws give NaN where the density vanishes (r = 0, theta = 0)
			if (Double.isNaN(r) || Double.isNaN(theta)) continue;
			v.addElement(new Point3D(r * Math.sin(theta) * Math.cos(phi),
					r * Math.sin(theta) * Math.sin(phi), r * Math.cos(theta)));
		}
		points = v;
	}
}
