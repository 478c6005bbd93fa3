/*
 * Keeps elements in a fixed array used as a ring. add writes just past the last element,
 * removeFirst takes the element at head and moves head on, and get counts from head.
 */
package collections;

import launcher.LauncherSettings;

/**
 * A ring buffer of a fixed capacity: the elements run from head for count slots, wrapping past the
 * array's end.
 */
public final class ArrayDeque extends ArrayDequeList {
    public Object[] elements;
    public int head;
    public int count;

    public ArrayDeque(int capacity) {
        this.elements = new Object[capacity];
    }

    @Override
    public Object get(int index) {
        LauncherSettings.checkElementIndex(index, count);
        return elements[wrap(head + index)];
    }

    @Override
    public boolean add(Object element) {
        elements[wrap(head + count)] = element;
        count++;
        return true;
    }

    public Object removeFirst() {
        Object result = elements[head];
        elements[head] = null;
        head = incrementIndex(head);
        count--;
        return result;
    }

    /**
     * Subtracting the length once is enough while head and the index each stay below it. For
     * example, with capacity 4, head 3 and index 1, the sum 4 wraps to slot 0.
     */
    public int wrap(int index) {
        return index >= elements.length ? index - elements.length : index;
    }

    public int incrementIndex(int index) {
        return index == elements.length - 1 ? 0 : index + 1;
    }
}
