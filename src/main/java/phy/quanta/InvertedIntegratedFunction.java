package phy.quanta;

import phy.function.TabulatedFunction;

/**
 * TabulatedFunction on [0,1] giving the inverse of the normalized
 * integral of a probability density over [yMin, yMax].
 */
public abstract class InvertedIntegratedFunction extends TabulatedFunction {


  protected double yMin;
  protected double yMax;
  // Probability density to integrate and invert
  public abstract double getProbabilityValue(double x);

  public InvertedIntegratedFunction (double yMin, double yMax) {
    // The inverse is tabulated at 100 points on [0, 1].
    super(100,0,1);

    this.yMin = yMin;
    this.yMax = yMax;

    // Called from the constructor, so a subclass getProbabilityValue runs before the subclass
    // fields are initialized.
    init();
  }

  public void init() {
    // Density sampled over [yMin, yMax]
    TabulatedFunction f = new TabulatedFunction(500,yMin,yMax);

    for (int i=0;i<f.getNPoints();i++) {
      f.setData(i,getProbabilityValue(f.getX(i)));
    }

    f.integrate();

    // Scales the cumulative integral so that it ends at 1. The density therefore needs a nonzero
    // integral over [yMin, yMax].
    f.mul(1/f.getData(f.getNPoints()-1));

    // data[i] is the y at which the cumulative integral reaches getX(i). This maps a uniform value
    // in [0, 1] to one distributed by the density.
    for (int i=0;i<nPoints;i++) data[i]=f.searchX(getX(i));
  }
}
