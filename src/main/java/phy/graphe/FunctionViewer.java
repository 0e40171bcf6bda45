/*
 * Plots a list of curves, each paired with a FunctionViewerParameter that gives its drawing mode,
 * color, visibility and valid x interval. Curves backed by a function are sampled over the current
 * x axis and resampled whenever setXAxis changes it, while plain data curves are only refreshed.
 * Autoscaling derives axis bounds from the curves, and both axes can be widened to round tick
 * values by the two Ticker fields, which paintAxis also uses for the frame, ticks and labels.
 * paintCore draws the axis, then each visible curve, then the hot-cursor label and zoom rectangle;
 * a mouse drag zooms into a rectangle and Control with a press autoscales.
 */
package phy.graphe;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.util.Vector;

import phy.function.Curve;
import phy.function.CurveInterface;
import phy.function.Function;
import phy.util.Fonts;
import phy.util.PhysicApplet;
import phy.util.Unit;

public class FunctionViewer extends BufferedPanel {
	/**
	 * When set, each mouse move turns on showHotCursor so paintCore prints the mouse position in
	 * user coordinates; nothing here turns it back off.
	 */
	protected boolean hotCursor = false;

	public void setHotCursor(boolean hotCursor) {
		this.hotCursor = hotCursor;
	}

	public boolean isHotCursor() {
		return hotCursor;
	}

	/** internal state */
	protected boolean showHotCursor = false;

	public void setShowHotCursor(boolean showHotCursor) {
		this.showHotCursor = showHotCursor;
	}

	public boolean isShowHotCursor() {
		return showHotCursor;
	}

	/** Extends axis outside actual interval in order to show round values */
	protected boolean roundAxis = true;

	public void setRoundAxis(boolean roundAxis) {
		this.roundAxis = roundAxis;
	}

	public boolean isRoundAxis() {
		return roundAxis;
	}

	/** Show the y=0 horizontal axis ? */
	protected boolean y0Visible = false;

	public void setY0Visible(boolean y0Visible) {
		this.y0Visible = y0Visible;
	}

	public boolean isY0Visible() {
		return y0Visible;
	}

	/** Show the x=0 vertical axis ? */
	protected boolean x0Visible = false;

	public void setX0Visible(boolean x0Visible) {
		this.x0Visible = x0Visible;
	}

	public boolean isX0Visible() {
		return x0Visible;
	}

	/** If true, automatic scaling applies to current graph */
	protected boolean autoscale = false;

	public void setAutoscale(boolean autoscale) {
		this.autoscale = autoscale;
	}

	public boolean isAutoscale() {
		return autoscale;
	}

	/** If true, y autoscaling keeps 0 inside the range */
	protected boolean includeZero = false;

	public void setIncludeZero(boolean includeZero) {
		this.includeZero = includeZero;
	}

	public boolean isIncludeZero() {
		return includeZero;
	}

	/**
	 * Factor applied to the data span in autoscaleYAxis; 1.0 adds no padding, 1.1 adds 10% of the
	 * span above and below.
	 */
	public double autoscaleMargin = 1.0;

	public void setAutoscaleMargin(double autoscaleMargin) {
		this.autoscaleMargin = autoscaleMargin;
	}

	public double getAutoscaleMargin() {
		return autoscaleMargin;
	}

	/** parameters for each curve plotted */
	protected Vector paramVector = new Vector();

	public FunctionViewerParameter getParam(int i) {
		return (FunctionViewerParameter) paramVector.elementAt(i);
	}

	public void build() {
		super.build();
		if (isAutoscale())
			autoscaleYAxis();

	}

	protected int getNCurves() {
		return paramVector.size();
	}

	/** vertical <-> horizontal */
	protected boolean rotated = false;

	public void setRotated(boolean rotated) {
		this.rotated = rotated;
	}

	/** colors */
	protected Color axisLineColor = Color.gray, axisColor = Color.white;
	protected String title;

	public Color getAxisColor() {
		return axisColor;
	}

