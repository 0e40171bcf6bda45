package phy.graphe;

import java.awt.Color;

/**
 * An object drawn by a BufferedPanel over its content
 * (the panel keeps its name, position and visibility).
 */
public abstract class DrawableObject
{
  protected Color color;

  public void setColor(Color c)
  {
    color = c;
  }

  public Color getColor()
  {
    return color;
  }

  public abstract void paint(PhyGraphics g);
}
