/*
 * Draws a light grey ring with a cover icon centered inside it, plus a thicker black ring on top
 * after setSelectedCover(true); all geometry is recomputed from the view size on each onDraw.
 */
package app.cover;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import geometry.GeometryUtils;
import icons.CoverIconProvider;

public final class CoverSelectorView extends View {
  public final Drawable icon;
  public final RectF bounds = new RectF();
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public float padding;
  public float strokeWidth;
  public boolean selectedCover = false;

  public CoverSelectorView(Launcher l, int i) {
    super(l);
    paint.setColor(Color.WHITE);
    // Bounds are empty at construction, so padding and stroke width start at 0 and are replaced in
    // onDraw.
    padding = bounds.left * 20f / 100f;
    strokeWidth = bounds.right / 60f;
    icon = CoverIconProvider.getIcon(i);
  }

  @Override
  public final void onDraw(Canvas c) {
    super.onDraw(c);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAntiAlias(true);
    // Padding is 45% of the width. For a 200×200 view, bounds become (45, 22.5, 155, 132.5): a 110
    // px circle centered at (100, 77.5) with stroke width about 2.58.
    padding = getWidth() - (getWidth()*.55f);
    bounds.set(padding/2, padding/4,
      (getWidth()*.55f)+padding/2,
      (getHeight()*.55f)+padding/4);
    strokeWidth = bounds.right / 60f;
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(Color.parseColor("#EEEEED"));
    c.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width()/2f, paint);
    final float scaledSize = GeometryUtils.scaledSize(bounds, 40f, 100);
    // The icon gets a square around the circle center whose half-side is scaledSize of the bounds
    // at 40/100, with edges truncated to whole pixels.
    int l = (int) (bounds.centerX() - scaledSize);
    int t = (int) (bounds.centerY() - scaledSize);
    int r = (int) (bounds.centerX() + scaledSize);
    int b = (int) (bounds.centerY() + scaledSize);
    icon.setBounds(l, t, r, b);
    icon.draw(c);
    if( selectedCover ) {
      // The selection ring is drawn at double width over the grey ring, so it fully covers it.
      paint.setStrokeWidth(strokeWidth*2);
      paint.setColor(Color.BLACK);
      c.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width()/2f, paint);
    }
  }

  public void setSelectedCover(boolean enabled) {
    selectedCover = enabled;
    invalidate();
  }
}
