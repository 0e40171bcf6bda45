/*
 * Keeps a tabulated function whose samples are a fixed multiple of another tabulated function's
 * samples, recomputed lazily through validY.
 */
package phy.quanta;

import phy.function.TabulatedFunctionV1;

/**
 * TabulatedFunction proportional to a master function.
 */
class HomotheticFunction extends TabulatedFunctionV1 {

  TabulatedFunctionV1 master;
  double ratio;

  public HomotheticFunction (TabulatedFunctionV1 master,
			     double ratio) {
    this.master = master;
    this.ratio = ratio;
    // The point count and mode are copied once here, from the master.
    setNPoints(master.getNPoints());
    setMode(master.getMode());
  }

  public void setRatio(double ratio) {
    this.ratio = ratio;
    // Clearing validY makes update rebuild every sample with the new ratio.
    validY = false;
    update();
  }

  /**
   * Recompute the data as the master values times the ratio.
   */
  public void update() {

    super.update();

    if (validY) return;

    for (int i=0;i<getNPoints();i++) {
      // For ratio 0.5 and a master value of 4, the sample becomes 2.
      data[i] = master.getValue(i)*ratio;
    }

    if (dataY != null) {
      for (int i=0;i<getNPoints();i++) {
        dataY[i] = getYScaler().getI(data[i]);
      }
    }

    validY = true;
  }
}
