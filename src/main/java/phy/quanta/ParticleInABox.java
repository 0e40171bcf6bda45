/*
 * Models a packet bouncing between walls at x = ±2. Two Gaussians, one at x0 and one at its mirror
 * image, are added together with a cosine interference term.
 */
package phy.quanta;

import phy.util.MathTools;

class ParticleInABox implements QuantumState{
	double x0=1.;
	double wx=1.;
	double omega=1.;
	double phaseShift;
    public void setOmega(double omega){this.omega=omega;}

	public void setPhaseShift(double phaseShift){this.phaseShift=phaseShift;}
	protected double time;
	public void setTime(double time){
		this.time=time;
		// x0 is a triangle wave of period 8 that runs from 2 (fractional part 0) to -2 (fractional
		// part 0.5). The width grows with time and resets every 100 units.
		double t=time/8+phaseShift/Math.PI/2;
        x0=(Math.abs(t-Math.floor(t)-0.5)-.25)*4*2;
        wx=(Math.sqrt(1+MathTools.sqr((time%100)/30)));
	}
	public double getValue(double x){
	    double xReflected,phase;
	    // A negative x0 is mirrored about -2, otherwise about 2.
	    if(x0/2<0){
	    	xReflected=-4-x0;
	    	phase=(x+2)*30+Math.PI;
	    }
	    else{
	    	xReflected=4-x0;
	    	phase=(x-2)*30+Math.PI;
	    }
		return ((Math.exp(-MathTools.sqr((x-x0)/wx*4))+ Math.exp(-MathTools.sqr((x-xReflected)/wx*4)) +
				2*Math.exp(-MathTools.sqr((x-x0)/wx*4)/2-MathTools.sqr((x-xReflected)/wx*4)/2)*Math.cos(phase))/4/Math.sqrt(wx));
	}
	public double getCenter(){return x0;}
}
