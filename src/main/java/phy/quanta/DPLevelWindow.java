/*
 * Plots a two-well probability curve over x from -1 to 1 and draws a rectangular barrier outline
 * on top of it. computeDataSet builds the single curve from eta, giving the right well weight eta
 * and the left well weight 1 - eta. Callers therefore set eta first, then recompute and refresh.
 * Dragging a hot spot reshapes the barrier and runs the same recompute-and-refresh sequence.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;

import phy.dynaplot.PlotDataSet;
import phy.dynaplot.PlotWindow;
import phy.util.MathTools;

class DPLevelWindow extends PlotWindow {

	double averageEnergy = 2.5;
	double barrierWidth = 0.2;
	double barrierHeight = 3;
	int nPoints = 50;
	double eta = 1;

	DPLevelWindow() {

		graphics.setWindow(-1, 0, 1, 6);
		showAxis = false;

		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		dataSet = new PlotDataSet(1, nPoints);
		dataSet.FillX(-1, 1);

		computeDataSet();

		setCurvePainted(true);

	}

	public void paintCore() {

		super.paintCore();

		// draw the double-well potential

		graphics.setColor(Color.white);

		// Traces the potential as one polyline: down the left edge, along the floor to the
		// barrier, over the barrier top at barrierHeight, then back along the floor and up the
		// right edge.
		graphics.moveTo(graphics.getX1(), graphics.getY2());
		graphics.drawTo(graphics.getX1(), graphics.getY1()+0.0001);
		graphics.drawTo(-barrierWidth/2, graphics.getY1()+0.0001);
		graphics.drawTo(-barrierWidth/2, barrierHeight);
		graphics.drawTo(barrierWidth/2, barrierHeight);
		graphics.drawTo(barrierWidth/2, graphics.getY1()+0.0001);
		graphics.drawTo(graphics.getX2()-0.0001, graphics.getY1()+0.0001);
		graphics.drawTo(graphics.getX2()-0.0001, graphics.getY2());

	}

	public void initHotSpots() {

	}

	public void hotSpotHasMoved(int i) {

		double x = xUser(getCurrentHotSpot().getX());

		// Height is clamped to 0..5 and width to 0..1.8, so a hot spot at x = 0.3 gives a barrier
		// 0.6 wide centred on zero.
		barrierHeight = Math.min(5, Math.max(0,
				yUser(getCurrentHotSpot().getY())));
		barrierWidth = 2 * Math.max(0, Math.min(x, 0.9));

		computeDataSet();
		initHotSpots();
		refresh();
	}

	void setEta(double eta) {
		this.eta = eta;
	}
	
	void computeDataSet() {

		for (int i = 0; i < nPoints; i++) {
			double x = dataSet.X(i);

			double eta2;
			// With eta = 0.8, points with x > 0 get weight 0.8 and all other points, x = 0
			// included, get 0.2.
			if (x > 0) {
				eta2 = eta;
			} else {
				eta2 = 1 - eta;
			}

			x = Math.abs(x);

			// the wave function is computed without the barrier gap
			double barrierWidth = 0;

			if (x < barrierWidth / 2) {
				dataSet.zData[0][i] = 0;
			} else {

				// With a zero gap this reduces to 2 sin²(πx)·eta2, which peaks at x = ±0.5; for
				// eta = 1 the right peak is 2 and the left curve stays flat at 0.
				dataSet.zData[0][i] = 2
						* MathTools.sqr(Math.sin((x - barrierWidth / 2)
								/ (1 - barrierWidth / 2) * Math.PI)) * eta2
						/ Math.sqrt(1 - barrierWidth / 2);
			}
		}
	}

}
