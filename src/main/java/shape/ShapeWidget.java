package shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import theme.WidgetTheme;

/** A view drawn from rounded shapes in the theme's corner radius. */
public class ShapeWidget extends View {

    public ShapeWidget(Context context) {
        super(context);
    }

    /** Fills rect with paint: with the given 8 corner radii, or the theme's corner radius if null. */
    public void drawBackground(Canvas canvas, Paint paint, RectF rect, float[] radii) {
        // The radius is read at every draw, so a change to the theme shows on the next draw.
        float r = WidgetTheme.cornerRadius;
        fillPath(new Path(), paint, rect, radii != null ? radii : new float[]{r, r, r, r, r, r, r, r}, canvas);
    }

    /** Draws rect with the 8 corner radii (top-left, top-right, bottom-right, bottom-left x/y) through path. */
    public void fillPath(Path path, Paint paint, RectF rect, float[] radii, Canvas canvas) {
        // The reset clears the earlier contours, so a reused path does not pile up shapes.
        path.reset();
        // radii needs at least 8 values.
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
