/*
 * Draws a digital clock tile: hours and minutes joined by a colon in large centred text, with
 * three black circles of decreasing size on each side. A tap calls WidgetUtils.openClock.
 * updateTime fills hours and minutes, and onDraw only reads them. onTimeTick, called through
 * ClockListener2, refreshes them and redraws while refreshing is true; refreshing is set on attach
 * for non-preview widgets and cleared on detach. Previews show a fixed time and take no touch
 * input.
 */
package widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import tasks.RefreshTask;

import java.util.Calendar;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import listeners.ClockListener2;

import drawing.TextUtils2;

public final class DigitalClockWidget extends BaseWidgetView implements ClockListener2 {
    public final boolean isPreview;
    /**
     * Created on the first updateTime and set to the current time on each call.
     */
    public Calendar calendar;
    public String hours;
    public String minutes;
    public float touchY;
    /**
     * Hour pattern, chosen on each updateTime from the device's 24-hour setting.
     */
    public String timeFormat;
    public boolean refreshing;
    public float touchX;

    public final RectF bounds;
    public final Typeface typeface;

    public final Paint paint;
    public final Path path;
    public final TextPaint textPaint;

    /**
     * Text updates only trigger a redraw; the time itself changes only in onTimeTick.
     */
    @Override
    public final void setAccentColor(String color) {
        if (refreshing) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void onTimeTick() {
        updateTime();
        if (refreshing) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {

        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * The hour pattern follows the system setting on every call, so switching between 12- and
     * 24-hour display shows on the next tick. At 15:07 the strings are "15" and "07" in 24-hour
     * mode, or "03" and "07" otherwise.
     */
    public final void updateTime() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(context)) {
            timeFormat = "HH";
        } else {
            timeFormat = "hh";
        }
        hours = WidgetUtils.formatDate(timeFormat);
        minutes = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Live widgets post a RefreshTask, built with this view and the code 5, after 350 ms;
        // previews never set refreshing.
        if (!isPreview) {
            refreshing = true;
            Handler handler = new Handler();
            handler.postDelayed(new RefreshTask(this, 5), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before calling super, so later time ticks skip invalidate on a detached view.
        refreshing = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);

        // bounds starts at 40 percent of the view height: for a view 200 px tall its top is 80.
        // The text size is then 80 percent of the bounds height.
        frame.set(0, 0, getWidth(), getHeight());
        bounds.left = frame.left;
        bounds.top = frame.height() * 0.4F;
        bounds.right = frame.width() + bounds.left;
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.5f, bounds.top);

        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((bounds.height() * 80 / 100));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        // The path runs through the vertical centre of bounds. CENTER alignment centres the time
        // horizontally, and the heightPercent offset lowers the baseline below that line.
        path.reset();
        path.moveTo(bounds.left, bounds.centerY());
        path.lineTo(bounds.right, bounds.centerY());
        c.drawTextOnPath(hours + ":" + minutes, path, 0, TextUtils2.heightPercent(bounds, 25, 100), textPaint);


        paint.setColor(Color.BLACK);

        paint.setStyle(Paint.Style.FILL);

        // The circles are mirrored: offsetByWidth places the left three from the left edge, and
        // offsetBackByWidth places the right three from the right edge with the same fractions.
        // The radii, from heightPercent 20, 15 and 10, shrink toward each edge.
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.22f, bounds.left), bounds.centerY(), TextUtils2.heightPercent(bounds, 20, 100), paint);
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.12f, bounds.left), bounds.centerY(), TextUtils2.heightPercent(bounds, 15, 100), paint);
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.03f, bounds.left), bounds.centerY(), TextUtils2.heightPercent(bounds, 10, 100), paint);

        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.22f, bounds.right), bounds.centerY(), TextUtils2.heightPercent(bounds, 20, 100), paint);
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.12f, bounds.right), bounds.centerY(), TextUtils2.heightPercent(bounds, 15, 100), paint);
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.03f, bounds.right), bounds.centerY(), TextUtils2.heightPercent(bounds, 10, 100), paint);


        drawOverlay(c);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // In edit mode the event goes to the base class; otherwise this method always returns
        // false.
        if (Launcher.instance.
                getWorkspace().getInEditMode()) {
            return super.onTouch(view, event);
        }

        switch (event.getAction()) {


            case MotionEvent.ACTION_DOWN:

                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                float x = event.getX();
                float y = event.getY();
                boolean isClick = WidgetUtils.isTap(touchX, x, touchY, y, false, false);
                // The down point must lie strictly inside the bounds from the last onDraw; before
                // any draw the bounds are all zero, so nothing matches.
                if (isClick && (touchX > bounds.left && touchX < bounds.right) && (touchY > bounds.top && touchY < bounds.bottom)) {
                    WidgetUtils.openClock(context);
                }
                break;
        }
        return false;
    }


    public DigitalClockWidget(Context context, WidgetSettings settings, boolean editable, boolean isPreview) {
        super(context, settings);
        timeFormat = "";
        hours = "";
        minutes = "";
        refreshing = false;
        new Rect();
        this.context = context;
        this.isPreview = isPreview;
        // Computed while frame has not yet been sized by onDraw, so this depends on whatever
        // frame holds at construction.
        unitSize = frame.width() / 40.0F;

        bounds = new RectF();
        Launcher.instance.
                getDeviceProfile();

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp14.ttf");
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        textPaint = new TextPaint();
        // Previews show a fixed sample time and register no touch listener.
        if (isPreview) {
            hours = "12";
            minutes = "36";
        } else {
            setOnTouchListener(this);
        }
    }
}
