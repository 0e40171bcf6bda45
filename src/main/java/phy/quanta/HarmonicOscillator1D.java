package phy.quanta;

import phy.util.MathTools;

/**
 * A narrow wave packet in a harmonic well: its centre swings as
 * amplitude * cos(omega t + phaseShift) on [-2, 2].
 */
class HarmonicOscillator1D implements QuantumState{
	double x0=1.5;
	double wx=0.2;
	double amplitude=1.5;
	double omega=1.;
	double phaseShift;

	public void setPhaseShift(double phaseShift){this.phaseShift=phaseShift; setTime(time);}
	protected double time;
	public void setTime(double time){
		this.time=time;
		x0=amplitude*Math.cos(omega*time+phaseShift);
	}
	public double getValue(double x){
		return Math.exp(-MathTools.sqr((x-x0)/wx));
	}
	public double getCenter(){return x0;}
}
