/*
 * Widget view that shows the battery percentage as text beside a bar filled in proportion to it. A
 * compact instance is a static preview fixed at 70% that never takes touches or becomes attached.
 * A full instance marks itself attached when added to a window and posts a delayed task; it
 * redraws when updateBatteryLevel or setTypeface changes state. onTouch opens battery information
 * on a tap that began inside the drawn band, unless the workspace is in edit mode.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import listeners.TitleListener;

import drawing.TextUtils2;

public final class BatteryWidget extends BaseWidgetView
    implements TitleListener {
  public final boolean compact;
  public final RectF bounds;
  public final TextPaint textPaint;
  public final Paint fillPaint;
  public final Path path;
  public final Context context;
  public Typeface typeface;
  public int level;
  public float touchX, touchY, levelWidth;
  /**
   * True only for non-compact instances between attach and detach; the setters invalidate only
   * while it is true, so earlier changes appear on the next draw.
   */
  public boolean attached = false;

  public BatteryWidget(Context c, WidgetSettings callback, boolean editable, boolean compact) {
    super(c, callback);
    this.context = c;
    this.compact = compact;
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    path = new Path();
    // The default typeface is the bundled font asset in bold; setTypeface can replace it later.
    final android.graphics.Typeface themeTypeface = Typeface.createFromAsset(c.getAssets(),
      "fonts/tp6.ttf");
    typeface = Typeface.create(themeTypeface, Typeface.BOLD);
    bounds = new RectF();
    if (compact) {
      level = 70;
    } else {
      setOnTouchListener(this);
    }
  }

  @Override
  public final void setAccentColor(String color) {

  }

  @Override
  public final void setTypeface(android.graphics.Typeface t) {
    typeface = t;
    if (attached) {
      invalidate();
    }
  }

  @Override
  public final void updateBatteryLevel() {
    // The reading is truncated to int before it is used as a percentage.
    level = (int) WidgetUtils.getBatteryLevel(context);
    if (attached) {
      invalidate();
    }
  }

  @Override
  public final void setViewType() {
    widgetType = WidgetType.BATTERY;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!compact) {
      attached = true;
      // The task runs 350 ms after attachment on the handler of the current thread's looper.
      new Handler().postDelayed(new androidx.activity.WidgetTask(this, 19), 350L);
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    // Cleared before the super call, so no setter schedules a redraw for a detached view.
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    frame.set(0, 0, getWidth(), getHeight());
    bounds.left = 0f;
    // The band starts at 30% of the view height and spans the full width; the text and bar are
    // laid out relative to it.
    bounds.top = frame.height() * 0.3f;
    bounds.right = bounds.left + frame.width();
    bounds.bottom = TextUtils2.offsetByHeight(frame, 0.4f, bounds.top);

    textPaint.setColor(Color.parseColor("#000000"));
    textPaint.setStyle(Paint.Style.FILL);
    // Text height is 60% of the band height. The text is drawn on a horizontal path through the
    // band's center and shifted down by 24% of the band height.
    textPaint.setTextSize((bounds.height() * 0.6f));
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setTypeface(typeface);
    path.reset();
    path.moveTo(bounds.left, bounds.centerY());
    path.lineTo(bounds.right, bounds.centerY());
    final String batteryLevel = TextUtils2.appendSuffix(new StringBuilder()
      , level, "%");
    canvas.drawTextOnPath(batteryLevel, path, 0, bounds.height() * 0.24f,
      textPaint);

    fillPaint.setStyle(Paint.Style.FILL);
    // The track is black at about 30% alpha (0x4D of 0xFF), with a corner radius of 40% of the
    // band height.
    fillPaint.setColor(Color.parseColor("#4D000000"));
    canvas.drawRoundRect(
      DrawHelpers.offsetByWidth(bounds, 0.15f, bounds.left),
      TextUtils2.offsetByHeight(bounds, 0.20f, bounds.top),
      DrawHelpers.offsetByWidth(bounds, 0.05f, bounds.centerX()),
      bounds.bottom - bounds.height() * 0.20f,
      bounds.height() * 0.4f,
      bounds.height() * 0.4f,
      fillPaint
    );
    // Fill length is 40% of the band width scaled by level; a 300 px band at level 70 gives 300 ×
    // 0.4 × 70 / 100 = 84 px. The multiplication runs in float, so level / 100 is never truncated
    // to 0.
    levelWidth = bounds.width() * 0.4f * level / 100;
    fillPaint.setColor(Color.parseColor("#000000"));
    canvas.drawRoundRect(
      DrawHelpers.offsetByWidth(bounds, 0.15f, bounds.left),
      TextUtils2.offsetByHeight(bounds, 0.20f, bounds.top),
      DrawHelpers.offsetByWidth(bounds, 0.15f, bounds.left) + levelWidth,
      bounds.bottom - bounds.height() * 0.20f,
      bounds.height() * 0.4f,
      bounds.height() * 0.4f,
      fillPaint
    );
    drawOverlay(canvas);
  }

  @Override
  public final boolean onTouch(View v, MotionEvent e) {
    // In edit mode, touches go to the base widget handling instead of the tap logic.
    if (Launcher.instance.getWorkspace().getInEditMode()) {
      return super.onTouch(v, e);
    }
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchX = e.getX();
        touchY = e.getY();
        break;

      case MotionEvent.ACTION_UP:
        float x = e.getX();
        float y = e.getY();
        if (WidgetUtils.isTap(touchX, x, touchY, y, false, false)) {
          // The hit test uses the ACTION_DOWN position, so a tap counts only if it started inside
          // the band.
          if (touchX > bounds.left && touchX < bounds.right) {
            if (touchY > bounds.top && touchY < bounds.bottom) {
              WidgetUtils.openBatteryInfo(context);
              return false;
            }
          }
        }
        // Every event handled here returns false, including the one that opens battery info.
        return false;
    }
    return false;
  }
}
