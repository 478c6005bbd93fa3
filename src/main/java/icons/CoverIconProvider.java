package icons;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

public class CoverIconProvider {
    /**
     * A hash map capacity that holds the given number of entries without rehashing.
     */
    public static int capacityFor(int expectedSize) {
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            return (int) (expectedSize / 0.75f + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    /**
     * The small icon of cover choice i, in CoverShape order: 0 four squares, 1 six dots in a
     * ring, 2 a 3 x 3 dot grid, 3 a ring; drawn in a 100 x 100 box scaled to the bounds.
     */
    public static Drawable getIcon(int i) {
        Path path = new Path();
        switch (i) {
            case 1:
                for (int j = 0; j < 6; j++) {
                    double angle = Math.toRadians(j * 60);
                    path.addCircle(50 + 30 * (float) Math.cos(angle), 50 + 30 * (float) Math.sin(angle), 10, Path.Direction.CW);
                }
                break;
            case 2:
                for (int j = 0; j < 9; j++) {
                    path.addCircle(20 + 30 * (j % 3), 20 + 30 * (j / 3), 10, Path.Direction.CW);
                }
                break;
            case 3:
                path.addCircle(50, 50, 45, Path.Direction.CW);
                path.addCircle(50, 50, 25, Path.Direction.CCW);
                break;
            default:
                for (int j = 0; j < 4; j++) {
                    float left = 12 + 44 * (j % 2), top = 12 + 44 * (j / 2);
                    path.addRect(left, top, left + 32, top + 32, Path.Direction.CW);
                }
                break;
        }
        ShapeDrawable icon = new ShapeDrawable(new PathShape(path, 100, 100));
        icon.getPaint().setColor(Color.DKGRAY);
        return icon;
    }
}
