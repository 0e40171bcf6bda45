package phy.graphe;

import java.awt.Point;

/**
 * Classe utilitaire permettant de stocker le premier et le dernier point d'un
 * segment.
 */
public class PointLineSegment {
  /**
   * The given points are stored, not copied, so later changes to them show here.
   */
  public Point a,b;
  public PointLineSegment(Point a1, Point b1) {
    a = a1;
    b = b1;
  }
}
