/*
 * Shows a two-dimensional function as a colour image, with cross-section profiles under the
 * pressed mouse and an optional grey border. sizeHasChanged resizes the function's scalers,
 * rebuilds an animated in-memory image and fills it. refresh invalidates the function's data and
 * refills the same buffer, and paintCore only draws the image and the overlays. The data array is
 * shared by computeData and the MemoryImageSource, so writing it and then calling newPixels is
 * what updates the screen.
 */
package phy.graphe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.MemoryImageSource;

import phy.function.Factorized2DFunction;
import phy.util.ColorScale;
import phy.util.MathTools;

public class QuantumViewer2D extends BufferedPanel{

  MemoryImageSource imageSource;
  Image image;
  int [] data=null;

  Factorized2DFunction function;

  //borne inferieure de la grandeur affichee
  //la valeur sera la plus foncee possible si <= cette valeur
  double minValue = -1/16d;

  //borne supperieure de la grandeur affichee
  //la valeur sera la plus claire possible si >= cette valeur
  double maxValue = 1/16d;

  public void setRange(double min, double max) {minValue = min; maxValue=max;}

  public Scaler getXScaler() {
    return function.getXScaler();
  }
  public Scaler getYScaler() {
    return function.getYScaler();
  }

  protected boolean hidden = false;
  public void setHidden(boolean b) {
    hidden = b;
    repaint();
  }

  public boolean isHidden() {
    return hidden;
  }

  protected boolean boundDrawn = false;
  public void setBoundDrawn(boolean b) {
    boundDrawn = b;
  }

  public boolean isBoundDrawn() {
    return boundDrawn;
  }

  public QuantumViewer2D(Factorized2DFunction function) {
    this.function = function;
    setBackground(Color.black);
    setMouseActive(true);
  }

  public Factorized2DFunction getFunction() {return function;}

  /**
   * The source wraps data with scan width equal to width, so pixel (x,y) lives at x + y*width;
   * animated mode lets newPixels publish later writes into the same image.
   */
  Image buildImage(int width, int height) {
    data = new int[width*height];
    imageSource = new MemoryImageSource(width, height, data, 0, width);
    imageSource.setAnimated(true);
    return createImage(imageSource);
  }

  void initImage() {
    image = buildImage(function.getWidth(), function.getHeight());
  }

  public void sizeHasChanged() {
    function.getXScaler().setNPixels(getWidth());
    function.getYScaler().setNPixels(getHeight());
    initImage();
    // The size flag must be cleared before computeData, which returns early while it is set;
    // newPixels then publishes the filled buffer.
    setSizeBeingChanged(false);
    computeData();
    imageSource.newPixels();
  }

  synchronized void computeData() {
    if (isSizeBeingChanged()) return;
    for(int x = 0; x < function.getWidth(); x++){
      for(int y = 0; y < function.getHeight(); y++){
        // Values are normalised to [0,1] over minValue..maxValue, then stretched to [-1,1] for the
        // colour scale; with the default ±1/16 range, 0 maps to 0 and 1/16 maps to 1. setRange
        // needs distinct bounds, since equal ones make the divisor zero.
        data[x + y*function.getWidth()] =
          ColorScale.doubleToColorIndex(
            ((function.getValue(x,y) - minValue) / (maxValue - minValue)) * 2 - 1);
      }
    }
  }

  public void paintCore() {
    if (isHidden()) return;

    if(image != null)
      graphics.getGraphics().drawImage(image, function.getX0(), function.getY0(), this);

    if(isMouseDown()) {
      graphics.setColor(Color.yellow);
      // A function value of 1 shifts a profile by a tenth of the smaller panel side, e.g. 30
      // pixels on a 300x400 panel.
      int max = Math.min(getWidth()/10, getHeight()/10);
      if(getXMouse() >= 0 && getXMouse() < getWidth()
         && getYMouse() >= 0 && getYMouse() < getHeight()) {
        graphics.getGraphics().drawLine(getXMouse(), 0, getXMouse(), getHeight());
        int[] p1 = new int[getHeight()];
        for(int i = 0; i < getHeight(); i++){
          p1[i] = getXMouse() + (int)Math.rint(
            function.getValue(getXMouse(), i) * max);
        }
        graphics.getGraphics().drawPolyline(p1, MathTools.getRamp(getHeight()), getHeight());
        graphics.getGraphics().drawLine(0, getYMouse(), getWidth(), getYMouse());
        int[] p2 = new int[getWidth()];
        for(int i = 0; i < getWidth(); i++){
          // Screen y grows downward, so the row profile subtracts values to draw positive ones
          // upward, while the column profile adds them to move right.
          p2[i] = getYMouse() - (int)Math.rint(
            function.getValue(i, getYMouse()) * max);
        }
        graphics.getGraphics().drawPolyline(MathTools.getRamp(getWidth()), p2, getWidth());
      }
    }

    if (isBoundDrawn()) {
      graphics.setColor(Color.gray);
      graphics.drawRect(new Point(0,0), new Dimension(getWidth()-1,getHeight()-1));
    }
  }

  public void refresh() {
    // Before the first sizeHasChanged there is no image or source yet, so nothing is refreshed.
    if(image == null) return;
    //invalide les donnees
    function.invalidateData();
    //recalcule les couleurs
    computeData();
    imageSource.newPixels();
  }

  /**
   * Pressing and dragging repaint so the cross-section lines follow the pointer while the button
   * is down.
   */
  public void mousePressed() {
    super.mousePressed();
    repaint();
  }

  public void mouseDragged() {
    super.mouseDragged();
    repaint();
  }
}
