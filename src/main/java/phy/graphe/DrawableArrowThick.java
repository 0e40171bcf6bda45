package phy.graphe;

/**
 * A thick segment with an arrow
 */
public class DrawableArrowThick extends DrawableArrow
{
  public DrawableArrowThick()
  {
    super();
    // Together with the inherited arrow type 1, this makes paint call drawArrowThick instead of
    // drawArrow.
    setThick(true);
  }


  /**
   * Constructs an arrow from the given segment
   */
  public DrawableArrowThick(PointLineSegment seg)
  {
    super(seg);
    setThick(true);
  }


  /**
   * Constructs an arrow from the given segment
   */
  public DrawableArrowThick(UserLineSegment seg)
  {
    super(seg);
    setThick(true);
  }
}
