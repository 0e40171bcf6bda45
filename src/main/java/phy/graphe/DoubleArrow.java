package phy.graphe;

import java.awt.Point;

/**
 * A double arrow drawable object. It can be single or double and has
 * a label.
 *
 * @see PhyGraphics#drawDoubleArrow
 */
public class DoubleArrow extends DrawableSegment
{

  public final static int INSIDE = 0;
  public final static int OUTSIDE = 1;
  public final static int AUTO = 2;


  /**
   * This field hides the one in DrawableSegment. setArrowType below writes only this field, which
   * holds INSIDE, OUTSIDE or AUTO.
   */
  protected int arrowType = INSIDE;

  /**
   * Set the type of the arrow.
   * 
   * @param type int
   * @see PhyGraphics#drawDoubleArrow
   */
  public void setArrowType(int type)
  {
    arrowType = type;
  }

  protected int mode = 1;

  public final static int SINGLE = 0;
  public final static int DOUBLE = 1;

  protected String label;


  /**
   * Set the mode of this arrow: SINGLE or DOUBLE
   * 
   * @param m int
   */
  public void setMode(int m)
  {
    mode = m;
  }

  public int getMode()
  {
    return mode;
  }


  /**
   * Set the label
   * 
   * @param l String
   */
  public void setLabel(String l)
  {
    label = l;
  }

  /**
   * Stays -1 unless setSize is called. It is passed unchanged to every arrow drawing call.
   */
  protected int size = -1;


  /**
   * Set the size
   * 
   * @param r int
   */
  public void setSize(int r)
  {
    size = r;
  }


  public DoubleArrow()
  {
  }


  /**
   * Constructs a double arrow from the given segment
   */
  public DoubleArrow(PointLineSegment seg)
  {
    super(seg);
  }


  /**
   * Constructs a double arrow from the given segment
   */
  public DoubleArrow(UserLineSegment seg)
  {
    super(seg);
  }


  public void paint(PhyGraphics g)
  {
    Point p1, p2;


    if (color != null)
      g.setColor(color);

    if (segment instanceof PointLineSegment)
    {
      PointLineSegment s = (PointLineSegment)segment;

      // Each else pairs with the nearest unmatched if, so the braced block runs for any mode other
      // than DOUBLE. arrowType only matters for double arrows.
      if (getMode() == DOUBLE)
        if (isThick())
          g.drawDoubleArrowThick(s.a, s.b, size, arrowType);
        else
          g.drawDoubleArrow(s.a, s.b, size, arrowType);
      else
      {
        if (isThick())
          g.drawArrowThick(s.a, s.b, size);
        else
          g.drawArrow(s.a, s.b, size);
      }
      p1 = s.a;
      p2 = s.b;
    }
    else if (segment instanceof UserLineSegment)
    {
      UserLineSegment s = (UserLineSegment)segment;

      if (getMode() == DOUBLE)
        if (isThick())
          g.drawDoubleArrowThick(s.a, s.b, size, arrowType);
        else
          g.drawDoubleArrow(s.a, s.b, size, arrowType);
      else
      {
        if (isThick())
          g.drawArrowThick(s.a, s.b, size);
        else
          g.drawArrow(s.a, s.b, size);
      }
      // Converted to screen points so the label offsets below are in pixels.
      p1 = g.screenPoint(s.a);
      p2 = g.screenPoint(s.b);
    }
    else
      return;

    if (label != null)
    {
      // Example: p1=(10,0), p2=(10,40) puts the label, left-centred, at (15,20).
      if (p1.x == p2.x) // vertical
      {
        Point p = new Point(p1.x + 5, (p1.y + p2.y) / 2);
        g.drawTeX(label, p, PhyGraphics.LEFT_CENTER);
      }
      else if (p1.y == p2.y) // horizontal
      {
        Point p = new Point((p1.x + p2.x) / 2, p1.y - 5);
        g.drawTeX(label, p, PhyGraphics.CENTER_BOTTOM);
      }
      else // other
      {
        // For a slanted segment, the label sits 3 px right of and 3 px above the midpoint.
        Point p = new Point((p1.x + p2.x) / 2 + 3, (p1.y + p2.y) / 2 - 3);
        g.drawTeX(label, p, PhyGraphics.LEFT_BOTTOM);
      }
    }
  }
}
