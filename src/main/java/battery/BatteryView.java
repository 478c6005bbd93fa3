/*
 * Draws a battery widget: a vertical title, the charge percentage along the bottom edge, and a
 * charging or discharging icon tinted from a fixed palette. Live views read the level and charging
 * state from the sticky battery broadcast and redraw only while attached to a window. Preview
 * views show a fixed 70% discharging state and take no touch input.
 */
package battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.text.TextPaint;

import androidx.activity.WidgetTask;

import com.onthego.travelmoodslauncher.R;

import drawing.TextUtils2;
import geometry.GeometryUtils;
import common.WidgetSettings;
import common.WidgetUtils;
import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;
import listeners.TitleListener;
import resources.DrawableLoader;

public final class BatteryView extends BaseWidgetView implements TitleListener {
  public final TextPaint textPaint;
  public final Path path;
  public final RectF bounds;
  public Typeface typeface;
  public boolean charging;
  public int percent;
  public final Drawable dischargingIcon, chargingIcon;
  /**
   * Palette by index: 0 colors the title, 1 the percentage text, and 2 tints whichever icon is
   * drawn.
   */
  public final String[] colors;
  /**
   * Set only for non-preview views between attach and detach, and it gates every invalidate, so no
   * redraw is requested while off-window.
   */
  public boolean attached = false;
  public final Context context;
  public final boolean preview;

  public BatteryView(Context context, WidgetSettings widgetSettings, boolean activated, boolean preview) {
    super(context, widgetSettings);
    this.context = context;
    this.preview = preview;
    new Paint(Paint.ANTI_ALIAS_FLAG);
    this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    this.path = new Path();
    this.bounds = new RectF();
    // Bold variant of a bundled asset font; setTypeface can replace it later.
    this.typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf"), Typeface.BOLD);
    this.colors = new String[]{"#ffffff", "#605f67", "#ecc602"};
    this.chargingIcon = DrawableLoader.getDrawable(this.context.getResources(), R.drawable.battery_charge_90degree_rotated, this.context.getTheme());
    this.dischargingIcon = DrawableLoader.getDrawable(this.context.getResources(), R.drawable.battery_discharge_90degree_rotated, this.context.getTheme());

    // Preview views get fixed sample values and no touch listener; the delayed task on attach is
    // skipped for them too.
    if (preview) {
      percent = 70;
      charging = false;
    } else {
      this.setOnTouchListener(this);
    }
  }

  @Override
  public final void setAccentColor(String color) {}

  @Override
  public final void setTypeface(Typeface typeface) {
    this.typeface = typeface;

    if (this.attached) {
      this.invalidate();
    }
  }

  @Override
  public final void updateBatteryLevel() {
    // State is read even when detached, so the next draw after attaching shows current values.
    readBatteryState();

    if (this.attached) {
      this.invalidate();
    }
  }

  @Override
  public final void setViewType() {
    widgetType = WidgetType.BATTERY;
  }

  public final void readBatteryState() {
    Context ctx = this.context;
    // The cast drops any fractional part of the reported level.
    this.percent = (int) WidgetUtils.getBatteryLevel(ctx);
    // Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent, or null,
    // without subscribing to later broadcasts.
    Intent intent = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    boolean isCharging = intent != null && intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
    // With no intent, the plug type is 0 and the status is not charging, so charging ends up
    // false.
    int plug = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) : 0;
    // Being plugged into AC or USB counts as charging regardless of the reported status.
    this.charging = plug == BatteryManager.BATTERY_PLUGGED_AC || plug == BatteryManager.BATTERY_PLUGGED_USB || isCharging;
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!this.preview) {
      this.attached = true;
      // Posts a WidgetTask for this view 350 ms after attaching, on a Handler bound to the current
      // thread's looper.
      new Handler().postDelayed(new WidgetTask(this, 16), 350);
    }
  }

  @Override
  public final void onDetachedFromWindow() {
    this.attached = false;
    super.onDetachedFromWindow();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The drawing area is recomputed from the full view rectangle on every draw, so the layout
    // follows size changes.
    this.frame.set(0, 0, this.getWidth(), this.getHeight());
    RectF area = this.bounds;
    area.left = GeometryUtils.scaledSize(this.frame, 20f, 100f);
    area.top = TextUtils2.heightPercent(this.frame, 15f, 100f);
    area.right = GeometryUtils.addWidthFraction(this.frame, 70f, 100f, area.left);
    area.bottom = TextUtils2.addHeightFraction(this.frame, 85f, 100f, area.top);

    TextPaint paint = this.textPaint;
    // Text size is a third of the area width, e.g. an area 300 px wide gives 99 px text.
    paint.setTextSize(area.width() * 33f / 100f);
    paint.setTextAlign(Paint.Align.CENTER);
    paint.setTypeface(this.typeface);

    paint.setColor(Color.parseColor(this.colors[0]));

    Path path = this.path;
    path.reset();
    // The path runs from bottom to top through the centre, so the title is drawn rotated and reads
    // upward.
    path.moveTo(area.centerX(), area.bottom);
    path.lineTo(area.centerX(), area.top);

    canvas.drawTextOnPath("battery".toUpperCase(), path, 0f, GeometryUtils.scaledSize(area, 11f, 100f), paint);

    paint.setColor(Color.parseColor(this.colors[1]));
    paint.setTextAlign(Paint.Align.CENTER);
    path.reset();
    path.moveTo(area.left, area.bottom);
    path.lineTo(area.right, area.bottom);

    // The percentage is centred on a path along the bottom edge of the area.
    canvas.drawTextOnPath(TextUtils2.appendSuffix(new StringBuilder(), this.percent, "%"), path, 0f, 0f, paint);

    Drawable drawable;
    // Both icons are inset by a fifth of the area width on each side, e.g. an area from 20 to 120
    // gives 40 to 100; the charging icon's top is raised by only height/20 instead of height/10.
    if (this.charging) {
      drawable = this.chargingIcon;

      drawable.setBounds(
          (int) (area.left + area.width() / 5),
          (int) (area.top - area.height() / 20),
          (int) (area.right - area.width() / 5),
          (int) GeometryUtils.addWidthFraction(area, 60f, 100f, area.top - area.height() / 10));
      WidgetUtils.tintDrawable(drawable, Color.parseColor(this.colors[2])).draw(canvas);
    } else {
      drawable = this.dischargingIcon;

      drawable.setBounds(
          (int) (area.left + area.width() / 5),
          (int) (area.top - area.height() / 10),
          (int) (area.right - area.width() / 5),
          (int) GeometryUtils.addWidthFraction(area, 60f, 100f, area.top - area.height() / 10));
      WidgetUtils.tintDrawable(drawable, Color.parseColor(this.colors[2])).draw(canvas);
    }

    // The overlay is drawn last, so it sits above the widget content.
    drawOverlay(canvas);
  }
}
