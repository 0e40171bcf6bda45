package phy.graphe;

import java.awt.Color;
import java.awt.Point;

/**
 * An equation in LaTeX format
 */
public class DrawableEquation extends DrawableObject
{

  // fields

  protected Point position;


  /**
   * Sets the reference point
   */
  public void setPosition(Point p)
  {
    position = p;
  }

  protected String teX = "";


  /**
   * Sets the LaTeX code
   */
  public void setTeX(String s)
  {
    teX = s;
  }

  protected int alignment = PhyGraphics.LEFT_TOP;


  /**
   * Sets the alignment on the position, one of the <code>PhyGraphics</code>
   * modes <code>CENTER_BOTTOM</code>, <code>LEFT_BOTTOM</code>,
   * <code>RIGHT_BOTTOM</code>, <code>CENTER_TOP</code>, <code>LEFT_TOP</code>,
   * <code>RIGHT_TOP</code>, <code>LEFT_CENTER</code>, <code>CENTER</code> or
   * <code>RIGHT_CENTER</code>.
   */
  public void setAlignment(int a)
  {
    alignment = a;
  }


  public DrawableEquation(String teX, Point p, int align)
  {
    // A null colour means the equation is drawn in whatever colour g holds.
    this(teX, p, align, null);
  }


  public DrawableEquation(String teX, Point p, int align, Color c)
  {
    setTeX(teX);
    setPosition(p);
    setAlignment(align);
    setColor(c);
  }


  public void paint(PhyGraphics g)
  {
    // The current colour is saved and restored, so a per-equation colour does not carry over to
    // objects painted later.
    Color c = g.getColor();
    if (color != null)
      g.setColor(color);

    g.drawTeX(teX, position, alignment);
    g.setColor(c);
  }
}
