/*
 * Evaluates the normalized Hermite function H_n(x)e^{-x²/2}/√(2^n n! √π) for the index set by
 * setParameter.
 */
package phy.quanta;

import phy.function.ParametrizedFunction;

/**
 * Simple fonction d'Hermite
 */
public class HermiteFunction
  implements ParametrizedFunction
{
  int n=0;

  /**
   * Indice de la fonction d'Hermite.
   */
  public void setParameter (double parameter) {
    // Truncates toward zero, and negative values clamp to 0.
    n=(int) parameter;
    if (n < 0) n=0;
  }

  /**
   * Valeur de la fonction.
   */
  public double getValue (double x) {
    double P=1;
    double A=Math.sqrt(Math.PI);

    if (n>1) {
      double P1,P0=1;
      A=2*Math.sqrt(Math.PI);
      P=2*x;
      for (int i=2;i<=n;i++) {
	P1=P0;
	P0=P;
	P=2*x*P0-2*(i-1)*P1;
	// A ends as 2^n n! √π; for n=2, P=4x²-2 and A=8√π.
	A*=2*i;
      }
    } else if (n==1) {
      P=2*x;
      A*=2;
    } else {
      P=1;
    }

    return (P*Math.exp(-x*x/2))/Math.sqrt(A);
  }
}
