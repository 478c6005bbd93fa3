package geometry;

import android.graphics.RectF;

/** Width-based layout helpers. All sizes are computed in float. */
public final class GeometryUtils {

    private GeometryUtils() {
    }

    /** base + width * p / q. */
    public static float addWidthFraction(RectF r, float p, float q, float base) {
        return base + r.width() * p / q;
    }

    /** base - width * p / q. */
    public static float subtractWidthFraction(RectF r, float p, float q, float base) {
        // Width 300, p 1, q 4, base 100 gives 25.
        return base - r.width() * p / q;
    }

    /** width * p / q. */
    public static float scaledSize(RectF r, float p, float q) {
        return r.width() * p / q;
    }

    /** x of the point at the angle (radians) on a circle around cx; DrawHelpers.polarY gives y. */
    public static double polarX(double angle, double radius, double cx) {
        // Angle 0 points right: cx 50, radius 10 gives 60.
        return cx + radius * Math.cos(angle);
    }
}
