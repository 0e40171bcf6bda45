/*
 * Tabulates the index-by-index sum of two tabulated functions. The point count and mode come from
 * f1, so f2 needs at least as many points.
 */
package phy.quanta;

import phy.function.TabulatedFunctionV1;

class SumFunction extends TabulatedFunctionV1 {

	int n = 2;

	TabulatedFunctionV1[] master;

	public SumFunction(TabulatedFunctionV1 f1, TabulatedFunctionV1 f2) {
		master = new TabulatedFunctionV1[n];
		master[0] = f1;
		master[1] = f2;
		setNPoints(f1.getNPoints());
		setMode(f1.getMode());
	}

	public void update() {
		super.update();
		if (validY == true)
			return;
		for (int i = 0; i < getNPoints(); i++) {
			data[i] = 0;
			for (int j = 0; j < n; j++)
				data[i] += master[j].getValue(i);
		}
		if (dataY != null)
			for (int i = 0; i < getNPoints(); i++)
				dataY[i] = getYScaler().getI(data[i]);
		validY = true;
	}
}
