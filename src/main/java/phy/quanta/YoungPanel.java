/*
 * Builds up a fringe pattern one impact at a time. paintCore turns the elapsed time into a number
 * of impacts, places each one with RandomX, draws it as a dot and counts it in curve, which
 * plotWindow plots. Resizing, mouse presses, setFranges and reset only raise clearData, and the
 * next paintCore then wipes the area and restarts the counts. lastTime is reset on resume and on
 * clearing, so a pause or a clear never releases a burst of impacts.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Graphics;

import phy.function.Curve;
import phy.graphe.BufferedPanel;
import phy.graphe.FunctionViewer;
import phy.util.PhysicApplet;

//////////////////////////////////////////////////////////////////////////////////////////
// classe pour l'exp. de trous d'Young
//////////////////////////////////////////////////////////////////////////////////////////
class YoungPanel extends BufferedPanel
{
	double taux = 1;
	public int nFranges;
	boolean clearData = true;
	long lastTime;
	public int leftInset =0;
	public int rightInset =0;
	
	protected FunctionViewer plotWindow;
	public FunctionViewer getPlotWindow() 
	{
		return plotWindow;
	}
	
	protected Curve curve;
	public Curve getCurve() { return curve; }
	
	int nChannels =0;
	public int nAtoms;
	public double maxCount;
	public boolean useMouse=true;
	public int atomSize=1;
	int width=-1,height=-1; // derniere taille du graphe
	
	protected boolean paused=false;
	
	public void pause()
	{
		paused =true;
	}
	
	public void resume() 
	{ 
		// Restarting the clock means the time spent paused yields no impacts on the next
		// paintCore.
		resetTime();
		paused = false; 
	}
	
	public YoungPanel(double taux, int nFranges)
	{
		setBackgroundInUse(true);
		this.taux = taux;
		this.nFranges =nFranges;
		resetTime();
		curve =new Curve();
		plotWindow =new FunctionViewer();
		plotWindow.setBackground(getBackground());
		plotWindow.setRoundAxis(false);
		plotWindow.setYAxis(0,2);
		plotWindow.setShowAxis(true);
		plotWindow.setXLabel(PhysicApplet.getWord("IChanel"));
		plotWindow.setYLabel(PhysicApplet.getWord("NShots"));
		plotWindow.addCurve(getCurve(),1,Color.yellow);
	}
	
	
	public void resetTime() { lastTime=System.currentTimeMillis(); }
	
	//suite de nombres aleatoires dont la distribution est en (1-cos(2*PI*x))/2 sur chaque frange
	public double RandomX(int scale) 
	{
	    double pi=3.141592653;
	    double random = Math.random();
		double x = 1; double xp =1;
		// Near 0 the Newton slope 1-cos(pi x) vanishes, so the series F(x)≈pi²x³/6 is inverted
		// instead, giving x as the cube root of 6·random/pi².
		if (random < 0.005)
		{
			x = Math.exp(Math.log(6*random/pi/pi)/3);
		}
		else
		{
			// Newton steps solve F(x)=random for the cumulative law F(x)=x-sin(pi x)/pi on [0,1].
			// xp holds F(x), 1-cos(pi x) is its slope, and the start x=1 has F=1.
			for (int i=0; i<10;i++)
			{
				x= x+(random-xp)/(1-Math.cos(pi*x));
				xp = x-Math.sin(pi*x)/pi;
			}
		}
	    // Mirroring half the draws onto [1,2] completes one symmetric fringe. x/2 plus a random
	    // fringe index, divided by nFranges, lands in [0,scale]: for example x=1 in fringe 2 of 4
	    // gives 2.5/4, which is 0.625·scale.
	    if (Math.random()>0.5) x = 2-x;
	    return (x/2+(int)(Math.random()*nFranges))/nFranges * scale;
	}
	
	/**
	 * Skips AWT's default background clear before painting, so accumulated dots stay on screen.
	 */
	public void update(Graphics g) { paint(g); }
	
	public void sizeHasChanged()
	{
		// One channel per pixel column between the insets.
		nChannels = getWidth()-leftInset-rightInset;
		clearData = true;
		plotWindow.setXAxis(0,nChannels);
	}
	
	public void paintCore()
	{
		final Graphics g =graphics.getGraphics();

		// This branch runs before the pause check, so a pending clear still happens while paused.
		if (clearData)
		{ 
			setBackgroundInUse(true);
			resetTime();
			clearData = false;
			backgroundGraphics.setColor(getBackground());
			backgroundGraphics.getGraphics().fillRect(leftInset,0,nChannels,getSize().height-1);
			g.setColor(Color.white);
			g.drawRect(leftInset,0,nChannels,getSize().height-1);
			backgroundGraphics.setColor(Color.white);
			backgroundGraphics.getGraphics().drawRect(leftInset,0,nChannels,getSize().height-1);
			curve.setNPoints(nChannels);
			curve.calibrate(1.,nChannels);
			maxCount = 1;
			nAtoms = 0;
		}
		
		if (paused) return; 
		
		final long timeNow=System.currentTimeMillis();
		// Elapsed milliseconds times taux/1000: 250 ms at taux 40 gives 10 impacts.
		int incAtomNb = (int)((timeNow-lastTime) *taux/1000.); // par seconde
		// lastTime moves only when an impact is due, so short frames add up: 20 ms at taux 40
		// gives 0 impacts, and the next frame at 40 ms gives 1.
		if (incAtomNb>0) lastTime =timeNow;
		// At most 2000 impacts per call; the excess is lost because lastTime has already moved.
		final int innerLoop = Math.min(incAtomNb,2000);
		g.setColor(Color.yellow);
		backgroundGraphics.setColor(Color.yellow);
		for(int j=0; j<innerLoop; j++)
		{
			// The value stays within [0,nChannels-1], which is a valid index into the nChannels
			// bins set at clearing.
			final int i = (int) RandomX(nChannels-1);
			final int k = (int) (Math.random()*(getSize().height-2));
			curve.getYArray()[i]++;
			maxCount = Math.max(maxCount,curve.getY(i));
			// The +1 offsets keep dots inside the white border, and each dot goes into both
			// buffers.
			g.fillRect(i+1+leftInset-atomSize/2,k+1-atomSize/2, atomSize,atomSize);
			backgroundGraphics.getGraphics().fillRect(i+1+leftInset-atomSize/2,k+1-atomSize/2,atomSize,atomSize);
		}
		nAtoms+=innerLoop;
	}
	
	protected void mousePressed()
	{
		super.mousePressed();
		if (useMouse)
			clearData = true;
	}
	
	public void setRate(double value)
	{
		taux = value;
	}
	
	public void setFranges(int value)
	{
		nFranges = value;
		// A new fringe count changes the distribution, so the counts restart; setRate leaves them
		// as they are.
		clearData = true;
	}
	
	public void reset()
	{
		clearData = true;
		maxCount = 1;
	}
}
