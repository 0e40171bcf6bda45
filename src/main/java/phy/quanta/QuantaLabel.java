package phy.quanta;

import java.awt.Dimension;
import java.awt.Point;

import phy.graphe.BufferedPanel;

/* This panel displays a TeX string, with the size given */
/* by the user. */
public
class QuantaLabel extends BufferedPanel {
	String sampleString;
	Dimension preferredSize;

	public
	QuantaLabel(String sampleString, int width, int height) {
		super();
		// The size is fixed at construction and returned unchanged to layout managers, whatever
		// the text needs.
		preferredSize = new Dimension(width, height);
		this.sampleString = sampleString;
	}

	public Dimension
	getPreferredSize() {
		return preferredSize;
	}

	public void
	paintCore() {
		graphics.setColor(getForeground());
		// Text is drawn at a fixed offset of 5, 6 pixels from the panel's top-left corner.
		graphics.drawTeX(sampleString, new Point(5, 6), 4);
	}
}
