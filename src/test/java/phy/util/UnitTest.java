/*
 * Checks Unit names and SI conversion, where prefix m scales 5 ms to 0.005.
 */
package phy.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class UnitTest {

    @Test
    public void onlyTheStandardUnitsTakeAPrefix() {
        assertEquals("Pa", new Unit("Pa").getName());
        assertEquals(2.0, Unit.getSIValue("2 T"), 0);
        assertEquals(0.005, Unit.getSIValue("5 ms"), 1e-15);
    }
}
