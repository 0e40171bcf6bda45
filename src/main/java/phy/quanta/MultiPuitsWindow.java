/*
 * Plots a one-dimensional potential made of draggable vertices, or of a supplied function,
 * together with horizontal lines at the level energies found by the structure held in `puits`. It
 * also draws a curve for each level and a trial curve at a user-chosen energy. `dataSet` row 0
 * holds the trial curve and rows 1..nLevels hold the level curves, each shifted up by its own
 * energy. `computationValid` decides whether `doComputation` rebuilds the level curves, and every
 * setter that changes what they depend on clears it. Dragging a vertex, dragging the trial-energy
 * line or pressing the up or down arrow changes the inputs; each path then calls `doComputation`
 * and repaints. `paintCore` draws everything and then rebuilds the hot spots to match the current
 * screen scale.
 */
package phy.quanta;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import phy.control.HotHLine;
import phy.control.HotPoint;
import phy.dynaplot.PlotDataSet;
import phy.graphe.BufferedPanel;
import phy.util.DoublePoint;
import phy.util.MathTools;

public class MultiPuitsWindow extends BufferedPanel implements KeyListener{
    /**
     * Number of x samples in each `dataSet` curve; `initDataSet` also passes it as the width when
     * resizing.
     */
    int nPoints=200;
	protected MultiPuitsStructure puits=new MultiPuitsStructure();
    public MultiPuitsStructure getPuits() {return puits;}
    protected double xViewMax=1.1;
    public void setXViewMax(double xViewMax) {this.xViewMax=xViewMax;}
    public double getXViewMax(){return xViewMax;}
    protected double xViewMin=-1.1;
    public void setXViewMin(double xViewMin) {this.xViewMin=xViewMin;}
    public double getXViewMin(){return xViewMin;}
    /**
     * Upper bound on the number of levels `paintCore` draws. It draws min(nLevels, nLevelsShown),
     * so the default of 1000 draws every computed level unless there are more than 1000.
     */
    protected int nLevelsShown=1000;
    public void setNLevelsShown(int nLevelsShown) {this.nLevelsShown=nLevelsShown;}
    public int getNLevelsShown(){return nLevelsShown;}
    protected boolean hotPotentialEnabled=true;
    public void setHotPotentialEnabled(boolean hotPotentialEnabled) {this.hotPotentialEnabled=hotPotentialEnabled;}
    public boolean isHotPotentialEnabled(){return hotPotentialEnabled;}
    protected String potentialLabel="V(x)";
    public void setPotentialLabel(String potentialLabel){this.potentialLabel=potentialLabel;}


	/**
	 * Trial energy used by `doFunctionComputation`; it can be replaced by an exact level energy
	 * when the two fall on the same pixel row.
	 */
	protected double energy=2.;
	public void setEnergy(double energy) {this.energy=energy;}
	/**
	 * When true, `doComputation` skips rebuilding rows 1..nLevels. It is set false by `setMode`,
	 * `setShowTrialFunction`, `setSym` and vertex drags.
	 */
	protected boolean computationValid=false;
	public void setComputationValid(boolean computationValid){this.computationValid=computationValid;}
	public boolean isComputationValid(){return computationValid;}
	protected int mode=0;
	protected PlotDataSet dataSet;
	protected boolean showEnergyLevels=true;
	public void setShowEnergyLevels(boolean showEnergyLevels) {this.showEnergyLevels=showEnergyLevels;}
	boolean showWaveFunctions=true;
	/**
	 * Turning the level curves on also turns the level lines on, so mode 2 shows both without
	 * setting levels itself.
	 */
	public void setShowWaveFunctions(boolean showWaveFunctions) {
		this.showWaveFunctions=showWaveFunctions; 
		if(showWaveFunctions) setShowEnergyLevels(true);
	}
	boolean showSelect=false;
	public void setShowSelect(boolean showSelect) {this.showSelect=showSelect;}
	boolean showTrialFunction=true;
	/**
	 * Clears validity because the level-curve amplitude depends on this flag: it is 1 with the
	 * trial curve shown and 0.5 without it.
	 */
	public void setShowTrialFunction(boolean showTrialFunction) {this.showTrialFunction=showTrialFunction;setComputationValid(false);}

	/**
	 * Mode 0 shows only the trial curve, mode 1 only the level lines, and mode 2 the level lines
	 * with their curves. Any other value leaves the display flags unchanged but still forces a
	 * recomputation.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		switch(mode){ 
			case 0:
				setShowEnergyLevels(false);setShowWaveFunctions(false);setShowTrialFunction(true);
				break;
			case 1:
				setShowEnergyLevels(true);setShowWaveFunctions(false);setShowTrialFunction(false);
				break;
			case 2:
				setShowWaveFunctions(true);setShowTrialFunction(false);
				break;
			default:
		}
		setComputationValid(false);
	}
	/**
	 * Unlike the other setters, this one recomputes and refreshes straight away.
	 */
	public void setSym(boolean sym){puits.setSym(sym);setComputationValid(false);doComputation();refresh();}
    public boolean isSym(){return puits.isSym();}
    
