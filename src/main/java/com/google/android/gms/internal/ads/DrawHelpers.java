package com.google.android.gms.internal.ads;

import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

/** The app's own outlined helpers (not the ads library). */
public final class DrawHelpers {

    private DrawHelpers() {
    }

    /** base + width * f. */
    public static float offsetByWidth(RectF r, float f, float base) {
        // Width 100, f 0.2 and base 10 give 30.
        return base + r.width() * f;
    }

    /** base - width * f. */
    public static float offsetBackByWidth(RectF r, float f, float base) {
        // Width 100, f 0.2 and base 10 give -10.
        return base - r.width() * f;
    }

    /** y of the point at the angle (radians) on a circle around cy; GeometryUtils.polarX gives x. */
    public static double polarY(double angle, double radius, double cy) {
        // Canvas y points down, so a positive angle turns clockwise from the positive x-axis.
        return cy + radius * Math.sin(angle);
    }

    /** Gives the layout w x h params and the orientation. */
    public static void setLayout(int w, int h, LinearLayout layout, int orientation) {
        // These new params replace the old ones, so any margins set before are lost.
        layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        layout.setOrientation(orientation);
    }

    /** Sets the paint style and starts a builder with the prefix. */
    public static StringBuilder setStyleAndStartBuilder(Paint p, Paint.Style style, String prefix) {
        p.setStyle(style);
        // Only the style of p changes; the builder holds nothing but the prefix.
        return new StringBuilder(prefix);
    }
}
