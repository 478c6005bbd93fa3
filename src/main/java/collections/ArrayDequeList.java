/*
 * Implements indexed removal and size for a circular-array deque by casting itself to ArrayDeque
 * and editing its elements, head and count directly. Removal shifts whichever side of the removed
 * slot is shorter by one position, handling the case where that side wraps past the array end.
 */
package collections;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

import launcher.LauncherSettings;

public abstract class ArrayDequeList extends AbstractList implements List {
    @Override
    public final Object remove(int index) {
        ArrayDeque deque = (ArrayDeque) this;
        // The index must be in [0, count); tail and head removals take shortcuts, and other
        // positions shift elements.
        LauncherSettings.checkElementIndex(index, deque.count);

        Object result;
        if (index == deque.size() - 1) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            } else {
                // The physical tail slot is head+size-1 wrapped into the array; clearing it and
                // decrementing count drops the last element with no shifting.
                int tail = deque.wrap(deque.head + deque.size() - 1);
                result = deque.elements[tail];
                deque.elements[tail] = null;
                deque.count--;
            }
        } else if (index == 0) {
            result = deque.removeFirst();
        } else {
            int internalIndex = deque.wrap(deque.head + index);
            result = deque.elements[internalIndex];
            // Front half: elements between head and the removed slot shift right by one, then the
            // old head slot is freed; e.g. count 10 and index 3 moves three elements instead of
            // six.
            if (index < (deque.count >> 1)) {
                if (internalIndex >= deque.head) {
                    ArraysKt.copyInto(deque.elements, deque.head + 1, deque.elements, deque.head, internalIndex);
                } else {
                    // The front part wraps: slots 0 to internalIndex-1 shift right, the last array
                    // slot carries into slot 0, then head through length-2 shift right.
                    ArraysKt.copyInto(deque.elements, 1, deque.elements, 0, internalIndex);

                    deque.elements[0] = deque.elements[deque.elements.length - 1];
                    ArraysKt.copyInto(deque.elements, deque.head + 1, deque.elements, deque.head, deque.elements.length - 1);
                }
                deque.elements[deque.head] = null;
                deque.head = deque.incrementIndex(deque.head);
            } else {
                // Back half: elements after the slot shift left by one and the old tail is
                // cleared, so head stays put.
                int tail = deque.wrap(deque.head + deque.size() - 1);
                if (internalIndex <= tail) {
                    ArraysKt.copyInto(deque.elements, internalIndex, deque.elements, internalIndex + 1, tail + 1);
                } else {
                    ArraysKt.copyInto(deque.elements, internalIndex, deque.elements, internalIndex + 1, deque.elements.length);
                    deque.elements[deque.elements.length - 1] = deque.elements[0];
                    ArraysKt.copyInto(deque.elements, 0, deque.elements, 1, tail + 1);
                }
                deque.elements[tail] = null;
            }

            // This decrement covers both middle branches; the tail branch decrements its own.
            deque.count--;
        }
        return result;
    }

    @Override
    public final int size() {
        return ((ArrayDeque) this).count;
    }
}
