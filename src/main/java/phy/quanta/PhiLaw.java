/*
 * Uniform density on [0, 2π]: every phi has value 1.
 */
package phy.quanta;

public class PhiLaw extends InvertedIntegratedFunction {

    public PhiLaw() {
        super(0,2*Math.PI);
    }
    
    public double getProbabilityValue(double phi){
        return 1.;
    }
}
