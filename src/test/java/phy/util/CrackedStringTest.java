/*
 * Checks that getTail from field 1 joins the remaining fields with the separator, dropping spaces
 * when the third constructor argument is true.
 */
package phy.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CrackedStringTest {

    @Test
    public void theTailJoinsItsFieldsWithTheSeparatorBetweenThem() {
        assertEquals("b;c", new CrackedString("a;b;c", ';').getTail(1, ';'));
        assertEquals("y->z", new CrackedString("x -> y -> z", "->", true).getTail(1, "->"));
    }
}