	public void setAxisColor(Color axisColor) {
		this.axisColor = axisColor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** labels & units */
	protected String xLabel = "";

	public void setXLabel(String xLabel) {
		this.xLabel = xLabel;
	}

	public String getXLabel() {
		return xLabel;
	}

	public void setXUnit(Unit unit) {
		xTicker.setUnit(unit);
	}

	public Unit getXUnit() {
		return xTicker.getUnit();
	}

	public String getFullXLabel() {
		String xLabel = getXLabel();
		if (getXUnit() != null)
			xLabel += " [" + getXUnit().getFullName() + "]";
		return xLabel;
	}

	protected String yLabel = "";

	public void setYLabel(String yLabel) {
		this.yLabel = yLabel;
	}

	public String getYLabel() {
		return yLabel;
	}

	public void setYUnit(Unit unit) {
		yTicker.setUnit(unit);
	}

	public Unit getYUnit() {
		return yTicker.getUnit();
	}

	public String getFullYLabel() {
		String yLabel = getYLabel();
		if (getYUnit() != null)
			yLabel += " [" + getYUnit().getFullName() + "]";
		return yLabel;
	}

	/** respectively replace x by 1/x and a function of x to x axis */
	protected boolean xAxisInversed = false;
	protected Function xFunction;

	public void setXAxisInversed(boolean xAxisInversed) {
		this.xAxisInversed = xAxisInversed;
	}

	public boolean isXAxisInversed() {
		return xAxisInversed;
	}

	public void setXFunction(Function xFunction) {
		this.xFunction = xFunction;
	}

	public Function getXFunction() {
		return xFunction;
	}

	/** tickers */
	protected boolean showAxis = false;

	public void setShowAxis(boolean showAxis) {
		this.showAxis = showAxis;
	}

	public boolean isShowAxis() {
		return showAxis;
	}

	/** tick size */
	protected int tickSize = 4;

	public void setTickSize(int tickSize) {
		this.tickSize = tickSize;
	}

	public int getTickSize() {
		return tickSize;
	}

	/** Zooming */
	protected boolean zoomable = false;

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
		// Enabling zoom also turns on mouse handling; disabling it leaves mouse handling as it
		// was.
		if (isZoomable())
			setMouseActive(true);
	}

	public boolean isZoomable() {
		return zoomable;
	}

	/** Constructor */
	public FunctionViewer() {
		// These margins leave room outside the viewport for the tick labels and axis labels drawn
		// by paintAxis.
		graphics.setHMargin(40);
		graphics.setVMargin(38);
		setBackground(Color.black);
		// Mouse
		setMouseActive(false);
	}

	public FunctionViewer(Function f) {
		this();
		addFunction(f);
	}

	// Functions
	/** Beware : number of points is set only once. Further refreshing keeps it unchanged */
	public void addFunction(Function function, int mode, Color color, int nPoints) {
		Curve curve = new Curve();
		curve.setNPoints(nPoints);
		// The curve is calibrated on the x range current at this moment; because it carries a
		// function, later setXAxis calls recalibrate it to the new range.
		curve.calibrate(graphics.getX1(), graphics.getX2());
		curve.setFunction(function);
		paramVector.addElement(new FunctionViewerParameter(curve, mode, color));
	}

	public void addFunction(Function function, int mode, Color color) {
		addFunction(function, mode, color, 100);
	}

	public void addFunction(Function function, int mode) {
		Color color = Color.white;
		// Default colors follow the number of curves already added: red, blue, green, then white
		// for the fourth and later.
		switch (getNCurves()) {
		case 0:
			color = Color.red;
			break;
		case 1:
			color = Color.blue;
			break;
		case 2:
			color = Color.green;
			break;
		}
		addFunction(function, mode, color);
	}

	public void addFunction(Function function) {
		addFunction(function, FunctionViewerParameter.DRAW);
	}

	// Curves
	public void addCurve(CurveInterface ci, int mode, Color color) {
		// No calibration happens here; setXAxis resamples such a curve only if it is a Curve with
		// a function, and otherwise just refreshes it.
		paramVector.addElement(new FunctionViewerParameter(ci, mode, color));
	}

	public void addCurve(CurveInterface ci, int mode) {
		Color color = Color.white;
		switch (getNCurves()) {
		case 0:
			color = Color.red;
			break;
		case 1:
			color = Color.blue;
			break;
		case 2:
			color = Color.green;
			break;
		}
		addCurve(ci, mode, color);
	}

