/*
 * Tints the given drawable directly, without the mutate() that WidgetUtils.tintDrawable calls
 * first.
 */
package drawables;

import android.graphics.drawable.Drawable;

public final class DrawableTint {
    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
