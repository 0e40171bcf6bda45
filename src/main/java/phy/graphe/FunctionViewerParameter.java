/*
 * Holds how one curve is shown by FunctionViewer: the curve itself, a drawing mode, a color, a
 * visibility flag and an optional interval limiting which x values are drawn.
 */
package phy.graphe;

import java.awt.Color;

import phy.function.CurveInterface;
import phy.util.Interval;

public class FunctionViewerParameter {
	// mode
	public final static int DRAW = 0;
	public final static int FILL = 1;
	public final static int FILL_HALFTRANS = 2;
	public final static int DRAW_SCOPE = 3;
	public final static int DRAW_DISKS = 4;
	public final static int DRAW_BIGCROSS = 5;

	/**
	 * mode is one of the static fields above, related to the graphical mode
	 * (fill,draw)
	 */
	protected int mode;

	public void setMode(int i) {
		mode = i;
	}

	public int getMode() {
		return mode;
	}

	/** Visibility */
	protected boolean visible = true;

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Graphics */
	protected Color color;

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	/**
	 * When null, every sample is drawn; otherwise only samples whose x, after the viewer's x
	 * mapping, lies inside it.
	 */
	protected Interval validInterval;

	public void setValidInterval(Interval i) {
		validInterval = i;
	}

	public Interval getValidInterval() {
		return validInterval;
	}

	/** Data */
	protected CurveInterface curve;

	public CurveInterface getCurve() {
		return curve;
	}

	public void setCurve(CurveInterface ci) {
		curve = ci;
	}

	/** Constructor */
	public FunctionViewerParameter(CurveInterface curve, int mode, Color color) {
		this(curve, mode, color, null);
	}

	/** Constructor with a valid interval */
	public FunctionViewerParameter(CurveInterface curve, int mode, Color color, Interval validInterval) {
		this.curve = curve;
		this.mode = mode;
		this.color = color;
		this.validInterval = validInterval;
	}

}
