/*
 * A probability law over θ from 0 to π, proportional to the squared truePLM value at cos θ and sin
 * θ, multiplied by sin θ; changing l or m passes both to the calculator and calls init().
 */
package phy.quanta;

import phy.util.MathTools;

public class ThetaLaw extends InvertedIntegratedFunction
{
  protected HarmonicCalculator harmonicCalculator;
  protected int l,m;

  public void setL(int k) { l=k; harmonicCalculator.setLM(getL(),getM()); init(); }
  public int getL() { return l; }
  public void setM(int k) { m=k; harmonicCalculator.setLM(getL(),getM()); init(); }
  public int getM() { return m; }

  public double getProbabilityValue(double t)
  { if(harmonicCalculator==null) harmonicCalculator=new HarmonicCalculator();
    return MathTools.sqr(harmonicCalculator.truePLM(Math.cos(t),Math.sin(t)))*Math.sin(t);
  }

  public ThetaLaw()
  { super(0,Math.PI);
    setL(0); setM(0);
  }
}
