/*
 * Tests that TabulatedFunction reads its last point at the upper bound, and that
 * TabulatedFunctionV1 tabulates again when its point count changes.
 */
package phy.function;

import static org.junit.Assert.*;

import org.junit.Test;

public class TabulatedFunctionTest {

    @Test
    public void theUpperBoundReadsTheLastPoint() {
        // Three points on [0, 1] sit at 0, 0.5 and 1, so x = 1 must read index 2.
        TabulatedFunction f = new TabulatedFunction(3, 0, 1);
        f.setData(2, 5);
        assertEquals(5, f.getValue(1), 0);
    }

    @Test
    public void aNewNumberOfPointsIsTabulatedAgain() {
        TabulatedFunctionV1 f = new TabulatedFunctionV1(new Function() {
            public double getValue(double x) { return 1; }
        });
        f.setMode(TabulatedFunctionV1.NPOINTS_FIXE);
        f.setNPoints(10);
        assertEquals(1, f.getValue(9), 0);
        // Going from 10 to 30 points, index 29 must now exist in both the values and the x array.
        f.setNPoints(30);
        assertEquals(1, f.getValue(29), 0);
        assertEquals(99, f.getXArray()[29]);
    }
}
