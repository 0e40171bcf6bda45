/*
 * Draws a double arrow that is always vertical: the segment's two x values are averaged into one
 * x, and the arrow runs between its two y values. Only the arrow type from DoubleArrow is passed
 * on, not mode, size or thickness; an optional TeX label goes beside it.
 */
package phy.graphe;

import java.awt.Point;

/**
 * A vertical double arrow
 */
public class DoubleVerticalArrow extends DoubleArrow
{
  public DoubleVerticalArrow()
  {
  }


  /**
   * Constructs a vertical double arrow from the given segment
   */
  public DoubleVerticalArrow(PointLineSegment seg)
  {
    super(seg);
  }


  /**
   * Constructs a vertical double arrow from the given segment
   */
  public DoubleVerticalArrow(UserLineSegment seg)
  {
    super(seg);
  }


  public DoubleVerticalArrow(UserLineSegment seg, String label)
  {
    this(seg);
    setLabel(label);
  }


  public void paint(PhyGraphics g)
  {
    int x, y1, y2;


    if (color != null)
      g.setColor(color);

    // A segment of any other type, including null, paints nothing, and no label is drawn.
    if (segment instanceof PointLineSegment)
    {
      PointLineSegment s = (PointLineSegment)segment;
      // Averaging the end x values makes the line vertical; for example, a.x=10 and b.x=30 give
      // x=20.
      x = (s.a.x + s.b.x) / 2;
      y1 = s.a.y;
      y2 = s.b.y;
    }
    else if (segment instanceof UserLineSegment)
    {
      UserLineSegment s = (UserLineSegment)segment;
      // The user x values are averaged before being converted to a screen pixel.
      x = g.xScreen((s.a.x + s.b.x) / 2);
      y1 = g.yScreen(s.a.y);
      y2 = g.yScreen(s.b.y);
    }
    else
      return;

    // arrow
    g.drawVerticalDoubleArrow(x, y1, y2, arrowType);

    if (label != null)
    {
      // The label sits 5 pixels right of the arrow, halfway between its ends; for example, y1=40
      // and y2=100 give 70.
      Point p = new Point(x + 5, (y1 + y2) / 2);
      g.drawTeX(label, p, PhyGraphics.LEFT_CENTER);
    }
  }
}
