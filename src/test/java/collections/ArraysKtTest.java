/*
 * Checks copyInto's argument order by its result: source elements 1 up to 3 (exclusive), "b" and
 * "c", land in the destination from index 2, and the rest stay null.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ArraysKtTest {
    @Test
    public void copyIntoCopiesRangeToOffset() {
        Object[] dest = new Object[4];
        ArraysKt.copyInto(new Object[] {"a", "b", "c", "d"}, 2, dest, 1, 3);
        assertArrayEquals(new Object[] {null, null, "b", "c"}, dest);
    }
}
