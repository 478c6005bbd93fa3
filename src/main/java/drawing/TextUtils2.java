package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** Height-based layout helpers and small string helpers. All sizes are computed in float. */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /** base + height * f. */
    public static float offsetByHeight(RectF r, float f, float base) {
        // Height 200, f 0.1, base 5 gives 25.
        return base + r.height() * f;
    }

    /** height * p / q. */
    public static float heightPercent(RectF r, float p, float q) {
        // Float division: p 1, q 3 on height 90 gives 30, not 0.
        return r.height() * p / q;
    }

    /** base + height * p / q. */
    public static float addHeightFraction(RectF r, float p, float q, float base) {
        return base + r.height() * p / q;
    }

    /** base + unit * p / q. */
    public static float addScaledFraction(float unit, float p, float q, float base) {
        return base + unit * p / q;
    }

    /** sb + a + s, e.g. "70%" or "21st". */
    public static String appendSuffix(StringBuilder sb, Object a, String s) {
        sb.append(a);
        sb.append(s);
        // The builder keeps what is appended, so a reused builder grows.
        return sb.toString();
    }

    /** Appends s to sb (which starts with "#") and sets that colour on the paint. */
    public static void setColor(StringBuilder sb, String s, Paint p) {
        // Appends to sb, so a builder reused across calls grows and parseColor then throws.
        sb.append(s);
        p.setColor(Color.parseColor(sb.toString()));
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
