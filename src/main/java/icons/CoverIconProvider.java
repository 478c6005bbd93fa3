package icons;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class CoverIconProvider {
    /**
     * A hash map capacity that holds the given number of entries without rehashing.
     */
    public static int capacityFor(int expectedSize) {
        // Negative sizes are returned unchanged.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // 12 / 0.75 + 1 = 17, so 12 entries stay under the 0.75 load factor.
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    private static final int[] COVER_COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};

    /** The icon of cover choice i, in CoverShape order: a plain round shape of its own colour. */
    public static Drawable getIcon(int i) {
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        // The modulo wraps any i past the four colours.
        icon.setColor(COVER_COLORS[i % COVER_COLORS.length]);
        return icon;
    }
}
