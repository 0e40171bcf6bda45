package phy.graphe;

/**
 * A thick segment
 */
public class DrawableSegmentThick extends DrawableSegment
{
  public DrawableSegmentThick()
  {
    super();
    // Only the thick flag changes. arrowType stays 0, so paint draws with drawLineThick.
    setThick(true);
  }


  /**
   * Constructs a segment from the given segment.
   */
  public DrawableSegmentThick(PointLineSegment seg)
  {
    super(seg);
    setThick(true);
  }


  /**
   * Constructs a segment from the given segment.
   */
  public DrawableSegmentThick(UserLineSegment seg)
  {
    super(seg);
    setThick(true);
  }


}
