/*
 * Panel showing a state's real part (green) and imaginary part (orange) as bars from a zero line,
 * with one draggable hot point per bar to edit that value. scalerX covers a fixed layout axis from
 * -6 to 6, and scalerY covers a value axis of ±1.3, given in descending order. When rotated, the
 * roles of the screen axes swap. paintCore rebuilds the hot points on each repaint, so they follow
 * the new values.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.HotPoint;
import phy.graphe.BufferedPanel;
import phy.graphe.Scaler;

/**
 *
 * Afficheur éditable des parties réelle et imaginaire d'un état.
 *
 */
public class CartesianViewer extends BufferedPanel implements ActionListener {
	boolean rotated = false;

	StationaryState state;

	Scaler scalerX = new Scaler(),
			scalerY = new Scaler();

	public CartesianViewer(StationaryState state)
	{
		super();
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		this.state = state;
		scalerY.setBounds(1.3, -1.3);
		scalerX.setBounds(-6.0, 6.0);
	}

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
	}

	/**
	 * When rotated, values run horizontally, so scalerY takes the width and scalerX the height.
	 */
	public void sizeHasChanged() {
		if (rotated)
		{
			scalerX.setNPixels(getHeight());
			scalerY.setNPixels(getWidth());
		}
		else
		{
			scalerX.setNPixels(getWidth());
			scalerY.setNPixels(getHeight());
		}
	}

	public void paintCore()
	{
		int y0 = scalerY.getI(0.0);

		graphics.setColor(Color.white);

		if (rotated)
			graphics.getGraphics().drawLine(
				y0,
				scalerX.getI(-2.0),
				y0,
				scalerX.getI(2.0));
		else
			graphics.getGraphics().drawLine(
				scalerX.getI(-2.0),
				y0,
				scalerX.getI(2.0),
				y0);

		graphics.setColor(Color.green);
		// The real bar covers layout units -1 to 0 and the imaginary bar 0 to 1. Using min and abs
		// keeps the rectangle's height positive for negative values.
		int yRe = scalerY.getI(state.getRe());
		if (rotated)
			graphics.getGraphics().fillRect(
					Math.min(y0, yRe),
					scalerX.getI(-1.0),
					Math.abs(yRe - y0),
					scalerX.getDeltaI(1.0));
		else
			graphics.getGraphics().fillRect(
					scalerX.getI(-1.0),
					Math.min(y0, yRe),
					scalerX.getDeltaI(1.0),
					Math.abs(yRe - y0));

		graphics.setColor(Color.orange);
		int yIm = scalerY.getI(state.getIm());
		if (rotated)
			graphics.getGraphics().fillRect(
					Math.min(y0, yIm),
					scalerX.getI(0.0),
					Math.abs(yIm - y0),
					scalerX.getDeltaI(1.0));
		else
			graphics.getGraphics().fillRect(
					scalerX.getI(0.0),
					Math.min(y0, yIm),
					scalerX.getDeltaI(1.0),
					Math.abs(yIm - y0));

		initHotSpots();
	}

	/**
	 * Index 0 is the real handle and index 1 the imaginary handle, each centred on its bar at -0.5
	 * and 0.5. hotSpotHasMoved depends on this order.
	 */
	public void initHotSpots() {
		getHotSpotVector().removeAllElements();

		if (rotated)
		{
			getHotSpotVector().addElement(
					new HotPoint(
							scalerY.getI(state.getRe()), scalerX.getI(-0.5), 1));
			getHotSpotVector().addElement(
					new HotPoint(
							scalerY.getI(state.getIm()), scalerX.getI(0.5), 1));
		}
		else
		{
			getHotSpotVector().addElement(
					new HotPoint(
							scalerX.getI(-0.5), scalerY.getI(state.getRe()), 2));
			getHotSpotVector().addElement(
					new HotPoint(
							scalerX.getI(0.5), scalerY.getI(state.getIm()), 2));
		}
	}

	public void hotSpotHasMoved(int i) {
		int c;

		// Reads only the coordinate along the value axis, then scalerY turns that pixel back into
		// a value.
		if (rotated)
		c = getCurrentHotSpot().getX();
		else
		c = getCurrentHotSpot().getY();

		switch (i)
		{
			case 0:
				state.setRe(scalerY.getX(c));
				break;
			case 1:
				state.setIm(scalerY.getX(c));
				break;
		}
	}

	public void actionPerformed(ActionEvent e) {
		repaint();
		super.actionPerformed(e);
	}

}
