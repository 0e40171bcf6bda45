package phy.quanta;

import phy.dynaplot.PlotDataSet;
import phy.dynaplot.PlotWindow;
import phy.util.MathTools;

/*
The probability density of the superposition of the two first states
of the infinite well, the weights being set by eta
*/
class ProbaWindow extends PlotWindow {

	int nPoints = 100;
	double eta = 0;

	ProbaWindow() {

		graphics.setWindow(0, 0, 1, 4);
		showAxis = false;

		dataSet = new PlotDataSet(1, nPoints);
		dataSet.FillX(0, 1);

		computeDataSet();

		setCurvePainted(true);

	}

	void setEta(double eta) {
		this.eta = eta;
	}

	/**
	 * |psi|^2 of psi = sqrt((1-eta)/2) phi1 + sqrt((1+eta)/2) phi2, phin = sqrt(2) sin(n pi x)
	 */
	void computeDataSet() {

		for (int i = 0; i < nPoints; i++) {
			double x = dataSet.X(i);
			double psi = Math.sqrt((1 - eta) / 2) * Math.sqrt(2) * Math.sin(Math.PI * x)
					+ Math.sqrt((1 + eta) / 2) * Math.sqrt(2) * Math.sin(2 * Math.PI * x);
			dataSet.zData[0][i] = MathTools.sqr(psi);
		}
	}

}
