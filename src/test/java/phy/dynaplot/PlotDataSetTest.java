/*
 * Tests of PlotDataSet's text loading. One format is a header starting "@ASCII" with point and
 * curve counts and an "@" line before the values. The other is plain whitespace-separated rows
 * whose first column is x. Timeouts stop the header cases if a load never ends.
 */
package phy.dynaplot;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class PlotDataSetTest {

    static PlotDataSet load(String text) throws Exception {
        // ISO-8859-1 gives one byte per character. The tests read the loaded state right after
        // LoadFile returns.
        PlotDataSet d = new PlotDataSet(new ByteArrayInputStream(text.getBytes("ISO-8859-1")));
        d.LoadFile(true);
        return d;
    }

    static final String HEADER = "@ASCII\nNPoints: 3\nNCurves: 2\n";

    @Test(timeout = 20000)
    public void aHeaderFileShortOfValuesEndsTheLoadNotReady() throws Exception {
        // With 3 points and 2 curves, each row holds x and two values. The second file is one
        // value short and is expected to end with dataReady false and no load left in progress.
        assertTrue(load(HEADER + "@\n0 1 2\n1 3 4\n2 5 6\n").dataReady);
        PlotDataSet d = load(HEADER + "@\n0 1 2\n1 3 4\n2 5\n");
        assertFalse(d.dataReady);
        assertFalse(d.isLoadInProgress());
    }

    @Test(timeout = 20000)
    public void aHeaderFileWithoutItsMarkerEndsTheLoadNotReady() throws Exception {
        // Values without the "@" line, and a header cut off partway, both leave dataReady false.
        assertFalse(load(HEADER + "0 1 2\n1 3 4\n2 5 6\n").dataReady);
        assertFalse(load("@ASCII\nNPoints: 3").dataReady);
    }

    @Test
    public void aPlainFileOfManyRowsOrValuesLoadsWhole() throws Exception {
        StringBuffer b = new StringBuffer();
        // 3000 rows of i and 2i give one curve, so X(2999) is 2999 and Z(0, 2999) is 5998.
        for (int i = 0; i < 3000; i++) b.append(i).append(' ').append(2 * i).append('\n');
        PlotDataSet d = load(b.toString());
        assertTrue(d.dataReady);
        assertEquals(3000, d.getNPoints());
        assertEquals(1, d.getNCurves());
        assertEquals(2999, d.X(2999), 0);
        assertEquals(5998, d.Z(0, 2999), 0);

        b = new StringBuffer();
        for (int i = 1; i <= 1500; i++) b.append(' ').append(i);
        // Two rows of x followed by 1500 values give 2 points and 1500 curves. The last curve at
        // point 1 reads 1500.
        d = load("0" + b + "\n1" + b + "\n");
        assertEquals(2, d.getNPoints());
        assertEquals(1500, d.getNCurves());
        assertEquals(1500, d.Z(1499, 1), 0);
    }

    @Test
    public void aPlainFileWithoutNumbersLoadsEmpty() throws Exception {
        PlotDataSet d = load("");
        assertEquals(0, d.getNPoints());
        // A leading row of words is expected to leave no points and no curves at all, not just
        // skip that row.
        d = load("x y\n1 2\n");
        assertEquals(0, d.getNPoints());
        assertEquals(0, d.getNCurves());
    }
}
