package phy.quanta;

import phy.function.CenteredFunction;

/**
 * A quantum state is describded by a function, which is the
 * initial state of the system(amplitude and phase),
 * and a phase shift which models time evolution.
 *
 */
public
interface QuantumState extends CenteredFunction {

	/**
	 * Phase shift applied on top of the initial function to model time evolution.
	 */
	public void
	setPhaseShift(double phase);

	public void
	setTime(double time);
}