	MultiPuitsWindow(){
		// User window spans x in [-1, 1] and y in [-1, 6].
		graphics.setWindow(-1.,-1., 1.,6.);
		setMouseActive(true);
		// Starts with a single curve (the trial curve) sampled over x in [-1, 1].
		dataSet=new PlotDataSet(1,nPoints);
		dataSet.FillX(-1.,1.);
		// WAVE and TRIAL_ENERGY are on by default, so the trial curve and its red energy line are
		// drawn.
		setFlag("WAVE");
		setFlag("TRIAL_ENERGY");
		addKeyListener(this);
	}
	public void build(){super.build();doComputation();}
	/**
	 * Keeps the row count at nLevels+1 while level curves are shown, otherwise at 1. It resizes
	 * and refills X only when the count differs, so repeated calls are cheap.
	 */
	void initDataSet(){
		if(showWaveFunctions){
			if(dataSet.getNCurves()!=puits.nLevels+1){
				dataSet.resize(puits.nLevels+1,nPoints);
				dataSet.FillX(-1.,1.);
			}
		}else{
		   	if(dataSet.getNCurves()!=1){
				dataSet.resize(1,nPoints);
				dataSet.FillX(-1.,1.);
		    }
		}
	}
	/**
	 * The structure's levels are recomputed on every call, but the level curves are rebuilt only
	 * while invalid. The trial curve is then always recomputed if it is shown.
	 */
	public void doComputation() {
		puits.findEnergyLevels();
		if(showWaveFunctions && !isComputationValid()){
			initDataSet();
			double amplitude=1.;
			if(!showTrialFunction)amplitude=0.5;
			for(int i=0;i<puits.nLevels;i++){
				// Each pass overwrites the structure's energy with level i.
				// `doFunctionComputation` must run afterwards to put the trial energy back before
				// the trial curve is computed.
				puits.setEnergy(puits.getEnergy(i));
				puits.computeWaveFunction();
				puits.cancelExponentialTail();
				puits.normaliseWaveFunction();
				// Stores amplitude*psi + E_i. For example, with amplitude 0.5 and E_2 = 3.0, a psi
				// of 0.4 plots at 3.2, so each curve sits on its level line.
				for(int j=0;j<nPoints;j++)dataSet.zData[i+1][j]=amplitude*puits.psi(dataSet.X(j))+puits.getEnergy();
			}
			setComputationValid(true);
		}
		doFunctionComputation();
	}
	/**
	 * Set when the trial energy has been snapped to a level; `paintCore` then draws the red cross.
	 */
	protected boolean shouldCancelTail=false;
	protected void doFunctionComputation() {
		shouldCancelTail=false;
		if(showTrialFunction){
			initDataSet();
	        // Compares screen rows rather than values. If the trial energy and a level map to the
	        // same pixel row, the trial takes the exact level and the loop stops at the first
	        // match.
	        for(int i=0;i<puits.nLevels;i++)// If close to EigenEnergy, take EigenEnergy
	            if(yScreen(energy)==yScreen(puits.getEnergy(i))){energy=puits.getEnergy(i);shouldCancelTail=true;break;}
	        puits.setEnergy(energy);
			puits.computeWaveFunction();
			if(shouldCancelTail)puits.cancelExponentialTail();
			puits.normaliseWaveFunction();
			// The trial curve always has amplitude 1 and is offset by the current structure
			// energy.
			for(int i=0;i<nPoints;i++) dataSet.zData[0][i]=puits.psi(dataSet.X(i))+puits.getEnergy();
		}	
	}
    /**
     * True when the first vertex lies below the current energy; this chooses the oscillating or
     * the exponential equation text.
     */
    protected boolean isFreeWave(){return(puits.getY(0)<puits.getEnergy());}
	public void paintCore(){
		super.paintCore();
			graphics.setColor(Color.green);
			// A potential function is sampled at the dataSet x values. Without one, a polyline
			// runs from xMin through every vertex and on to xMax at the last vertex value.
			if(puits.getPotentialFunction()!=null){
				for(int i=1;i<dataSet.getNPoints();i++)
					graphics.drawLine(new DoublePoint(dataSet.X(i-1),puits.getPotentialFunction().getValue(dataSet.X(i-1))),
									  new DoublePoint(dataSet.X(i),puits.getPotentialFunction().getValue(dataSet.X(i))));
			}else{
				graphics.moveTo(puits.xMin,puits.getY(0));
				for(int i=0;i<puits.nPoints();i++){
					graphics.drawTo(puits.getX(i),puits.getY(i));
				}
				graphics.drawTo(puits.xMax,puits.getY(puits.nPoints()-1));
			}
			// Places the label 5 px left of and 4 px above the right end of the potential.
			if(isFlagSet("V")){
				Point p=graphics.screenPoint(puits.xMax,puits.getY(puits.nPoints()-1));
				p.x-=5;
				p.y-=4;
				graphics.drawString(potentialLabel,p,2);
			}
			graphics.setColor(Color.white);
			for(int i=0;i<puits.nLevels && i<getNLevelsShown();i++){
				// A level line is drawn when all levels are shown with no selection, or when its
				// own LEVEL<i> flag is set.
				if((showEnergyLevels && !showSelect) || (isFlagSet("LEVEL"+i))){
					graphics.moveTo(puits.xMinEnergy(puits.getEnergy(i)),puits.getEnergy(i));
					graphics.drawTo(puits.xMaxEnergy(puits.getEnergy(i)),puits.getEnergy(i));
				}
			}
			if(showWaveFunctions){
				graphics.setColor(Color.yellow);
				// Level curves turn gray while the trial curve is shown, so the yellow trial curve
				// stands out.
				if(showTrialFunction)graphics.setColor(Color.gray);
				for(int i=0;i<puits.nLevels && i<getNLevelsShown();i++){
					if((!showSelect) || (isFlagSet("LEVEL"+i))){
						graphics.moveTo(dataSet.X(0),dataSet.Z(i+1,0));
						for(int j=0;j<dataSet.getNPoints();j++)
							graphics.drawTo(dataSet.X(j),dataSet.Z(i+1,j));
					}
				}
			}
            graphics.setColor(Color.white);
            for(int i=0;i<puits.nLevels && i<getNLevelsShown();i++){
                if((isFlagSet("ENERGY_LABEL")) || (isFlagSet("LEVEL"+i))){
                   	graphics.drawTeX("E_"+i,new DoublePoint(puits.xMaxEnergy(puits.getEnergy(i))+graphics.getHPixel()*5,puits.getEnergy(i)),6);
                }
            }
		if(showTrialFunction){
			if(isFlagSet("TRIAL_ENERGY")){
				graphics.setColor(Color.red);
				graphics.moveTo(puits.xMinEnergy(),puits.getEnergy());
				graphics.drawTo(puits.xMaxEnergy(),puits.getEnergy());
				Point p=graphics.screenPoint(puits.xMaxEnergy(),puits.getEnergy());
				p.x-=5;
				p.y-=2;
				graphics.drawString("E",p,2);
			}
			if(isFlagSet("WAVE")){
				graphics.setColor(Color.yellow);
				// Samples with x <= xViewMin only move the pen, and drawing stops at the first x
				// >= xViewMax. The defaults of -1.1 and 1.1 therefore draw the whole [-1, 1]
				// sample range.
				graphics.moveTo(dataSet.X(0),dataSet.Z(0,0));
				int i=1;
			    while(i<dataSet.getNPoints() && dataSet.X(i)<=getXViewMin()){
			    	graphics.moveTo(dataSet.X(i),dataSet.Z(0,i));
			        i++;
				}
				while(i<dataSet.getNPoints() && dataSet.X(i)<getXViewMax()){
					graphics.drawTo(dataSet.X(i),dataSet.Z(0,i));
					i++;
                }
			}
		}
		// Marks the trial curve at vertex 0's x with a tangent double arrow. l is chosen so that
		// each half of the arrow is 50 px long on screen: with slope 0, l is 50 horizontal pixels.
		if(isFlagSet("POINT_CONT_1")){
			double x=puits.getX(0);
			double psi=puits.psi(x);
			double psiPrime=puits.psiPrime(x);
			double l=50*graphics.getHPixel()/Math.sqrt(1+MathTools.sqr(psiPrime*graphics.getHPixel()/graphics.getVPixel()));
			graphics.setColor(Color.white);
			graphics.fillDisk(new DoublePoint(x,puits.getEnergy()+psi),new Integer(3));
			graphics.drawDoubleArrow(
				new DoublePoint(x-l,puits.getEnergy()+psi-l*psiPrime),
				new DoublePoint(x+l,puits.getEnergy()+psi+l*psiPrime),10);
		}
		// Same tangent marker, placed at vertex 2's x.
		if(isFlagSet("POINT_CONT_2")){
			double x=puits.getX(2);
			double psi=puits.psi(x);
			double psiPrime=puits.psiPrime(x);
			double l=50*graphics.getHPixel()/Math.sqrt(1+MathTools.sqr(psiPrime*graphics.getHPixel()/graphics.getVPixel()));
			graphics.setColor(Color.white);
			graphics.fillDisk(new DoublePoint(x,puits.getEnergy()+psi),new Integer(3));
			graphics.drawDoubleArrow(
				new DoublePoint(x-l,puits.getEnergy()+psi-l*psiPrime),
				new DoublePoint(x+l,puits.getEnergy()+psi+l*psiPrime),10);
		}		
		// The equation overlays are placed at fixed pixel positions, not in user coordinates.
		if(isFlagSet("EQ1"))
			graphics.drawTeX("\\white \\frac{\\hbar ^2}{2 m} \\frac{d^2 \\varphi(x)}{d x^2} + (E-V) \\varphi(x) =0",new Point(20,10),4);
		if(isFlagSet("EQ2")){
			if(isFreeWave())graphics.drawTeX("\\yellow E-V = \\frac{\\hbar ^2 k^2}{2 m}",new Point(20,70),6);
	        else graphics.drawTeX("\\yellow V-E = \\frac{\\hbar ^2 k^2}{2 m}",new Point(20,70),6);
		}
		if(isFlagSet("EQ3")){
			graphics.drawTeX("\\white \\rightarrow",new Point(200,30),6);
	        if(isFreeWave())graphics.drawTeX("\\white \\frac{d^2 \\varphi(x)}{d x^2} + k^2 \\varphi(x) =0",new Point(225,10),4);
	        else graphics.drawTeX("\\white \\frac{d^2 \\varphi(x)}{d x^2} - k^2 \\varphi(x) =0",new Point(225,10),4);
		}
		if(isFlagSet("EQ4")){
		    if(isFreeWave())graphics.drawTeX("\\yellow \\varphi(x) = A exp(ikx) + B exp(-ikx)",new Point(220,70),6);
    	    else graphics.drawTeX("\\yellow \\varphi(x) = A exp(kx) + B exp(-kx)",new Point(220,70),6);
		}
		// The cross sits at a fixed pixel (480, 38), and each diagonal has its own flag.
		if(shouldCancelTail){
			int x0=480;
			int y0=38;
			graphics.setColor(Color.red);
			if(isFlagSet("CROSS_3"))graphics.drawLineThick(new Point(x0-25,y0-10),new Point(x0+25,y0+10));
			if(isFlagSet("CROSS_4"))graphics.drawLineThick(new Point(x0+25,y0-10),new Point(x0-25,y0+10));
		}
		// Hot spots are rebuilt after every paint so that their screen positions follow the
		// current scale.
		initHotSpots();
	}
	
