/*
 * Paints an atom as a filled disc centred on (x, y), its RGB colour scaled by brightness. Atoms
 * named "h" are drawn at 70% of the size given.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Graphics;

class Atom
{

  private int Rl,Gl,Bl;
  private String name;

  Atom(String n , int r , int g , int b){
    Rl = r;
    Gl = g;
    Bl = b;
    name = n;
  }

  void paint(Graphics g , int x , int y , float size , float brightness){
    if(name.equals("h")) size = (float)(size*0.7);
    int r = (int) size;
    // The float Color constructor needs each component within 0 to 1.
    g.setColor
      (new Color(brightness*Rl/256,
		 brightness*Gl/256,
		 brightness*Bl/256));
    g.fillOval(x-(r>>1) , y-(r>>1) , r , r);
  }


}
