/*
 * Compares ArrayDeque.remove(index) with ArrayList for every index of an eight-element deque, with
 * the head rotated to each start position so removals cross the array's wrap point. It also checks
 * that indices outside the range throw.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;

import org.junit.Test;

public class ArrayDequeListTest {
    @Test
    public void removeMatchesPlainListAtEveryIndexAndHead() {
        for (int head = 0; head < 8; head++) {
            for (int index = 0; index < 8; index++) {
                ArrayDeque deque = new ArrayDeque(8);
                ArrayList list = new ArrayList();
                // Each add-then-removeFirst moves the head forward one slot, so later elements
                // wrap past the end of the backing array.
                for (int i = 0; i < head; i++) {
                    deque.add("x");
                    deque.removeFirst();
                }
                for (int i = 0; i < 8; i++) {
                    deque.add(i);
                    list.add(i);
                }
                assertEquals(list.remove(index), deque.remove(index));
                // Appending after the removal checks that the freed slot and the tail stay
                // consistent.
                deque.add("z");
                list.add("z");
                assertEquals("head " + head + " index " + index, list, new ArrayList(deque));
            }
        }
        ArrayDeque deque = new ArrayDeque(2);
        deque.add("a");
        // Index 1 equals the size 1, so it is just out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> deque.remove(1));
        assertThrows(IndexOutOfBoundsException.class, () -> deque.remove(-1));
    }
}
