package phy.quanta;

import phy.acq.DataSrcSupport;
import phy.function.Function;
import phy.util.MathTools;

public class FreeWavePacket extends DataSrcSupport implements Function {

	protected double t0 = 0;
	
	/**
	 * Sets the t0.
	 * @param t0 The t0 to set
	 */
	public void setT0(double t0) {
		this.t0 = t0;
	}

	/**
	 * Returns the t0.
	 * @return double
	 */
	public double getT0() {
		return t0;
	}

	protected double width = 1;

	/**
	 * Sets the width.
	 * @param width The width to set
	 */
	public void setWidth(double width) {
		this.width = width;
	}

	/**
	 * Returns the width.
	 * @return double
	 */
	public double getWidth() {
		return width;
	}

	// 0: probability density, 1: real part of the wave function
	protected int displayType = 0;

	/**
	 * Sets the displayType.
	 * @param displayType The displayType to set
	 */
	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	/**
	 * Returns the displayType.
	 * @return int
	 */
	public int getDisplayType() {
		return displayType;
	}

	/**
	 * The centre moves 2·k0 per scaled time unit; with k0=4, a scaled time of 1 gives 8.
	 */
	public double getPosition() {
		return 2*k0*(this.getTime()/5+t0);
	}
	
	protected double k0 = 4.0;

	public double getValue(double x) {

		// Scaled time t/5+t0 is capped at 1.875, so the packet stops moving and spreading there,
		// with its centre at 2·4·1.875 = 15.
		double t = Math.min(this.getTime()/5+t0, 1.875);
		// Spread grows as width·sqrt(1+(t/width²)²); width 1 and t=1 give about 1.414.
		double delta = width * Math.sqrt(1+MathTools.sqr(t/MathTools.sqr(width)));
		// The width/delta factor keeps the peak at 1 when t=0 and lowers it as the packet spreads.
		double value = Math.exp(-MathTools.sqr((x-2*k0*t)/delta)/2)/delta *width;
				
		if ( displayType==1 ) {
			value = Math.sqrt(value)*Math.cos(k0*(x-k0*t)+MathTools.sqr(x-2*k0*t)*t/MathTools.sqr(delta)/MathTools.sqr(width)/4);
		}
		
		return value;
	}

}
