package phy.graphe;

/**
 * A segment with an arrow
 */
public class DrawableArrow extends DrawableSegment
{
  public DrawableArrow()
  {
    // Arrow type 1 makes DrawableSegment.paint draw an arrowhead at the end b instead of a plain
    // line.
    setArrowType(1);
  }


  /**
   * Constructs an arrow from the given segment
   */
  public DrawableArrow(PointLineSegment seg)
  {
    super(seg);
    setArrowType(1);
  }


  /**
   * Constructs an arrow from the given segment
   */
  public DrawableArrow(UserLineSegment seg)
  {
    super(seg);
    setArrowType(1);
  }
}
