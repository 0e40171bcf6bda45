package phy.graphe;

import java.awt.Color;

/**
 * A segment
 */
public class DrawableSegment extends DrawableObject
{
  // fields

  protected Object segment;


  /**
   * A segment can be either a <code>PointLineSegment</code> or a
   * <code>UserLineSegment</code>.
   */
  public void setSegment(PointLineSegment seg)
  {
    segment = seg;
  }


  /**
   * A segment can be either a <code>PointLineSegment</code> or a
   * <code>UserLineSegment</code>.
   */
  public void setSegment(UserLineSegment seg)
  {
    segment = seg;
  }

  protected boolean thick = false;


  /**
   * Sets whether the segment or arrow must be drawn thick.
   */
  public void setThick(boolean b)
  {
    thick = b;
  }


  /**
   * @return whether the segment must be thick
   */
  public boolean isThick()
  {
    return thick;
  }

  // 0: plain segment, 1: arrow at the end
  protected int arrowType = 0;


  /**
   * Sets whether the segment must be drawn with an arrow at the end.
   */
  public void setArrowType(int tp)
  {
    // DoubleArrow overrides this method and stores the value in its own field, not this one.
    arrowType = tp;
  }


  /**
   * @return whether the segment must have an arrow at the end
   */
  public int getArrowType()
  {
    return arrowType;
  }


  // Constuctor

  /**
   * Constructs an empty segment.
   */
  public DrawableSegment()
  {
    super();
  }


  /**
   * Constructs a segment from the given segment.
   */
  public DrawableSegment(PointLineSegment seg)
  {
    this();
    setSegment(seg);
  }


  /**
   * Constructs a segment from the given segment.
   */
  public DrawableSegment(UserLineSegment seg)
  {
    this();
    setSegment(seg);
  }


  /**
   * Constructs a segment from the given segment and color.
   */
  public DrawableSegment(PointLineSegment seg, Color col)
  {
    this(seg);
    setColor(col);
  }


  /**
   * Constructs a segment from the given segment and color.
   */
  public DrawableSegment(UserLineSegment seg, Color col)
  {
    this(seg);
    setColor(col);
  }


  public void paint(PhyGraphics g)
  {
    // The colour is not restored afterwards. Objects painted after this one keep it unless they
    // set their own.
    if (color != null)
      g.setColor(color);

    // segment is an Object so it can hold either segment type. If it is null or some other type,
    // nothing is drawn.
    if (segment instanceof PointLineSegment)
    {
      PointLineSegment s = (PointLineSegment)segment;

      // Only value 1 gives an arrow. Any other value draws a plain line.
      if (getArrowType() == 1)
        if (isThick())
          g.drawArrowThick(s.a, s.b);
        else
          g.drawArrow(s.a, s.b);
      else
      {
        if (isThick())
          g.drawLineThick(s.a, s.b);
        else
          g.drawLine(s.a, s.b);
      }
    }
    else if (segment instanceof UserLineSegment)
    {
      UserLineSegment s = (UserLineSegment)segment;

      // These branches match the ones above but pass user coordinates, using the UserLineSegment
      // overloads of g.
      if (getArrowType() == 1)
        if (isThick())
          g.drawArrowThick(s.a, s.b);
        else
          g.drawArrow(s.a, s.b);
      else
      {
        if (isThick())
          g.drawLineThick(s.a, s.b);
        else
          g.drawLine(s.a, s.b);
      }
    }
  }
}
