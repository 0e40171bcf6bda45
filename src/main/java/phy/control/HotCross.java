/*
 * Hot spot drawn as a horizontal bar across the full width and a vertical bar across the full
 * height, crossing at one point; yellow when active and red otherwise.
 */
package phy.control;

import java.awt.Color;
import java.awt.Graphics;

import phy.util.MathTools;


public class HotCross
    extends HotSpot {
  protected int x, y;
  int xMin, xMax;
  public HotCross(int x, int y) {
    this.x = x;
    this.y = y;
  }

  /**
   * Euclidean distance to the crossing point, truncated to whole pixels.
   */
  public int distanceTo(int X, int Y) {
    return (int) Math.sqrt(MathTools.sqr(x - X) + MathTools.sqr(y - Y));
  }

  public void paint(Graphics g, boolean active) {
    if (active) {
      g.setColor(Color.yellow);
      // Bars are 3 pixels thick, centered on y and x, and 1000 pixels long from the panel edge.
      g.fillRect(0, y - 1, 1000, 3);
      g.fillRect(x - 1, 0, 3, 1000);
    } else {
      g.setColor(Color.red);
      g.fillRect(0, y - 1, 1000, 3);
      g.fillRect(x - 1, 0, 3, 1000);
    }
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public void setXY(int X, int Y) {
    x = X;
    y = Y;
  }
}
