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
   * Sets the alignment, one of
   * 
   * <dl>
   * <dt><code>PhyGraphics.CENTERH</code></dt>
   * <dd>Horizontally center</dd>
   * <dt><code>PhyGraphics.LEFT</code></dt>
   * <dd>Horizontally left aligned</dd>
   * <dt><code>PhyGraphics.RIGHT</code></dt>
   * <dd>Horizontally right aligned</dd>
   * <dt><code>PhyGraphics.CENTERV</code></dt>
   * <dd>Vertically centered</dd>
   * <dt><code>PhyGraphics.TOP</code></dt>
   * <dd>Vertically top aligned</dd>
   * <dt><code>PhyGraphics.BOTTOM</code></dt>
   * <dd>Vertically bottom aligned</dd>
   * <dt>Or any combination of the two</dt>
   * </dl>
   */
  public void setAlignment(int a)
  {
    alignment = a;
  }


  public DrawableEquation(String teX, Point p, int align)
  {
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
    Color c = g.getColor();
    if (color != null)
      g.setColor(color);

    g.drawTeX(teX, position, alignment);
    g.setColor(c);
  }
}
