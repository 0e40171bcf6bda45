/*
 * Gives the radial shape of a hydrogen state with quantum numbers n and l: a polynomial of degree
 * n-l-1 in r, times r^l e^{-r/n}. The coefficients are rebuilt whenever n or l changes.
 */
package phy.quanta;

public class Hydrogen {
  protected int n=1;
  public void setN (int n) {
    this.n=n;
    init();
  }
  public int getN () {
    return n;
  }
  protected int l=0;
  protected double coeff[];
  public void setL (int l) {
    this.l=l;
    init();
  }
  public int getL () {
    return l;
  }
  // Constructor
  public Hydrogen() {
    init();
  }
  // Initialize coefficients of the Laguerre polynomial
  public void init() {
    // l is clamped into 0..n-1, so setN can lower l. For example, n=1 forces l=0, giving one
    // coefficient and getR(r)=e^{-r}.
    l = Math.min(l,n-1);
    l = Math.max(l,0);
    int p = getN()-getL();
    coeff = new double[p];
    coeff[0]=1;
    for (int i=0;i+1<p;i++) {
      coeff[i+1] = -2*(1-(getL()+i+1.)/getN())/(i+1.)/(2*getL()+i+2)*coeff[i];
    }
  }
  public double getR(double r) {
    double L=coeff[0],x=1;
    for (int i=1;i<getN()-getL();i++) {
      x*=r;
      L += x*coeff[i];
    }
    return L*(Math.pow(r,getL())*Math.exp(-r/getN()));
  }
}