	public void addCurve(CurveInterface ci) {
		addCurve(ci, FunctionViewerParameter.DRAW);
	}

	public CurveInterface getCurve(int i) {
		return getParam(i).getCurve();
	}

	/** axes */
	/** autoscale the X axis to fit every curve */
	public void autoscaleXAxis() {
		// check whether every curve is a function
		boolean fonction = true;
		int i = 0;
		// On exit i is the index of the first curve not backed by a function, or equals the curve
		// count when all are.
		for (i = 0; i < getNCurves(); i++)
			if (!((getCurve(i) instanceof Curve) && (((Curve) getCurve(i)).getFunction() != null))) {
				fonction = false;
				break;
			}
		// Data curves set the range from the first and last sample of each, e.g. curves spanning
		// 0..5 and 2..8 give setXAxis(0, 8); function curves are skipped since setXAxis resamples
		// them.
		if (!fonction) {
			double xmin = getCurve(i).getX(0);
			double xmax = getCurve(i).getX(getCurve(i).getNPoints() - 1);
			for (i++; i < getNCurves(); i++)
				if (!((getCurve(i) instanceof Curve) && (((Curve) getCurve(i)).getFunction() != null))) {
					xmin = Math.min(xmin, getCurve(i).getX(0));
					xmax = Math.max(xmax, getCurve(i).getX(getCurve(i).getNPoints() - 1));
				}
			setXAxis(xmin, xmax);
		}
		else {
			// With only function curves, or none, the axis returns to the widest range ever set,
			// in the current direction, so a reversed axis stays reversed.
			if (graphics.getX1() < graphics.getX2())
				setXAxis(xMinEver, xMaxEver);
			else
				setXAxis(xMaxEver, xMinEver);
		}
	}

	public void autoscaleYAxis() {
		// Bounds start at opposite extremes so the first counted sample sets both; hidden curves
		// and unavailable samples are skipped.
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, miny, maxy;
		for (int i = 0; i < getNCurves(); i++)
			if (getParam(i).isVisible())
				for (int j = 0; j < getParam(i).getCurve().getNPoints(); j++)
					if ((getParam(i).getCurve().isAvailable(j))) {
						min = Math.min(min, getParam(i).getCurve().getY(j));
						max = Math.max(max, getParam(i).getCurve().getY(j));
					}
		if (isIncludeZero()) {
			// All data positive: the axis starts at 0 and its top is the maximum times the margin,
			// e.g. data 2..12 with margin 1.1 gives 0..13.2.
			if (min > 0) {
				miny = 0;
				maxy = miny + getAutoscaleMargin() * (max - miny);
			}
			else if (max < 0) {
				maxy = 0;
				miny = maxy + getAutoscaleMargin() * (min - maxy);
			}
			else {
				// The data already straddles zero, so ordinary padding on both ends keeps zero
				// inside.
				double b = (max - min) * (getAutoscaleMargin() - 1);
				maxy = max + b;
				miny = min - b;
			}
		}
		else {
			// Both ends are padded by (margin - 1) times the span, e.g. data 2..12 with margin 1.1
			// gives b = 1 and an axis of 1..13.
			double b = (max - min) * (getAutoscaleMargin() - 1);
			maxy = max + b;
			miny = min - b;
		}
		setYAxis(miny, maxy);
		initHotSpots();
	}

	// Autoscale commands
	public void actionPerformed(ActionEvent e) {
		// AUTO_Y, AUTO_X and AUTO_XY are handled here; any other command goes to the inherited
		// handler.
		if (e.getActionCommand().equals("AUTO_Y")) {
			autoscaleYAxis();
			repaint();
		}
		else if (e.getActionCommand().equals("AUTO_X")) {
			autoscaleXAxis();
			repaint();
		}
		else if (e.getActionCommand().equals("AUTO_XY")) {
			// X comes first because setXAxis resamples and refreshes the curves, so the y range is
			// then taken from the new samples.
			autoscaleXAxis();
			autoscaleYAxis();
			repaint();
		}
		else
			super.actionPerformed(e);
	}

