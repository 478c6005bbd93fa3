/*
 * Bounds check that throws IndexOutOfBoundsException unless 0 <= index < size; for example, index
 * 3 with size 3 throws.
 */
package launcher;

public class LauncherSettings {
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }
}
