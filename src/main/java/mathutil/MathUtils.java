package mathutil;

import android.graphics.Path;
import android.graphics.RectF;

public final class MathUtils {

    private MathUtils() {
    }

    /** base - height * p / q. */
    public static float subtractHeightPercent(RectF r, float p, float q, float base) {
        // Base 100, height 40, p 1, q 4 gives 90.
        return base - r.height() * p / q;
    }

    /** moveTo(x, base + unit * k). */
    public static void moveToOffsetDown(float unit, float k, float base, Path path, float x) {
        // Down adds to y, as y grows downward on an Android canvas.
        path.moveTo(x, base + unit * k);
    }

    /** lineTo(x, base + unit * k). */
    public static void lineToOffsetDown(float unit, float k, float base, Path path, float x) {
        path.lineTo(x, base + unit * k);
    }

    /** moveTo(x, base - unit * k). */
    public static void moveToOffsetUp(float unit, float k, float base, Path path, float x) {
        // Up subtracts from y, since y grows downward.
        path.moveTo(x, base - unit * k);
    }

    /** lineTo(x, base - unit * k). */
    public static void lineToOffsetUp(float unit, float k, float base, Path path, float x) {
        path.lineTo(x, base - unit * k);
    }
}
