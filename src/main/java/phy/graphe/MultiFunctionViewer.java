/*
 * Draws up to ten tabulated curves on a black panel, each with its own drawing mode and colour,
 * plus optional axes. addCurve fills the ViewerParameter slots in order. sizeHasChanged pushes the
 * panel size into each curve's scalers. paintCore reads each curve's pixel arrays and dispatches
 * on its mode, and refresh updates every curve before one repaint. The rotated flag swaps x and y
 * both when sizing scalers and when building polygons, so changing it takes full effect only after
 * the next sizeHasChanged.
 */
package phy.graphe;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;

import phy.function.Function;
import phy.function.TabulatedFunctionV1;
import phy.util.PhysicApplet;

/**
 * Permet de visualiser plusieurs fonctions en meme temps.
 */
public class MultiFunctionViewer extends BufferedPanel
{
  //current number of curves
  int nCurves = 0;

  //array of ViewerParameter for each curves
  ViewerParameter[] param = new ViewerParameter[10];

  boolean rotated = false;

  String xLabel, yLabel;
  public void setXLabel(String xLabel) {this.xLabel = xLabel;}
  public void setYLabel(String yLabel) {this.yLabel = yLabel;}

  protected boolean showAxis = false;
  public void setShowAxis(boolean showAxis) {this.showAxis = showAxis;}
  public boolean isShowAxis() {return showAxis;}

  public MultiFunctionViewer()
  {
    setBackground(Color.black);
  }

  public MultiFunctionViewer(Function f)
  {
    this();
    addCurve(new TabulatedFunctionV1(f));
  }

  public MultiFunctionViewer(TabulatedFunctionV1 tf)
  {
    this();
    addCurve(tf);
  }

  /**
   * Ajoute une courbe.
   * @param tf la fonction tabulee a ajouter
   * @param mode le mode de trace :
   * <ul>
   * <li> 0 : ligne
   * <li> 1 : remplissage
   * <li> 2 : remplissage en mode XOR
   * <li> 3 : mode scope
   * </ul>
   * @param color la couleur du trace
   */
  public void addCurve(TabulatedFunctionV1 tf, int mode, Color color) {
    // Only ten curves fit in the fixed array; any later call is silently ignored.
    if (nCurves<10)
      param[nCurves++] = new ViewerParameter(tf, mode, color);
  }

  public void addCurve(TabulatedFunctionV1 tf, int mode) {
      Color color = Color.white;
      // Default colour follows insertion order: first curve red, second blue, third green, any
      // later one white.
      switch (nCurves) {
        case 0: color = Color.red; break;
        case 1: color = Color.blue;break;
        case 2: color = Color.green;break;
      }

      addCurve(tf, mode, color);
  }

  public TabulatedFunctionV1 getCurve(int index) {
    return param[index].getTabulatedFunction();
  }

  public void addCurve(TabulatedFunctionV1 tf) {
    addCurve(tf, ViewerParameter.DRAW);
  }

  public void sizeHasChanged() {
    // When rotated, the y scaler spans the panel width and the x scaler its height, matching the
    // swapped arrays paintCore passes to the polygon.
    if(rotated) {
      for (int i=0 ; i<nCurves ; ++i) {
        getCurve(i).getYScaler().setNPixels(getWidth());
        getCurve(i).getXScaler().setNPixels(getHeight());
      }
    }
    else {
      for (int i=0 ; i<nCurves ; ++i) {
        getCurve(i).getXScaler().setNPixels(getWidth());
        getCurve(i).getYScaler().setNPixels(getHeight());
      }
    }
  }

