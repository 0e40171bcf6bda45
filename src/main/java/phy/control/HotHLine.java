/*
 * Horizontal segment from xMin to xMax at height y that can only be dragged up or down.
 */
package phy.control;

import java.awt.Color;
import java.awt.Graphics;

import phy.util.MathTools;

public class HotHLine
    extends HotSpot {
  int y;
  int xMin, xMax;
  public HotHLine(int xMin, int xMax, int y) {
    this.xMin = xMin;
    this.xMax = xMax;
    this.y = y;
  }

  /**
   * Beyond an end, this is the distance to that end point; otherwise it is the vertical offset.
   * With xMin 10, xMax 100 and y 50, (5,53) gives 5 and (40,60) gives 10.
   */
  public int distanceTo(int X, int Y) {
    if (X < xMin) return (int) Math.sqrt(MathTools.sqr(xMin - X) + MathTools.sqr(y - Y));
    if (X > xMax) return (int) Math.sqrt(MathTools.sqr(xMax - X) + MathTools.sqr(y - Y));
    return Math.abs(Y - y);
  }

  public void paint(Graphics g, boolean active) {
    if (active) {
      g.setColor(Color.yellow);
      g.fillRect(xMin, y - 1, xMax - xMin, 3);
    } else {
      g.setColor(Color.red);
      g.fillRect(xMin, y - 1, xMax - xMin, 3);
    }
  }

  public int getX() {
    // A segment has no single x, so -1 is returned.
    return -1;
  }

  public int getY() {
    return y;
  }

  public void setXY(int x, int y) {
    this.y = y;
  }
}
