/*
 * Draggable dot whose motion type limits which coordinates setXY may change; FIXED points are
 * never selectable.
 */
package phy.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import phy.util.MathTools;

public class HotPoint
    extends HotSpot {
  protected int x, y;
  /**
   * One of XY, X, Y or FIXED; the constructors without a type argument use XY.
   */
  protected int type;
  public static final int XY = 0;
  public static final int X = 1;
  public static final int Y = 2;
  public static final int FIXED = 3;

  public int distanceTo(int X, int Y) {
    return (int) Math.sqrt(MathTools.sqr(x - X) + MathTools.sqr(y - Y));
  }
  

  public HotPoint(int x, int y) {
    this(x, y, XY);
  }

  public HotPoint(Point p) {
    this(p.x, p.y, XY);
  }

  public HotPoint(int x, int y, int type) {
    this.x = x;
    this.y = y;
    this.type = type;
  }

  public HotPoint(Point p, int type) {
    this(p.x, p.y, type);
  }

  public void paint(Graphics g, boolean active) {
    if (isHidden()) return;
    if (active) {
      g.setColor(Color.yellow);
      // A 10-pixel disk centered on the point; hidden points are not drawn.
      g.fillOval(x - 5, y - 5, 10, 10);
    } else {
      g.setColor(Color.red);
      g.fillOval(x - 5, y - 5, 10, 10);
    }
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  /**
   * X keeps y, Y keeps x, and FIXED ignores both coordinates, so a caller must read the position
   * back rather than assume the point moved.
   */
  public void setXY(int x, int y) {
    if (type == XY || type == X) this.x = x;
    if (type == XY || type == Y) this.y = y;
  }

  public boolean isSelectable() {
    return type != FIXED;
  }
}
