/*
 * Tabulates normalized Hermite functions φ_0 to φ_{nCurves-1} in the rows of phi, on nPoints
 * equally spaced x from -10 to 10. It also integrates sampled functions against them. setSize
 * resizes the table, and computePolynomials fills only the rows not yet computed.
 */
package phy.quanta;

class HermitePolynomials {

  int nCurves;
  int nPoints;

  int maxNPoints = 300;
  int maxNCurves = 20;

  int nCalculated = 0;

  double phi[][];
  double x[];

  double x1 = -10;
  double x2 = 10;

  double deltaX = 1;

  void setSize(int n, int nP) {
    // With the same grid, computed rows stay valid and only rows are added; a new point count
    // resets nCalculated so every row is rebuilt.
    if (nP == nPoints) {
      if (n>maxNCurves) {
        maxNCurves = n;
        double temp[][] = new double [maxNCurves][maxNPoints];
        for (int i=0; i<nCalculated; i++)
          System. arraycopy(phi[i],0,temp[i],0,nP);
        phi = temp;
        nCurves = n;
      } else {
        nCurves=n;
      }
    } else {
      nCalculated=0;
      if ((nP > maxNPoints) || (n > maxNCurves)) {
        if (nP > maxNPoints) maxNPoints = nP;
        if (n > maxNCurves) maxNCurves = n;
        phi = new double [maxNCurves][maxNPoints];
        x = new double [maxNPoints];
      }
    }
    nCurves = n;
    nPoints = nP;
    computePolynomials();
  }

  void computePolynomials() {
    if (nCurves > nCalculated) {
      if (nCalculated <= 2) {
        // For 200 points deltaX = 20/199 ≈ 0.1005.
        deltaX = (x2-x1)/(nPoints-1);
        for (int i=0;i<nPoints;i++) {
          x[i] = x1+i*deltaX;
          phi[0][i] = Math.exp(-x[i]*x[i]/2)/Math.sqrt(Math.sqrt(Math.PI));
          phi[1][i] = Math.sqrt(2)*x[i]*phi[0][i];
        }
      }
      // recurrence of the normalized functions: the rows already computed serve as they are
      for (int i=0;i<nPoints;i++) {
        for (int p=Math.max(2,nCalculated);p<nCurves;p++) {
          phi[p][i] = Math.sqrt(2.0/p)*x[i]*phi[p-1][i]-Math.sqrt((p-1.0)/p)*phi[p-2][i];
        }
      }
      nCalculated = nCurves;
    }
  }

  double scalarProduct(int n, double function[]) {
    double s = 0;
    for (int i=0;i<nPoints;i++)
      s+=function[i]*phi[n][i];
    // Rectangle-rule integral of function times φ_n, so function must hold nPoints samples on this
    // same grid.
    return s*deltaX;
  }

  HermitePolynomials() {
    // nPoints starts at 0, so this takes the reset branch and allocates phi as 200 by 300.
    setSize(200,200);
  }

}
