package phy.quanta;

import phy.function.Function;
import phy.function.TabulatedFunctionV1;
import phy.graphe.BufferedPanel;
import phy.graphe.Scaler;

/**
 * FunctionViewer<br>
 * Propriétés:<br>
 * * function : TabulatedFunctionV1 à représenter<br>
 * * rotated  : représenter les axes X et Y inversés<br>
 */
class FunctionViewer extends BufferedPanel {

  /** function qui sera affichée */
  TabulatedFunctionV1 function;

  /** si le diagramme est inversé... */
  boolean rotated = false;

  Scaler getXScaler() {
    return function.getXScaler();
  }

  Scaler getYScaler() {
    return function.getYScaler();
  }

  /** cr&eacute;e une boîte qui affiche la fonction analytique <code>function</code>.
   * @param function la fonction analytique à tabuler puis à tracer
   */
  FunctionViewer(Function function) {
    this(new TabulatedFunctionV1(function));
  }

  FunctionViewer(TabulatedFunctionV1 function) {
    this.function = function;
  }

  /**
   * When rotated, the Y scaler spans the width and the X scaler the height, matching the swapped
   * arrays in paintCore.
   */
  public void sizeHasChanged() {
    if (rotated) {
      function.getYScaler().setNPixels(getWidth());
      function.getXScaler().setNPixels(getHeight());
    }
    else {
      function.getXScaler().setNPixels(getWidth());
      function.getYScaler().setNPixels(getHeight());
    }
  }

  /** affiche la courbe, avec les axes inversés si <code>rotated</code> */
  public void paintCore() {
    // Swapping the arrays here must stay consistent with the scaler assignment in sizeHasChanged.
    if (rotated) graphics.getGraphics().drawPolyline(function.getYArray(),
                                           function.getXArray(),
                                           function.getNPoints());
    else graphics.getGraphics().drawPolyline(function.getXArray(),
                                      function.getYArray(),
                                      function.getNPoints());
  }

  /** change si la courbe possède un système de coordonnées alternatif */
  public void setRotated(boolean isRotated) {
    this.rotated = isRotated;
  }

  /** refresh tabulation and redraw */
  public void refresh() {
    // The data is marked invalid before update so the curve is retabulated rather than redrawn
    // from old points.
    function.setValidData(false);
    function.update();
    repaint();
  }

}
