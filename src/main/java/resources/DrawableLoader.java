/*
 * A static pass-through that loads drawable id from res, resolved against the given theme.
 */
package resources;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
