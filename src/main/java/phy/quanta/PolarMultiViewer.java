/*
 * Shows two states as yellow points in the complex plane, with axes and the unit circle. Each
 * point is a hot point, and dragging it writes the new real and imaginary parts back through
 * `setState`. The states notify this panel through `actionPerformed`, which repaints it.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import phy.control.HotPoint;
import phy.graphe.BufferedPanel;
import phy.graphe.Scaler;
import phy.util.PhysicApplet;

class PolarMultiViewer extends BufferedPanel implements ActionListener{

	int x0,y0;
    int nStates=2;
    StationaryState state[]=new StationaryState[nStates];
    Scaler scalerX=new Scaler();
    Scaler scalerY=new Scaler();
	
	public PolarMultiViewer(StationaryState state1,StationaryState state2){
		setCursor(new Cursor(Cursor.HAND_CURSOR));
		setBackground(PhysicApplet.getDefaultBackground());
		state[0]=state1;
		state[1]=state2;
		scalerX.setBounds(-1.5,1.5);
		// Reversed bounds put positive imaginary values at the top.
		scalerY.setBounds(1.5,-1.5);
		for(int i=0;i<nStates;i++)
			state[i].addActionListener(this);			
	}
	/**
	 * Uses a square of side min(width, height), centred in the panel, so that the circle stays
	 * round.
	 */
	public void sizeHasChanged(){
        int d=Math.min(getWidth(),getHeight());
        scalerX.setNPixels(d);
        scalerY.setNPixels(d);
        scalerX.translate((getWidth()-d)/2);
        scalerY.translate((getHeight()-d)/2);
	}
	public void paintCore(){
		graphics.setColor(Color.white);
		graphics.drawArrow(new Point(scalerX.getI(-1.3),scalerY.getI(0.)),new Point(scalerX.getI(1.3),scalerY.getI(0.)));
		graphics.drawArrow(new Point(scalerX.getI(0.),scalerY.getI(-1.3)),new Point(scalerX.getI(0.),scalerY.getI(1.3)));
		// Unit circle of radius 1 around the origin.
		graphics.getGraphics().drawOval(scalerX.getI(-1.),scalerY.getI(1.),scalerX.getDeltaI(2.),scalerY.getDeltaI(-2.));
		for(int i=0;i<nStates;i++){
			String s="|\u03c8"+(i+1)+"(t)>";
			int x=scalerX.getI(state[i].getRe());
			int y=scalerY.getI(state[i].getIm());
			graphics.setColor(Color.yellow);
			graphics.getGraphics().fillOval(x-5,y-5,11,11);
			graphics.getGraphics().drawString(s,x-5,y-8);
		}
		initHotSpots();
	}
	public void initHotSpots(){
		getHotSpotVector().removeAllElements();
	    for(int i=0;i<nStates;i++)
            getHotSpotVector().addElement(new HotPoint(scalerX.getI(state[i].getRe()),scalerY.getI(state[i].getIm()),0));
	}
    /**
     * The hot spot index equals the state index, because `initHotSpots` adds one point per state
     * in order.
     */
    public void hotSpotHasMoved(int nHotSpot){
    	state[nHotSpot].setState(scalerX.getX(getCurrentHotSpot().getX()),scalerY.getX(getCurrentHotSpot().getY()));
	}
	public void actionPerformed(ActionEvent e){repaint();}
}