	// Display
	protected double getActualX(int ic, int i) {
		// Maps a sample's x through xFunction when one is set, otherwise through 1/x when
		// inversion is on; xFunction wins if both apply, and x = 0 is left at 0 rather than
		// inverted.
		double x = getParam(ic).getCurve().getX(i);
		if (getXFunction() != null)
			x = getXFunction().getValue(x);
		else if (isXAxisInversed() && (x != 0))
			x = 1 / x;
		return x;
	}

	public void paintCore() {
		// The axis frame is painted first, then clipping is enabled for the curves.
		paintAxis();
		/* Curves */
		graphics.setClipping(true);

		graphics.setFont(Fonts.Times12);

		for (int i = 0; i < getNCurves(); i++)
			if (getParam(i).isVisible()) {
				graphics.setColor(getParam(i).getColor());
				int n = getParam(i).getCurve().getNPoints();
				// Arrays are sized for every sample, but only the first k entries are used: the
				// samples whose mapped x lies in the valid interval, or all of them when the
				// interval is null.
				int x[] = new int[n];
				int y[] = new int[n];
				int index[] = new int[n];
				int k = 0;
				for (int j = 0; j < n; j++) {
					double xj = getActualX(i, j);

					if ((getParam(i).getValidInterval() == null) || (getParam(i).getValidInterval().contains(xj))) {
						/* scale */
						x[k] = xScreen(xj);
						y[k] = yScreen(getParam(i).getCurve().getY(j));
						// index maps each kept position back to its sample number, so the disk and
						// cross modes can test availability on the original sample.
						index[k] = j;
						k++;
					}
				}

				Polygon polygon;
				// Rotation swaps the screen x and y arrays, drawing the curve with its axes
				// exchanged.
				if (rotated)
					polygon = new Polygon(y, x, k);
				else
					polygon = new Polygon(x, y, k);
				switch (getParam(i).getMode()) {
				case FunctionViewerParameter.FILL:
					graphics.graphics_fillPolygon(polygon);
					break;
				case FunctionViewerParameter.DRAW:
					graphics.graphics_drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
					break;
				case FunctionViewerParameter.FILL_HALFTRANS : {
					// XOR against red mixes the fill with whatever lies under it; paint mode is
					// restored so later drawing is normal.
					graphics.getGraphics().setXORMode(Color.red);
					graphics.getGraphics().fillPolygon(polygon);
					graphics.getGraphics().setPaintMode();
					break;
				}
				case FunctionViewerParameter.DRAW_SCOPE : {
					// The trace is drawn twice, the second time one pixel lower, giving a
					// two-pixel-thick line; the translation is undone afterwards.
					paintCurveScope(i, polygon);
					graphics.getGraphics().translate(0, 1);
					paintCurveScope(i, polygon);
					graphics.getGraphics().translate(0, -1);
					break;
				}
				case FunctionViewerParameter.DRAW_DISKS :
					// Unavailable samples still occupy a slot in the polygon but get no marker.
					for (int j = 0; j < polygon.npoints; j++)
						if ((getParam(i).getCurve().isAvailable(index[j])))
							graphics.drawDisk(new Point(polygon.xpoints[j], polygon.ypoints[j]), 3);
					break;
				case FunctionViewerParameter.DRAW_BIGCROSS :
					for (int j = 0; j < polygon.npoints; j++)
						if ((getParam(i).getCurve().isAvailable(index[j])))
							graphics.drawBigCross(new Point(polygon.xpoints[j], polygon.ypoints[j]), 1, 5);
					break;
				}
			}
		if (isShowHotCursor())
			graphics.drawString("x = " + graphics.xUser(getXMouse()) + "; y = " + graphics.yUser(getYMouse()), new Point(getXMouse(), getYMouse()), PhyGraphics.RIGHT_BOTTOM);

		// Clipping is off while the zoom rectangle is drawn from the press point to the current
		// mouse point.
		graphics.setClipping(false);
		if (isMouseDown())
			if (isZoomable()) {
				graphics.setColor(Color.red);
				graphics.drawRect(getMousePressedPoint(), getMousePoint());
			}
	}

	// Update
	public void refresh() {
		// Only visible curves are refreshed here; hidden ones keep their samples.
		for (int i = 0; i < getNCurves(); i++)
			if (getParam(i).isVisible())
				getCurve(i).refresh();
		if (isAutoscale())
			autoscaleYAxis();
		repaint();
	}

