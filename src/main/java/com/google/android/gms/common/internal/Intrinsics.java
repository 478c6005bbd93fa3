package com.google.android.gms.common.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import drawing.PathHolder;

/** The app's own null and equality checks, with the default folder-cover drawing merged in. */
public class Intrinsics {
    /** Refuses a null parameter, naming the calling method. */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // Index 2 skips getStackTrace and this method, which leaves the method that called
            // this one.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
            throw new NullPointerException("Parameter specified as non-null is null: method "
                    + caller.getClassName() + "." + caller.getMethodName() + ", parameter " + name);
        }
    }

    /** Refuses a null expression value. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal. Otherwise the first value's equals decides.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * The folder-cover preview of CoverShape.DEFAULT_4X4 inside bounds: a grey rounded square with
     * four white icon squares (2 x 2) and the "folder" caption along the bottom edge.
     */
    public static void drawDefaultCover(Canvas c, RectF bounds, Paint paint, PathHolder holder) {
        // All sizes follow the width. On a 100 px square the inset is 3, the corner radius is
        // about 16.8, the icon pitch is 28 and the icon half-size is 10.64.
        float inset = bounds.width() * 3f / 100f;
        float corner = bounds.width() * 0.2237f * 3f / 4f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        holder.rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        c.drawRoundRect(holder.rect, corner, corner, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        holder.path.reset();
        holder.path.moveTo(bounds.left, bounds.bottom);
        holder.path.lineTo(bounds.right, bounds.bottom);
        // A positive vOffset moves the baseline below the path, so the caption sits 18% of the
        // width under the bottom edge.
        c.drawTextOnPath(Launcher.instance.getResources().getString(R.string.folder), holder.path,
                0, bounds.width() * 18f / 100f, paint);
        // The paint is left white, filled and centre-aligned for the caller.
        paint.setColor(Color.WHITE);
        float pitch = bounds.width() * 28f / 100f, half = pitch * 0.38f;
        for (int i = 0; i < 4; i++) {
            // Even i is the left column and i < 2 the top row. Each centre sits pitch / 2 from the
            // middle on both axes.
            float cx = bounds.centerX() + (i % 2 == 0 ? -pitch : pitch) / 2f;
            float cy = bounds.centerY() + (i < 2 ? -pitch : pitch) / 2f;
            holder.rect.set(cx - half, cy - half, cx + half, cy + half);
            c.drawRoundRect(holder.rect, half / 2f, half / 2f, paint);
        }
    }
}
