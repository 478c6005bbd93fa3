package util;

/** Tests of a home item's type code (2 app, 3 folder, 7 the launcher's settings entry). */
public final class ItemFlags {

    private ItemFlags() {
    }

    /** The codes are kinds, not bits: true when both are the same kind. Symmetric. */
    public static boolean hasFlag(int a, int b) {
        // For example, hasFlag(3, 3) is true and hasFlag(2, 3) is false.
        return a == b;
    }
}