	/**
	 * Set X axis and warn every functions of the new axis
	 */
	public void setXAxis(double x1, double x2) {
		// Equal bounds would give a zero-width axis, so the call is ignored.
		if (x1 == x2)
			return;
		// The widest range seen so far, used by autoscaleXAxis when every curve is a function; it
		// only ever grows.
		xMinEver = Math.min(xMinEver, Math.min(x1, x2));
		xMaxEver = Math.max(xMaxEver, Math.max(x1, x2));
		super.setXAxis(x1, x2);
		xTicker.setX1(x1);
		xTicker.setX2(x2);
		xTicker.update();
		// Rounding widens the axis to the ticker's outer round values, then updates the ticker
		// again so the ticks match the final bounds.
		if (isRoundAxis()) {
			super.setXAxis(xTicker.getOuterX1(), xTicker.getOuterX2());
			xTicker.setX1(xTicker.getOuterX1());
			xTicker.setX2(xTicker.getOuterX2());
			xTicker.update();
		}
		// new X interval => calibrate
		for (int i = 0; i < getNCurves(); i++) {
			CurveInterface ci = getCurve(i);
			// Calibration uses the final, possibly rounded bounds from graphics, so function
			// curves are sampled across the whole visible range.
			if ((ci instanceof Curve) && (((Curve) ci).getFunction() != null))
				((Curve) ci).calibrate(graphics.getX1(), graphics.getX2());
			ci.refresh();
		}
	}

	public void setYAxis(double y1, double y2) {
		// Follows the same steps as setXAxis, without the widest-range bookkeeping or curve
		// recalibration, since y bounds do not change the sampling.
		if (y1 == y2)
			return;
		super.setYAxis(y1, y2);
		yTicker.setX1(y1);
		yTicker.setX2(y2);
		yTicker.update();
		if (isRoundAxis()) {
			super.setYAxis(yTicker.getOuterX1(), yTicker.getOuterX2());
			yTicker.setX1(yTicker.getOuterX1());
			yTicker.setX2(yTicker.getOuterX2());
			yTicker.update();
		}
	}

	protected void paintCurveScope(int i, Polygon polygon) {
		// Fast drawing mode draws a single plain polyline in the current color.
		if (PhysicApplet.isFastDrawing()) {
			graphics.getGraphics().drawPolyline(polygon.xpoints, polygon.ypoints, polygon.npoints);
			return;
		}
		int r = getParam(i).getColor().getRed();
		int b = getParam(i).getColor().getBlue();
		int g = getParam(i).getColor().getGreen();
		for (int j = 0; j < polygon.npoints - 1; j++) {
			/* Direction */
			float coef = (float) (0.2
				+ 3
					* Math.abs(polygon.xpoints[j + 1] - polygon.xpoints[j])
					/ (0.1 + Math.abs(polygon.ypoints[j + 1] - polygon.ypoints[j])));
			// Dividing by 256 turns the 0..255 channel values into the 0..1 floats the float Color
			// constructor expects.
			coef = Math.min(coef, 1) / 256;
			graphics.setColor(new Color(coef * r, coef * g, coef * b));
			graphics.getGraphics().drawLine(
				polygon.xpoints[j],
				polygon.ypoints[j],
				polygon.xpoints[j + 1],
				polygon.ypoints[j + 1]);
		}
	}

