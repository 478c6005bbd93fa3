/*
 * Draws a square preview of one cover layout, chosen once by the CoverShape passed to the
 * constructor. Each onDraw recomputes padding, bounds and stroke width from the current width. It
 * then branches on the shape to paint a grey backdrop, white dots and a black label along the
 * bottom edge, all through one shared Paint whose style and color each branch sets before use.
 * setSelected stores a flag and invalidates, and the next onDraw then adds a black outline around
 * the preview.
 */
package app.cover;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.google.android.gms.common.internal.Intrinsics;
import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import common.CoverShape;

import drawing.PathHolder;

import geometry.GeometryUtils;

public final class CoverPreviewView extends View {
  /**
   * Square drawing area, reset on every onDraw; both axes come from the width, so the view's
   * height does not change the layout.
   */
  public final RectF bounds;
  public final Paint paint;
  public final int textSize;
  public float padding;
  public float strokeWidth;
  public final PathHolder pathHolder = new PathHolder();
  public boolean selected = false;
  public final CoverShape shape;

  public CoverPreviewView(Launcher launcher, CoverShape coverShape) {
    super(launcher);
    pathHolder.rect = new RectF();
    pathHolder.path = new Path();
    shape = coverShape;
    bounds = new RectF();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.WHITE);
    // Bounds are still empty here, so this yields 0; onDraw sets the real value once the width is
    // known.
    strokeWidth = bounds.right / 60f;
    TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // Label size of 14 dp converted to pixels for the display density and truncated to int; onDraw
    // applies it to the shared paint.
    textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
      14f, getResources().getDisplayMetrics());
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  @Override
  public final void onDraw(Canvas c) {
    super.onDraw(c);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setTextSize(textSize);
    // Example: a width of 200 gives padding 8, bounds (8, 8, 192, 192) and a stroke width of 192 /
    // 60 = 3.2.
    padding = getWidth() * .04f;
    bounds.set(padding, padding,getWidth() - padding, getWidth() - padding);
    strokeWidth = bounds.right / 60f;
    switch (shape) {
      // Any shape without its own case is drawn the same way as DEFAULT_4X4.
      default:
      case DEFAULT_4X4:
        Intrinsics.drawDefaultCover(c, bounds, paint, pathHolder);
        break;
      case GRID_9X9:
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        // corner radius of the squircle preview, scaled from the width
        c.drawRoundRect(
          GeometryUtils.addWidthFraction(bounds, 3f, 100, bounds.left),
          GeometryUtils.addWidthFraction(bounds, 3f, 100, bounds.top),
          GeometryUtils.subtractWidthFraction(bounds, 3f, 100, bounds.right),
          GeometryUtils.subtractWidthFraction(bounds, 3f, 100, bounds.bottom),
          bounds.width() * 0.2237f * 3f / 4f,
          bounds.width() * 0.2237f * 3f / 4f,
          paint
        );
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        pathHolder.path.reset();
        pathHolder.path.moveTo(bounds.left, bounds.bottom);
        pathHolder.path.lineTo(bounds.right, bounds.bottom);
        // Because the paint is center-aligned, the label is centered along the path that runs from
        // bounds.left to bounds.right on the bottom edge.
        c.drawTextOnPath(Launcher.instance.getResources().getString(R.string.grid),
          pathHolder.path,
          0, GeometryUtils.scaledSize(bounds, 18f, 100), paint);
        paint.setColor(Color.WHITE);
        // Dot spacing is 28% of the bounds width truncated to int, and each dot radius is 45% of
        // that spacing; a width of 184 gives spacing 51 and radius 22.95. Eight dots are placed on
        // a 3×3 lattice, and the lower-right position is left empty.
        int l = (int) ((bounds.width() * 28f)/100f);
        c.drawCircle( bounds.centerX() - l, bounds.centerY() - l, ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX(), bounds.centerY() - l, ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX() + l, bounds.centerY() - l, ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX() - l, bounds.centerY(), ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX(), bounds.centerY(), ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX() + l, bounds.centerY(), ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX() - l, bounds.centerY() + l, ((l*45)/100f), paint);
        c.drawCircle( bounds.centerX(), bounds.centerY() + l, ((l*45)/100f), paint);
        break;
      case CIRCLE:
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        c.drawCircle(bounds.centerX(), bounds.centerY(),
          GeometryUtils.scaledSize(bounds, 44f, 100), paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        pathHolder.path.reset();
        pathHolder.path.moveTo(bounds.left, bounds.bottom);
        pathHolder.path.lineTo(bounds.right, bounds.bottom);
        c.drawTextOnPath(Launcher.instance.getResources().getString(R.string.circle), pathHolder.path,
          0, GeometryUtils.scaledSize(bounds, 18f, 100), paint);
        paint.setColor(Color.WHITE);
        // cx and the dot radius use the same 28% and 45% ratios as the grid case. The angle steps
        // by 60 degrees, converted to radians, so j = 1 gives about 1.047. Each angle, together
        // with cx and the center, goes through polarX and polarY to place one of six dots.
        int cx = (int) ((bounds.width() * 28f)/100f);
        for(int j=0; j<6; ++j) {
          // degrees to radians
          final double angle = (float) (j*60 * 0.017453292519943295);
          c.drawCircle((float) GeometryUtils.polarX(angle, cx, bounds.centerX()),
            (float) DrawHelpers.polarY(angle, cx, bounds.centerY()), ((cx*45)/100f), paint);
        }
        break;
      case ID_ROUNDED_CIRCLE:
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        c.drawCircle(bounds.centerX(), bounds.centerY(),
          GeometryUtils.scaledSize(bounds, 44f, 100), paint);
        paint.setColor(Color.WHITE);
        c.drawCircle(bounds.centerX(), bounds.centerY(),
          GeometryUtils.scaledSize(bounds, 20f, 100), paint);
        // r is the inner disc radius truncated to int. The angle steps by 20 degrees for eighteen
        // small dots, placed via polarX and polarY with distance r, and each dot's radius is 18%
        // of r.
        int r = (int) GeometryUtils.scaledSize(bounds, 20f, 100);
        for(int j=0; j<18; ++j) {
          // degrees to radians
          final double angle = (float) (j*20 * 0.017453292519943295);
          c.drawCircle((float)GeometryUtils.polarX(angle, r, bounds.centerX()),
            (float) DrawHelpers.polarY(angle, r, bounds.centerY()), (18*r)/100f, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        pathHolder.path.reset();
        pathHolder.path.moveTo(bounds.left, bounds.bottom);
        pathHolder.path.lineTo(bounds.right, bounds.bottom);
        c.drawTextOnPath(Launcher.instance.getResources().getString(R.string.cover), pathHolder.path,
          0, GeometryUtils.scaledSize(bounds, 18f, 100), paint);
        break;
    }
    // The outline is drawn after the shape so it sits on top. Its STROKE style carries over in the
    // shared paint, and the FILL set at the start of the next onDraw restores filled drawing.
    if (selected) {
      c.save();
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
      paint.setStrokeWidth(strokeWidth);
      paint.setColor(Color.BLACK);
      c.drawRoundRect(
        GeometryUtils.subtractWidthFraction(bounds, 3f, 100, bounds.left),
        GeometryUtils.subtractWidthFraction(bounds, 3f, 100, bounds.top),
        GeometryUtils.addWidthFraction(bounds, 3f, 100, bounds.right),
        GeometryUtils.scaledSize(bounds, 140f, 100),
        GeometryUtils.scaledSize(bounds, 20f, 100),
        GeometryUtils.scaledSize(bounds, 20f, 100),
        paint
      );
      c.restore();
    }
  }

  @Override
  public void setSelected(boolean enabled) {
    // Stores the flag in this class's own field, which onDraw reads, then requests a redraw.
    selected = enabled;
    invalidate();
  }
}
