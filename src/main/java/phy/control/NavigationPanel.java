/*
 * Toolbar panel that lays PhyButtons out from left to right and passes each button's ActionEvent
 * on to its own listeners, optionally drawing a raised one-pixel 3D frame.
 */
package phy.control;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.util.ActionEventSupport;

public class NavigationPanel extends Panel implements ActionListener{
	public NavigationPanel(){
	    setForeground(Color.black);
	    setBackground(Color.lightGray);
	    FlowLayout fl=new FlowLayout(FlowLayout.LEFT);
	    fl.setVgap(0);
	    setLayout(fl);
	  }

	  boolean with3D=true;
	  public void set3D(boolean with3D){
	    this.with3D=with3D;
	  }
	  int thickness3D=1;
	  /**
	   * AWT reads this through getInsets, leaving room for the frame when 3D is on: 4 pixels at
	   * top and bottom and 3 at the sides.
	   */
	  public Insets insets(){
	      if (with3D) return new Insets(4,3,4,3);
	      return new Insets(0,0,0,0);
	  }
	  public void paint(Graphics g) {
	    super.paint(g);
	    if (!with3D) return;
	    int w=getSize().width;
	    int h=getSize().height;
	    // Dark bottom and right edges with white top and left edges give a raised look;
	    // thickness3D sets their width.
	    g.setColor(Color.darkGray);
	    g.fillRect(0,h-thickness3D,w,thickness3D);
	    g.fillRect(w-thickness3D,0,thickness3D,h-1);
	    g.setColor(Color.white);
	    int i;
	    for(i=0;i<thickness3D;i++) g.drawLine(i,i,w-i-1,i);
	    g.setColor(Color.white);
	    for(i=0;i<thickness3D;i++) g.drawLine(i,i,i,h-i-1);
	    g.setColor(getForeground());
	  }
	  public void addButton(PhyButton target) {
	    add(target);
	    target.addActionListener(this);
	  }
	  /**
	   * Forwards each added button's event to this panel's listeners.
	   */
	  public void actionPerformed(ActionEvent e) {
	    actionEventSupport.fireActionEvent(e);
	  }
	  ActionEventSupport actionEventSupport=new ActionEventSupport();
	  public synchronized void addActionListener(ActionListener l) {
	    actionEventSupport.addActionListener(l);
	  }
	  public synchronized void removeActionListener(ActionListener l) {
	    actionEventSupport.removeActionListener(l);
	  }
}