  /**
   * Represente une courbe en mode scope (trace degrade selon la vitesse de
   * defilement).
   */
  protected void paintCurveScope(int number, Polygon p) {
    // Fast drawing skips per-segment shading and draws the whole polyline in the colour paintCore
    // already set.
    if (PhysicApplet.isFastDrawing()) {
      graphics.getGraphics().drawPolyline(p.xpoints, p.ypoints, p.npoints);
      return;
    }

    int r = param[number].getColor().getRed();
    int b = param[number].getColor().getBlue();
    int g = param[number].getColor().getGreen();
    for (int i = 0; i < p.npoints-1; ++i) {
      // Brightness grows with horizontal step relative to vertical step: for dx=1, dy=10 it is
      // 0.2+3/10.1 ≈ 0.50, while a flat segment (dy=0) gives 0.2+3*dx/0.1 and is clamped to 1; the
      // 0.1 keeps the divisor non-zero.
      float f = (float) (0.2 + 3 *Math.abs(p.xpoints[i+1] - p.xpoints[i])
        / (0.1 + Math.abs(p.ypoints[i+1] - p.ypoints[i])));
      f = Math.min(f, 1);
      // Dividing by 256 turns the 0..255 components into the 0..1 floats that
      // Color(float,float,float) expects.
      f /= 256;
      graphics.setColor(new Color(r*f, g*f,b*f));
      graphics.getGraphics().drawLine(p.xpoints[i],p.ypoints[i],p.xpoints[i+1],p.ypoints[i+1]);
    }
  }

  public void paintCore()
  {
    for(int i = 0; i < nCurves; i++){
      graphics.setColor(param[i].getColor());
      Polygon p = null;
      if(rotated)
        p = new Polygon(getCurve(i).getYArray(), getCurve(i).getXArray(), getCurve(i).getNPoints());
      else
        p = new Polygon(getCurve(i).getXArray(), getCurve(i).getYArray(), getCurve(i).getNPoints());
      switch (param[i].getMode()) {
        case ViewerParameter.DRAW:
          graphics.getGraphics().drawPolyline(p.xpoints, p.ypoints, p.npoints);
          break;
        case ViewerParameter.FILL:
          graphics.getGraphics().fillPolygon(p);
          break;
        case ViewerParameter.FILL_HALFTRANS:
          // XOR against red lets overlapping fills show through each other; setPaintMode restores
          // normal painting so later curves and the axes are not XORed.
          graphics.getGraphics().setXORMode(Color.red);
          graphics.getGraphics().fillPolygon(p);
          graphics.getGraphics().setPaintMode();
          break;
        case ViewerParameter.DRAW_SCOPE:
          paintCurveScope(i, p);
          // Scope curves are drawn twice, one pixel apart vertically, to thicken the trace; the
          // reverse translate restores the origin for the next curve.
          graphics.getGraphics().translate(0,1);
          paintCurveScope(i, p);
          graphics.getGraphics().translate(0,-1);
          break;
      }
    }

    if (showAxis) {
      graphics.setColor(Color.white);
      // Axes are placed from curve 0's scalers, so showAxis needs at least one curve; the
      // horizontal axis runs across the full width at the pixel row of y=0.
      Point a = new Point(0, getCurve(0).getYScaler().getI(0));
      Point b = new Point(getWidth(), getCurve(0).getYScaler().getI(0));
      graphics.drawArrow(a, b);
      if (xLabel != null)
        graphics.getGraphics().drawString(xLabel, b.x - graphics.getStringWidth(xLabel) - 5,
                              b.y - 8);
      // The vertical axis goes through x=0, clamped to column 0 when that point lies left of the
      // panel.
      int x0 = Math.max(0, getCurve(0).getXScaler().getI(0));
      a = new Point(x0, getHeight());
      b = new Point(x0, 0);
      graphics.drawArrow(a, b);
      if (yLabel != null)
        graphics.getGraphics().drawString(yLabel, b.x + 8, b.y + graphics.getStringHeight());
    }
  }

  public void setRotated(boolean rotated) {
    this.rotated = rotated;
  }

  public void refresh() {
    for(int i = 0; i < nCurves; i++) {
      // Every curve is invalidated and updated first, so the single repaint below draws them all
      // from their updated state.
      getCurve(i).setValidData(false);
      getCurve(i).update();
    }
    repaint();
  }
}
