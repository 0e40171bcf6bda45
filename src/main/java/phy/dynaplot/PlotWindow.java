package phy.dynaplot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import phy.graphe.BufferedPanel;
import phy.graphe.Ticker;

/**
 * Plots a PlotDataSet: each curve is the z values over the x grid.
 * With style 1 the curves are the frames of an animation and only the
 * current one is drawn, with its time; otherwise every curve is drawn.
 */
public class PlotWindow extends BufferedPanel {

    /** the data plotted */
    public PlotDataSet dataSet = null;

    /** axes, ticks and labels drawn ? */
    public boolean showAxis = true;
    public String title = null;
    public String xLabel = "";
    public String yLabel = "";

    /** the current time label is prefix + time + suffix */
    public String prefix = null;
    public String suffix = "";

    /** the curves are drawn multiplied by scaleFactor; when scaleDisplay is not 0 the factor is shown by the y label */
    public double scaleFactor = 1;
    public int scaleDisplay = 0;

    /** time of the last frame, the first one being at 0 */
    public double endTime = 0;

    /** animation settings handed by the applet */
    public boolean realTime = true;
    public double step = 1.0;
    public int sleepTime = 100;

    /** the data set is being loaded */
    public boolean loadInProgress = false;

    /** 1 : one frame at a time, 0 : every curve */
    protected int style = 0;
    public void setStyle(int s) { style = s; }

    protected int animationIndex = 0;

    protected boolean curvePainted = true;
    public void setCurvePainted(boolean b) { curvePainted = b; }

    protected Color axisColor = Color.white;

    protected Ticker xTicker = new Ticker();
    protected Ticker yTicker = new Ticker();
    protected int tickSize = 4;

    public PlotWindow() {
        setBackground(Color.black);
        setForeground(axisColor);
    }

    public void setDataSet(PlotDataSet d) {
        dataSet = d;
        loadInProgress = dataSet != null && !dataSet.dataReady;
        if (dataSet != null && dataSet.dataReady) updateDataSet();
    }

    /** the data are ready: fits the x axis to them, rewinds and repaints */
    public void updateDataSet() {
        loadInProgress = false;
        setXAxis(dataSet.X(0), dataSet.X(dataSet.getNPoints() - 1));
        rewind();
        repaint();
    }

    public void rewind() {
        animationIndex = 0;
    }

    public void setAnimationIndex(double d) {
        animationIndex = 0;
        if (dataSet != null)
            animationIndex = Math.max(0, Math.min((int) d, dataSet.getNCurves() - 1));
    }

    /** time of the current frame */
    protected double getTime() {
        if (dataSet == null || dataSet.getNCurves() < 2) return 0;
        return endTime * animationIndex / (dataSet.getNCurves() - 1);
    }

    public void sizeHasChanged() {
        if (showAxis) {
            graphics.setLeftMargin(45);
            graphics.setRightMargin(15);
            graphics.setTopMargin(25);
            graphics.setBottomMargin(35);
        }
        else {
            graphics.setHMargin(0);
            graphics.setVMargin(0);
        }
    }

    /**
     * Sets the color of a curve; false means the curve is not drawn
     */
    public boolean setCurveColor(int curve) {
        graphics.setColor(Color.red);
        return true;
    }

    public boolean setCurveColor(Graphics g, int curve) {
        return true;
    }

    public void paintCore() {
        if (showAxis) paintAxis();
        paintCorePlot();
    }

    public void paintCorePlot() {
        if (dataSet == null || !dataSet.dataReady || !curvePainted) return;
        graphics.setClipping(true);
        for (int c = 0; c < dataSet.getNCurves(); c++) {
            if (style == 1 && c != animationIndex) continue;
            if (!setCurveColor(c) || !setCurveColor(graphics.getGraphics(), c)) continue;
            double[] x = new double[dataSet.getNPoints()];
            double[] y = new double[dataSet.getNPoints()];
            for (int i = 0; i < dataSet.getNPoints(); i++) {
                x[i] = dataSet.X(c, i);
                y[i] = dataSet.Z(c, i) * scaleFactor;
            }
            graphics.drawPolyline(x, y);
        }
        graphics.setClipping(false);
    }

    protected void paintAxis() {
        graphics.setColor(getForeground());
        graphics.drawRect(graphics.getOriginVuport(), graphics.getDimensionVuport());

        int xVDP = graphics.getXVuport();
        int yVDP = graphics.getYVuport() + graphics.getHVuport();

        xTicker.setScaler(graphics.getXScaler());
        xTicker.setX1(getX1());
        xTicker.setX2(getX2());
        xTicker.update();
        for (int i = 0; i < xTicker.getNTicks(); i++)
            if (xTicker.isVisible(i)) {
                int I = xTicker.getI(i);
                graphics.drawLine(new Point(I, yVDP), new Point(I, yVDP - tickSize));
                graphics.drawString(xTicker.getTickLabel(i), new Point(I, yVDP + 3), 3);
            }
        graphics.drawString(xLabel, new Point(xVDP + graphics.getWVuport() / 2, getHeight() - 5), 0);

        yTicker.setScaler(graphics.getYScaler());
        yTicker.setX1(getY1());
        yTicker.setX2(getY2());
        yTicker.update();
        for (int i = 0; i < yTicker.getNTicks(); i++)
            if (yTicker.isVisible(i)) {
                int I = yTicker.getI(i);
                graphics.drawLine(new Point(xVDP, I), new Point(xVDP + tickSize, I));
                graphics.drawString(yTicker.getTickLabel(i), new Point(xVDP - 3, I), 8);
            }
        String label = yLabel;
        if (scaleDisplay != 0) label += " x" + (int) scaleFactor;
        graphics.drawString(label, new Point(xVDP, graphics.getYVuport() - 5), 1);

        if (title != null)
            graphics.drawString(title, new Point(xVDP + graphics.getWVuport(), 5), 5);
        if (style == 1 && prefix != null)
            graphics.drawString(prefix + " " + Math.round(getTime()) + suffix,
                new Point(xVDP + graphics.getWVuport() - 5, graphics.getYVuport() + 5), 5);
    }
}
