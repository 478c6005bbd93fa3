/*
 * Widget view that shows the date as one uppercase line beside a row of small X marks. A preview
 * instance holds a fixed sample date and never attaches for updates or takes touches. A full
 * instance marks itself attached on entering a window and posts a delayed refresh task; on each
 * tick it rereads month, day and year and redraws. updateDate turns the day of month into an
 * ordinal, and onTouch opens the calendar on a tap that began inside the drawn band, unless in
 * edit mode.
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

import java.util.Locale;

import common.WidgetSettings;
import common.WidgetUtils;

import mathutil.MathUtils;

import drawing.TextUtils2;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import listeners.ClockListener;

import tasks.RefreshTask;

public final class CalendarWidget extends BaseWidgetView
    implements ClockListener {
  public final boolean preview;
  public final RectF bounds;
  public final TextPaint textPaint;
  public final Paint strokePaint;
  public final Path path;
  /**
   * These are empty until updateDate runs, so a full instance drawn before its first tick shows
   * blank date parts.
   */
  public String month = "", day = "", year = "";
  public Typeface typeface;
  public float touchX, touchY;
  public boolean attached = false;

  public CalendarWidget(Context c, WidgetSettings callback, boolean editable, boolean preview) {
    super(c, callback);
    this.preview = preview;
    Launcher.instance.refresh();
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    path = new Path();
    final android.graphics.Typeface themeTypeface = Typeface.createFromAsset(c.getAssets(),
      "fonts/tp6.ttf");
    typeface = Typeface.create(themeTypeface, Typeface.BOLD);
    bounds = new RectF();
    if (preview) {
      // Sample values for the preview. updateDate is never called for a preview, so the day shows
      // as a bare number without a suffix.
      day = "15";
      month = "December";
      year = "2022";
    } else {
      setOnTouchListener(this);
    }
  }

  @Override
  public final void setAccentColor(String color) {
    // No color is stored; this only triggers a redraw while attached.
    if (attached) {
      invalidate();
    }
  }

  @Override
  public final void setTypeface(android.graphics.Typeface t) {
    typeface = t;
    if (attached) {
      invalidate();
    }
  }

  @Override
  public final void tick() {
    updateDate();
    if (attached) {
      invalidate();
    }
  }

  @Override
  public final void setViewType() {
    widgetType = WidgetType.CALENDER;
  }

  /**
   * Sets month to the full month name, year to four digits and day to the day of month, then
   * appends an ordinal suffix. The switch matches unpadded strings, so the "d" value must not
   * carry a leading zero.
   */
  public final void updateDate() {
    month = WidgetUtils.formatDate("MMMM");
    year = WidgetUtils.formatDate("yyyy");
    day = WidgetUtils.formatDate("d");
    switch (day) {
      case "1":
      case "21":
      case "31":
        day = TextUtils2.appendSuffix(new StringBuilder(), day, "st");
        break;

      case "2":
      case "22":
        day = TextUtils2.appendSuffix(new StringBuilder(), day, "nd");
        break;

      case "3":
      case "23":
        day = TextUtils2.appendSuffix(new StringBuilder(), day, "rd");
        break;

      // Every other day gets "th", including 11, 12 and 13; so 12 becomes 12th, while 22 becomes
      // 22nd.
      default:
        day = TextUtils2.appendSuffix(new StringBuilder(), day, "th");
        break;
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!preview) {
      attached = true;
      // The refresh task runs 350 ms after attachment on the current thread's looper.
      new Handler().postDelayed(new RefreshTask(this, 2), 350L);
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    frame.set(0, 0, getWidth(), getHeight());
    bounds.left = 0f;
    bounds.top = frame.height() * 0.3f;
    bounds.right = bounds.left + frame.width();
    bounds.bottom = TextUtils2.offsetByHeight(frame, 0.4f, bounds.top);

    // All the X marks share this stroke: 12% of the band height wide, with round caps.
    strokePaint.setStrokeWidth(bounds.height() * 0.12f);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.BLACK);
    // x positions are snapped to whole pixels on every step
    for (float i = (int) DrawHelpers.offsetByWidth(bounds, 0.01f, bounds.left);
        i <= bounds.width() * .18f; i = (int) DrawHelpers.offsetByWidth(bounds, 0.065f, i)) {
      canvas.drawLine(
        i, TextUtils2.addHeightFraction(bounds, 30f, 100, bounds.top),
        DrawHelpers.offsetByWidth(bounds, 0.045f, i), MathUtils.subtractHeightPercent(bounds, 30f, 100, bounds.bottom),
        strokePaint
      );
      canvas.drawLine(
        i, MathUtils.subtractHeightPercent(bounds, 30f, 100, bounds.bottom),
        DrawHelpers.offsetByWidth(bounds, 0.045f, i), TextUtils2.addHeightFraction(bounds, 30f, 100, bounds.top),
        strokePaint
      );
    }

    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setTextSize(bounds.height() * 0.50f);
    // The text is black at about 70% alpha (0xB3 of 0xFF) and starts at offsetByWidth with a 0.21
    // fraction.
    textPaint.setColor(Color.parseColor("#B3000000"));
    textPaint.setTypeface(typeface);
    path.reset();
    path.moveTo(
      DrawHelpers.offsetByWidth(bounds, 0.21f, bounds.left),
      bounds.centerY()
    );
    path.lineTo(bounds.right, bounds.centerY());
    canvas.drawTextOnPath(
      ("TODAY'S " + day + " " + month + ", " + year).toUpperCase(Locale.ROOT), path, 0,
      TextUtils2.heightPercent(bounds, 20f, 100),
      textPaint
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
          // The hit test uses the ACTION_DOWN position, so only a tap that started inside the band
          // opens the calendar.
          if (touchX > bounds.left && touchX < bounds.right) {
            if (touchY > bounds.top && touchY < bounds.bottom) {
              WidgetUtils.openCalendar();
              return false;
            }
          }
        }
        return false;
    }
    return false;
  }
}
