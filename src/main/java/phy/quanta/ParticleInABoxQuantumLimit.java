/*
 * Superposes three sine modes that vanish at x = ±2, each turning at (i+1)² times the base phase.
 * `getValue` returns the squared modulus divided by 15.
 */
package phy.quanta;

import phy.util.MathTools;

class ParticleInABoxQuantumLimit implements QuantumState{
	double x0=1.;
	double wx=1.;
	double omega=1.;
	double phaseShift;
	double coeffR[];
	double coeffI[];
	int nStates=3;
    public void setOmega(double omega){this.omega=omega;}

	public void setPhaseShift(double phaseShift){this.phaseShift=phaseShift;}
    public ParticleInABoxQuantumLimit(){
    	coeffR=new double[nStates];
    	coeffI=new double[nStates];
    	// At time 0 every coefficient is real; the base phase completes 2π every 8 time units.
    	setTime(0);
    }
	protected double time;
	public void setTime(double time){
		this.time=time;
		double phase=time/8*2*Math.PI+phaseShift;
		for(int i=0;i<nStates;i++){
			double m=MathTools.sqr(i+1);
			coeffR[i]=Math.cos(m*phase);
			coeffI[i]=Math.sin(m*phase);
		}
	}
	public double getValue(double x){
	    double vR=0;
	    double vI=0;
	    double a=Math.PI/4;
	    for(int i=0;i<nStates;i++){
	    	double value=Math.sin(a*(i+1)*(x+2));
	    	vR+=value*coeffR[i];
	    	vI+=value*coeffI[i];
	    }
		return (MathTools.sqr(vR)+MathTools.sqr(vI))/(nStates*5);
	}
	public double getCenter(){return 0;}
}
