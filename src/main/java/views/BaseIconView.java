package views;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * A view that draws an app icon: it sets up the paint the icon bitmap is drawn with, and keeps the
 * border that the bitmap is inset by (half of it on each side).
 */
public class BaseIconView extends View {
    /** Icon border thickness in px; 0 draws the bitmap over the whole icon square. */
    public float borderWidth;

    public BaseIconView(Context context) {
        super(context);
    }

    /** Smooth scaling for the icon bitmap: anti-aliased, filtered and dithered. */
    public void setupPaint(Paint paint) {
        // This changes the caller's paint in place, so it must be called before the bitmap is
        // drawn.
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Dithering softens the banding when colours are reduced.
        paint.setDither(true);
    }
}