	protected void paintAxis() {
		// Nothing is drawn unless showAxis is on; the x = 0 and y = 0 lines also depend on their
		// own flags.
		if (showAxis) {
			graphics.setColor(axisLineColor);
			if (isX0Visible())
				graphics.drawLine(0, getY1(), 0, getY2());
			if (isY0Visible())
				graphics.drawLine(getX1(), 0, getX2(), 0);
			graphics.setColor(axisColor);
			graphics.setClipping(false);

			graphics.drawRect(graphics.getOriginVuport(), graphics.getDimensionVuport());

			// xVDP and yVDP are the viewport's bottom-left corner in pixels, where both rows of
			// ticks start.
			int xVDP = graphics.getXVuport();
			int yVDP = graphics.getYVuport() + graphics.getHVuport();

			for (int i = 0; i < xTicker.getNTicks(); i++)
				if (xTicker.isVisible(i)) {
					int I = xTicker.getI(i);
					// X ticks rise tickSize pixels from the bottom edge, with labels 3 pixels
					// below it; only ticks the ticker reports as visible are drawn.
					graphics.drawLine(new Point(I, yVDP), new Point(I, yVDP - tickSize));
					graphics.drawString(xTicker.getTickLabel(i), new Point(I, yVDP + 3), PhyGraphics.CENTER_TOP);
				}
			// xlabel
			graphics.drawString(
				getFullXLabel(),
				new Point(graphics.getXVuport() + graphics.getWVuport() / 2, getHeight() - 5),
				PhyGraphics.CENTER_BOTTOM);

			// y
			for (int i = 0; i < yTicker.getNTicks(); i++)
				if (yTicker.isVisible(i)) {
					int I = yTicker.getI(i);
					// Y ticks point right from the left edge, with labels right-aligned 3 pixels
					// to its left.
					graphics.drawLine(new Point(xVDP, I), new Point(xVDP + tickSize, I));
					graphics.drawString(yTicker.getTickLabel(i), new Point(xVDP - 3, I), PhyGraphics.RIGHT_CENTER);
				}
			// ylabel
			graphics.drawString(
				getFullYLabel(),
				new Point(graphics.getXVuport(), graphics.getYVuport() - 5),
				PhyGraphics.LEFT_BOTTOM);
			if (getTitle() != null)
				graphics.drawString(
					getTitle(),
					new Point(graphics.getXVuport() + graphics.getWVuport(), 5),
					PhyGraphics.RIGHT_TOP);
		}
	}

	/** ==== Ticker management ==== */
	protected Ticker xTicker = new Ticker();
	protected Ticker yTicker = new Ticker();

	public void sizeHasChanged() {
		// After a resize the tickers are rebound to the current scalers and recomputed, so tick
		// pixel positions follow the new size.
		xTicker.setScaler(graphics.getXScaler());
		xTicker.update();
		yTicker.setScaler(graphics.getYScaler());
		yTicker.update();
	}

	/** Zooming */
	private double xMinEver = 1E30;
	private double xMaxEver = -1E30;

	public void mousePressed() {
		super.mousePressed();
		// Control with a press autoscales both axes; drag and release skip zooming while Control
		// is down.
		if (isControlDown()) {
			autoscaleXAxis();
			autoscaleYAxis();
			repaint();
		}
	}

	public void mouseDragged() {
		// trace the little red rectangle
		super.mouseDragged();
		// Repaints during a zoom drag so paintCore redraws the rectangle at the new mouse point.
		if (isZoomable() && (!isControlDown()))
			repaint();
	}

	public void mouseReleased() {
		if (isZoomable() && (!isControlDown())) {
			// new scale
			double x1 = graphics.xUser(getXMousePressed()), x2 = graphics.xUser(getXMouse()),
				y1 = graphics.yUser(getYMousePressed()), y2 = graphics.yUser(getYMouse());
			double yMin = Math.min(y1, y2), yMax = Math.max(y1, y2);
			if (graphics.getX1() < graphics.getX2()) {
				// For an increasing axis 0..10, a drag from 8 to 12 gives 8..10.
				double xMin = Math.min(x1, x2), xMax = Math.max(x1, x2);
				x1 = Math.max(xMin, graphics.getX1());
				x2 = Math.min(xMax, graphics.getX2());
			}
			else {
				// For a reversed axis 10..0, a drag from 3 to 7 gives x1 = 7 and x2 = 3, so the
				// axis stays reversed.
				double xMax = Math.max(x1, x2), xMin = Math.min(x1, x2);
				x1 = Math.min(xMax, graphics.getX1());
				x2 = Math.max(xMin, graphics.getX2());
			}
			setXAxis(x1, x2);
			setYAxis(yMin, yMax);
			repaint();
		}
		// The inherited release handling runs after the press point has been read for the zoom.
		super.mouseReleased();
	}

	public void mouseMoved() {
		super.mouseMoved();
		if (isHotCursor()) {
			setShowHotCursor(true);
			repaint();
		}
	}

}
