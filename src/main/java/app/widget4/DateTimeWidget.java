/*
 * Draws a calendar-style home-screen widget: an outlined rounded box with the weekday name across
 * the top, and a filled rounded box lower down with the time in dark text. Two listener callbacks
 * keep the text current. onTimeTick rebuilds the time string and tick rebuilds the date strings,
 * and each repaints only while the widget is attached. When a non-preview widget attaches, it
 * creates a Handler and a WidgetTask bound to itself and runs the task once at once; detaching
 * clears the attached flag. In preview mode the text is fixed sample values and there is no touch
 * handling. Outside edit mode, a tap in the time box opens the clock and a tap in the day box
 * opens the calendar.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetTask;

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import drawing.TextUtils2;

import listeners.ClockListener;
import listeners.ClockListener2;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class DateTimeWidget extends BaseWidgetView implements ClockListener, ClockListener2 {
    public final TextPaint paint;
    public final Path path;
    public final RectF dayRect;
    /**
     * Fixed at construction. When true, the constructor fills in sample text and skips the touch
     * listener, and attaching starts no ticker.
     */
    public final boolean preview;
    public boolean isStopped;
    public boolean isAttached;
    public final RectF timeRect;
    public Date currentDate;
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public String dayName = "";
    public String dayOfMonth;
    public String timeText = "";
    public String timeFormat = "";
    public String amPm = "";
    public float touchDownX;
    public float touchDownY;
    public final Typeface typeface;
    public WidgetTask ticker;
    public Handler handler;

    public DateTimeWidget(Context context, WidgetSettings widgetSettings, boolean ignoredFlag, boolean preview) {
        super(context, widgetSettings);
        this.isStopped = false;
        this.isAttached = false;
        this.context = context;
        this.preview = preview;
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.dayRect = new RectF();
        this.timeRect = new RectF();
        // The font is loaded from the app's assets once per widget instance and applied to the
        // paint on every draw.
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp5.ttf");
        this.currentDate = new Date();
        this.calendar = Calendar.getInstance();
        // Pattern "d" gives the day of month with no leading zero, such as "5" or "15"; the
        // English locale keeps ASCII digits.
        this.dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        this.dayOfMonth = this.dateFormat.format(this.calendar.getTime());
        // Preview widgets show fixed sample text. Live widgets keep dayName and timeText empty
        // until the first update runs.
        if (preview) {
            this.dayOfMonth = "15";
            this.dayName = "SUNDAY";
            this.timeText = "01:40";
            this.amPm = "AM";
        } else {
            setOnTouchListener(this);
        }
    }

    /**
     * Picks the hour pattern from the device's 24-hour setting, then formats the time. In 24-hour
     * mode "HH" is used and amPm is cleared, so 13:40 reads "13 : 40". Otherwise "hh" is used and
     * amPm holds the marker, giving "01 : 40" plus "PM".
     */
    public final void updateTimeFormat() {
        if (DateFormat.is24HourFormat(this.context)) {
            this.timeFormat = "HH";
            this.amPm = "";
        } else {
            this.timeFormat = "hh";
            this.amPm = WidgetUtils.formatDate("aa");
        }
        // The spaces around the colon become part of the drawn text, for example "01 : 40".
        this.timeText = WidgetUtils.formatDate(this.timeFormat + " : mm");
    }

    /**
     * Replaces the date, calendar and formatter, and reads the day of month from the new calendar.
     * It then sets the calendar to currentDate and formats the day again for comparison.
     */
    public final void updateDate() {
        this.currentDate = new Date();
        this.calendar = Calendar.getInstance();
        this.dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        this.dayOfMonth = this.dateFormat.format(this.calendar.getTime());
        this.calendar.setTime(this.currentDate);
        String newDayOfMonth = this.dateFormat.format(this.calendar.getTime());
        // Repaints only when both day strings exist, differ after trimming, and the view is
        // attached; invalidating a detached view is skipped.
        if (this.dayOfMonth != null && !this.dayOfMonth.trim().equals(newDayOfMonth.trim()) && this.isAttached) {
            invalidate();
        }
        // The weekday comes from the EEEE pattern, the full weekday name in SimpleDateFormat, and
        // is uppercased, as in "SUNDAY".
        this.dayName = WidgetUtils.formatDate("EEEE").toUpperCase();
    }

    @Override
    public final void setAccentColor(String color) {
    }

    @Override
    public final void setViewType() {
        this.widgetType = WidgetType.CALENDER;
    }

    /**
     * Refreshes only the time text and AM/PM marker; the date strings are left to tick.
     */
    @Override
    public final void onTimeTick() {
        updateTimeFormat();
        if (this.isAttached) {
            invalidate();
        }
    }

    /**
     * Refreshes the date strings, then repaints if attached, whether or not the day changed.
     */
    @Override
    public final void tick() {
        updateDate();
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preview widgets never mark themselves attached, so their callbacks never invalidate.
        if (!this.preview) {
            this.isAttached = true;
            this.isStopped = false;
            this.handler = new Handler();
            this.ticker = new WidgetTask(this, 24);
            // The task is run directly once on attach instead of being posted, so its first pass
            // happens during attachment.
            this.ticker.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With isAttached false, later onTimeTick and tick calls still update the strings but no
        // longer call invalidate.
        this.isStopped = true;
        this.isAttached = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Layout is recomputed from the current size on every draw, so both boxes track resizes
        // and the touch hit tests use the last drawn geometry.
        this.frame.set(0.0f, 0.0f, getWidth(), getHeight());
        // The day box starts 5% in from the left at the top edge. For example, a 400x200 widget
        // gives left = 20 and top = 0.
        this.dayRect.left = this.frame.width() * 0.05f;
        this.dayRect.top = 0.0f;
        this.dayRect.right = DrawHelpers.offsetByWidth(this.frame, 0.9f, this.dayRect.left);
        this.dayRect.bottom = TextUtils2.offsetByHeight(this.frame, 0.75f, this.dayRect.top);
        // The time box starts at a quarter of the width and 55% of the height. With 400x200 that
        // is left = 100 and top = 110.
        this.timeRect.left = this.frame.width() * 0.25f;
        this.timeRect.top = this.frame.height() * 0.55f;
        this.timeRect.right = DrawHelpers.offsetByWidth(this.frame, 0.5f, this.timeRect.left);
        this.timeRect.bottom = TextUtils2.offsetByHeight(this.frame, 0.4f, this.timeRect.top);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // The colour is reset to white on every draw because the previous draw left the paint
        // black after drawing the time.
        this.paint.setColor(Color.parseColor("#ffffff"));
        this.paint.setTypeface(this.typeface);
        this.paint.setLetterSpacing(0.2f);
        this.paint.setStyle(Paint.Style.STROKE);
        // The outline stroke is 5% of the day box height, and the corner radius below is 8.5% of
        // that height.
        this.paint.setStrokeWidth(this.dayRect.height() * 0.05f);
        canvas.drawRoundRect(this.dayRect.left, TextUtils2.offsetByHeight(this.dayRect, 0.01f, this.dayRect.top), this.dayRect.right, this.dayRect.bottom, this.dayRect.height() * 0.085f, this.dayRect.height() * 0.085f, this.paint);
        this.paint.setTextSize(this.dayRect.height() * 0.4f);
        this.paint.setStyle(Paint.Style.FILL);
        // Text runs along a horizontal path through the box's vertical centre. With centre
        // alignment, the text is centred along the path's length, which spans the box width.
        this.path.reset();
        this.path.moveTo(this.dayRect.left, this.dayRect.centerY());
        this.path.lineTo(this.dayRect.right, this.dayRect.centerY());
        canvas.drawTextOnPath(dayName, this.path, 0.0f, TextUtils2.addHeightFraction(this.dayRect, 0.4f, 3.0f, -this.dayRect.height() * 0.125f), this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        // The time box is filled with the paint still white from above, so the colour switch to
        // black must come after this call.
        canvas.drawRoundRect(this.timeRect.left, this.timeRect.top, this.timeRect.right, this.timeRect.bottom, this.timeRect.height() * 0.1f, this.timeRect.height() * 0.1f, this.paint);
        this.paint.setLetterSpacing(0.3f);
        this.paint.setColor(Color.parseColor("#000000"));
        this.paint.setTextSize(this.timeRect.height() * 0.5f);
        this.path.reset();
        this.path.moveTo(this.timeRect.left, this.timeRect.centerY());
        this.path.lineTo(this.timeRect.right, this.timeRect.centerY());
        // The marker is appended with no separator, so "01 : 40" and "pm" are drawn as "01 :
        // 40PM".
        canvas.drawTextOnPath(timeText + amPm.toUpperCase(), this.path, 0.0f, TextUtils2.heightPercent(this.timeRect, 0.5f, 3.0f), this.paint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Launcher.Companion.getClass();
        // In workspace edit mode the base class handles every touch, so the clock and calendar
        // shortcuts are disabled.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        switch (motionEvent.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP. The down point is kept for
            // the tap test and the hit test.
            case 0:
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
                break;
            case 1:
                float upX = motionEvent.getX();
                float upY = motionEvent.getY();
                // The hit test uses the down point, not the up point, once isTap accepts the pair
                // as a tap.
                if (WidgetUtils.isTap(this.touchDownX, upX, this.touchDownY, upY, false, false)) {
                    // The time box is tested first, so a tap where the two boxes overlap opens the
                    // clock. The strict comparisons exclude taps exactly on an edge.
                    if (this.touchDownX > this.timeRect.left && this.touchDownX < this.timeRect.right && this.touchDownY > this.timeRect.top && this.touchDownY < this.timeRect.bottom) {
                        WidgetUtils.openClock(this.context);
                        return false;
                    } else if (this.touchDownX > this.dayRect.left && this.touchDownX < this.dayRect.right && this.touchDownY > this.dayRect.top && this.touchDownY < this.dayRect.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                    }
                }
                break;
        }
        // Every path outside edit mode returns false.
        return false;
    }
}
