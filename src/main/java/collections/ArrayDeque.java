package collections;

import java.util.NoSuchElementException;

import launcher.LauncherSettings;

/**
 * A ring buffer: the elements run from head for count slots, wrapping past the array's end.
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
        if (count == elements.length) {
            // Full: copy into a larger array in list order, so head starts at 0 again.
            Object[] grown = new Object[count * 2 + 1];
            for (int i = 0; i < count; i++) {
                grown[i] = get(i);
            }
            elements = grown;
            head = 0;
        }
        elements[wrap(head + count)] = element;
        count++;
        return true;
    }

    public Object removeFirst() {
        if (isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        Object result = elements[head];
        elements[head] = null;
        head = incrementIndex(head);
        count--;
        return result;
    }

    public int wrap(int index) {
        return index >= elements.length ? index - elements.length : index;
    }

    public int incrementIndex(int index) {
        return index == elements.length - 1 ? 0 : index + 1;
    }
}