	/**
	 * Vertex hot points are added first and in order, so hot spot i matches vertex i in
	 * `hotSpotHasMoved`. They appear only without a potential function and while hot-potential
	 * editing is enabled.
	 */
	public void initHotSpots(){
		getHotSpotVector().removeAllElements();
		if(puits.getPotentialFunction()==null && isHotPotentialEnabled()){
			for(int i=0;i<puits.nPoints();i++)
				getHotSpotVector().addElement(new HotPoint(xScreen(puits.getX(i)),yScreen(puits.getY(i)),0));
		}
		if(showTrialFunction)
			getHotSpotVector().addElement(new HotHLine(xScreen(puits.xMinEnergy(puits.getEnergy())),xScreen(puits.xMaxEnergy(puits.getEnergy())),yScreen(puits.getEnergy())));
	}
	
    /**
     * A vertex drag invalidates the level curves. A drag of the energy line changes only the trial
     * energy, so the cached level curves stay valid.
     */
    public void hotSpotHasMoved(int i){
        double x=xUser(getCurrentHotSpot().getX());
        double y=yUser(getCurrentHotSpot().getY());
        if(getCurrentHotSpot() instanceof HotPoint){
	   		puits.setPoint(i,x,y);
	   		setComputationValid(false);
	   		doComputation();
	   		repaint();
        }else{
            energy=y;
            doComputation();
            repaint();
        }
    }
    /**
     * Recomputes once more on release, after the base class has finished the drag.
     */
    public void mouseReleased(MouseEvent e){
    	super.mouseReleased(e);
        doComputation();
        refresh();
    }

    /**
     * Each key press moves the trial energy by one vertical pixel, kept within the window's y
     * range by `MathTools.minMax`. This works only while the trial curve is shown and the mouse is
     * active.
     */
    public void keyPressed(KeyEvent e){
        if(showTrialFunction && isMouseActive()){
            if(e.getKeyCode()==KeyEvent.VK_DOWN){
                energy-=graphics.getVPixel();
                energy=MathTools.minMax(energy,graphics.getY1(),graphics.getY2());
                doComputation();
		        refresh();
            }else if(e.getKeyCode()==KeyEvent.VK_UP){
                energy+=graphics.getVPixel();
                energy=MathTools.minMax(energy,graphics.getY1(),graphics.getY2());
                doComputation();
	            refresh();
            }
        }
	}
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
}
