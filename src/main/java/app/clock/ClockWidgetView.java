/*
 * Draws a home-screen clock and calendar card that scales to the view's size: a greeting line, the
 * weekday, a rounded box holding hour:minute, the month name and the day number. updateTime fills
 * the five text fields from the current time. onTimeTick and tick both call it, and they redraw
 * only while the view is attached. onDraw rebuilds timeBounds and dayBounds from the view size on
 * each pass, and onTouch hit-tests those same rectangles, so taps are matched against the layout
 * of the last draw. A preview instance keeps fixed sample text, starts no refresh task and never
 * becomes attached.
 */
package app.clock;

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

import com.onthego.travelmoodslauncher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import listeners.ClockListener;
import listeners.ClockListener2;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import mathutil.MathUtils;

import geometry.GeometryUtils;

import drawing.TextUtils2;

public final class ClockWidgetView extends BaseWidgetView implements ClockListener, ClockListener2 {

    public final Typeface secondaryTypeface;
    public final Typeface tertiaryTypeface;
    public final Path textPath;
    public final TextPaint textPaint;
    public final Paint strokePaint;
    public final RectF timeBounds;
    public Handler handler;
    /**
     * Set only by onAttachedToWindow for non-preview views and cleared on detach; setTypeface,
     * setAccentColor, onTimeTick and tick call invalidate only while it is true.
     */
    public boolean attached;
    public final RectF dayBounds;
    public final boolean preview;
    public WidgetTask refreshTask;

    public String monthName = "";
    /**
     * lastDay holds the day of month as text from dayFormat, for example "7" on the 7th;
     * updateTime overwrites it on each call.
     */
    public String dayText = "", weekdayText = "", hourText = "", minuteText = "", lastDay;
    public Date now;
    public Calendar calendar;
    public Typeface currentTypeface;
    public SimpleDateFormat dayFormat;

    public static final int INITIAL_STATE = 0;
    public String hourPattern;
    public float touchX, touchY;
    public final Context context;

    public ClockWidgetView(Context context, WidgetSettings widgetSettings, boolean isConfigInProgress, boolean isPreview) {
        super(context,  widgetSettings);
        this.context=context;
        this.preview = isPreview;
        this.attached = false;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Launcher.instance.loadSettings();
        this.now = new Date();
        this.calendar = Calendar.getInstance();
        this.dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        // Loaded from the app's assets; only currentTypeface can be swapped later through
        // setTypeface, and the other two stay as loaded.
        this.currentTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp23.ttf");
        this.secondaryTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
        this.tertiaryTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp11.ttf");
        this.lastDay = this.dayFormat.format(this.calendar.getTime());
        this.textPath = new Path();
        this.timeBounds = new RectF();
        this.dayBounds = new RectF();
        // Preview views get fixed sample text and return before this view registers itself as its
        // own touch listener.
        if (isPreview) {
            this.monthName = "September";
            this.hourText = "12";
            this.minuteText = "10";
            this.weekdayText = "Sat";
            this.dayText = "30";
            return;
        }

        setOnTouchListener(this);


    }

    @Override
    public void setAccentColor(String color) {
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.currentTypeface = typeface;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public void onTimeTick() {
        // The strings are refreshed even when the view is detached, so the next draw is current;
        // only the redraw request depends on attached.
        updateTime();
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public void tick() {
        updateTime();
    if (this.attached) {
        invalidate();
    }
    }

    @Override
    public void setViewType() {
        this.widgetType = WidgetType.CALENDER;
    }

    /**
     * Rebuilds now and calendar from the clock, then derives the weekday, month, day, hour and
     * minute strings; onDraw only reads these fields, so new text reaches the screen after the
     * next invalidate.
     */
    public void updateTime() {
        this.now = new Date();
        this.calendar = Calendar.getInstance();


        this.dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        // lastDay and day are both read within this call, one from Calendar.getInstance and one
        // from now, so the extra redraw is requested only when those two readings fall on
        // different days of the month.
        this.lastDay = this.dayFormat.format(this.calendar.getTime());
        this.calendar.setTime(now);
        String day = this.dayFormat.format(this.calendar.getTime());
        if (this.lastDay != null && !this.lastDay.trim().equals(day.trim())) {
            invalidate();
        }

        // Weekday and month come from WidgetUtils.formatDate with the patterns EEE and MMMM, while
        // the day number comes from dayFormat.
        this.weekdayText = WidgetUtils.formatDate("EEE");
        this.monthName = WidgetUtils.formatDate("MMMM");
        // The pattern d has no leading zero, so the 7th gives "7" and the 30th gives "30".
        this.dayText = this.dayFormat.format(this.calendar.getTime());

        this.calendar.setTimeInMillis(System.currentTimeMillis());
        // Follows the device's 24-hour setting: HH gives 00 to 23 and hh gives 01 to 12, so 3 pm
        // shows as 15 or 03 respectively.
        if (DateFormat.is24HourFormat(context)) {
            this.hourPattern = "HH";
        } else {
            this.hourPattern = "hh";
        }

        this.hourText = WidgetUtils.formatDate(hourPattern);
        this.minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // attached is set before the new WidgetTask runs, so any tick it triggers can invalidate;
        // a fresh task is built and run at once on every attach.
        if (!preview) {
            this.attached = true;
            this.handler = new Handler();
            refreshTask = new WidgetTask(this,27);
            refreshTask.run();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super runs, so ticks that arrive after detach still update the text but
        // no longer invalidate.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint labelPaint = this.labelPaint;
        // Forces the default typeface on the label paint and also records it in
        // Launcher.instance.labelTypeface.
        labelPaint.setTypeface(Launcher.instance.labelTypeface = Typeface.DEFAULT);
        {
            if (Launcher.instance.showLabels) {
                // The label is placed from frame as it stands before the reset below, that is, as
                // the previous pass or the base class left it.
                canvas.drawText(settings.label, frame.centerX(), frame.bottom + Launcher.instance.labelSpacing * 1.5f + labelPaint.descent(), labelPaint);
            }
            this.frame.set(0f, 0f, getWidth(), getHeight());

            // timeBounds spans 10% to 80% of the width and 10% to 100% of the height; a 200x100
            // view gives (20, 10, 160, 100).
            this.timeBounds.left = this.frame.width() * 0.1f;
            this.timeBounds.top = this.frame.height() * 0.1f;
            this.timeBounds.right = this.timeBounds.left + this.frame.width() * 0.7f;
            this.timeBounds.bottom = this.timeBounds.top + this.frame.height() * 0.9f;

            // dayBounds spans 14% to 40% of the width and 65.4% to 83.4% of the height, which puts
            // it inside timeBounds; the same 200x100 view gives (28, 65.4, 80, 83.4).
            this.dayBounds.left = this.frame.width() * 0.14f;

            this.dayBounds.top = this.frame.height() * 0.654f;
            this.dayBounds.right = this.dayBounds.left + this.frame.width() * 0.26f;
            this.dayBounds.bottom = this.dayBounds.top + this.frame.height() * 0.18f;

            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(Color.RED);
            this.strokePaint.setStrokeWidth(4);

            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setAntiAlias(true);

            this.textPaint.setColor(Color.parseColor("#78aceb"));
            // Text size is a share of the timeBounds height, and a vOffset of a third of that size
            // pushes the baseline below the path; with a 90 px box the greeting is 9 px with a 3
            // px offset.
            this.textPaint.setTextSize((this.timeBounds.height() * 10f) / 100);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setTypeface(this.secondaryTypeface);
            this.textPaint.setLetterSpacing(0);
            this.textPath.reset();

            this.textPath.moveTo(GeometryUtils.addWidthFraction(this.timeBounds, 11, 100, this.timeBounds.left), MathUtils.subtractHeightPercent(this.timeBounds, 15, 100, this.timeBounds.centerY()));
            this.textPath.lineTo(this.timeBounds.right, MathUtils.subtractHeightPercent(this.timeBounds, 15, 100, this.timeBounds.centerY()));
            canvas.drawTextOnPath("Have a great day", this.textPath, 0, ((this.timeBounds.height() * 10f) / 100) / 3, this.textPaint);

            this.textPaint.setColor(Color.parseColor("#a9a9a9"));
            this.textPaint.setStyle(Paint.Style.FILL);
            this.textPaint.setTypeface(this.currentTypeface);
            // This 0.1 em spacing stays on textPaint for the hour:minute and month text too, until
            // it is reset to 0 before the day number.
            this.textPaint.setLetterSpacing(0.1f);
            this.textPaint.setTextSize((this.timeBounds.height() * 60f) / 100);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPath.reset();
            this.textPath.moveTo(GeometryUtils.addWidthFraction(this.timeBounds, 22, 100, this.timeBounds.left), TextUtils2.addHeightFraction(this.timeBounds, 32, 100, this.timeBounds.top));
            this.textPath.lineTo(this.timeBounds.right, TextUtils2.addHeightFraction(this.timeBounds, 32, 100, this.timeBounds.top));
            canvas.drawTextOnPath(weekdayText, this.textPath, 0, ((this.timeBounds.height() * 60f) / 100) / 3, this.textPaint);

            // This is the #AARRGGBB form, where the leading 98 is the alpha, so the box is a
            // translucent grey behind the hour:minute text.
            this.strokePaint.setColor(Color.parseColor("#98a9a9a9"));
            this.strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(GeometryUtils.addWidthFraction(this.dayBounds, 2, 100, this.dayBounds.left), TextUtils2.addHeightFraction(this.dayBounds, 5f, 100, this.dayBounds.top), GeometryUtils.subtractWidthFraction(this.dayBounds, 2, 100, this.dayBounds.right), MathUtils.subtractHeightPercent(this.dayBounds, 5, 100, this.dayBounds.bottom), TextUtils2.heightPercent(this.timeBounds, 8, 100), TextUtils2.heightPercent(this.timeBounds, 8, 100), strokePaint);
            this.textPaint.setColor(Color.parseColor("#000000"));
            this.textPaint.setTextSize((this.dayBounds.height() * 40f) / 100);
            // The text is centred on a path that runs the full width of dayBounds, so hour:minute
            // sits mid-box whatever its length; its size is 40% of the box height, for example 7.2
            // px for an 18 px box.
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTypeface(this.secondaryTypeface);
            this.textPath.reset();

            this.textPath.moveTo(this.dayBounds.left, this.dayBounds.centerY());
            this.textPath.lineTo(this.dayBounds.right, this.dayBounds.centerY());
            canvas.drawTextOnPath(hourText + ":" + minuteText, this.textPath, 0, ((this.dayBounds.height() * 40f) / 100) / 3, this.textPaint);

            this.textPaint.setColor(Color.parseColor("#a9a9a9"));

            this.textPaint.setTextSize((this.timeBounds.height() * 16f) / 100);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.textPaint.setTypeface(this.tertiaryTypeface);
            this.textPath.reset();

            this.textPath.moveTo(GeometryUtils.addWidthFraction(this.timeBounds, 4, 100, this.timeBounds.left),
                    TextUtils2.addHeightFraction(this.timeBounds, 42, 100, this.timeBounds.centerY()));
            this.textPath.lineTo(this.timeBounds.right, TextUtils2.addHeightFraction(this.timeBounds, 42, 100, this.timeBounds.centerY()));

            // A third of the size just set, so the month shares the day number's baseline.
            canvas.drawTextOnPath(monthName, this.textPath, 0, this.textPaint.getTextSize() / 3f, this.textPaint);


            this.textPaint.setColor(Color.parseColor("#78aceb"));
            this.textPaint.setTextSize((this.timeBounds.height() * 40f) / 100);
            // Right alignment ends the day number at the end point of the path below, so one- and
            // two-digit days share a right edge.
            this.textPaint.setTextAlign(Paint.Align.RIGHT);
            this.textPaint.setTypeface(this.tertiaryTypeface);
            this.textPaint.setLetterSpacing(0);
            this.textPath.reset();

            this.textPath.moveTo(GeometryUtils.subtractWidthFraction(this.timeBounds, 40, 100, this.timeBounds.right), MathUtils.subtractHeightPercent(this.timeBounds, 16, 100, this.timeBounds.bottom));
            this.textPath.lineTo(GeometryUtils.subtractWidthFraction(this.timeBounds, 1, 100, this.timeBounds.right), MathUtils.subtractHeightPercent(this.timeBounds, 16, 100, this.timeBounds.bottom));
            canvas.drawTextOnPath(dayText, this.textPath, 0, ((this.timeBounds.height() * 40) / 100) / 3, this.textPaint);

            // Drawn last, so the base class overlay sits above all the text.
            drawOverlay(canvas);
        }
    }


    // A tap on the time box opens the clock, a tap on the date box opens the calendar
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // In the workspace's edit mode every touch is left to the base class and nothing is
        // opened.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is kept because the hit tests below use it rather than the up
                // point; the up point only feeds the isTap check.
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getX();
                float endY = event.getY();
                if (WidgetUtils.isTap(touchX, endX, touchY, endY, false, false)) {
                    // dayBounds lies inside timeBounds, so it must be tested first: a tap there
                    // opens the clock, and a tap elsewhere in timeBounds opens the calendar. The
                    // strict comparisons exclude the edges.
                    if (touchX > this.dayBounds.left && touchX < this.dayBounds.right) {
                        if (touchY > this.dayBounds.top && touchY < this.dayBounds.bottom) {
                            WidgetUtils.openClock(context);

                            break;
                        }
                    }

                    if (touchX > this.timeBounds.left && touchX < this.timeBounds.right) {
                        if (touchY > this.timeBounds.top && touchY < this.timeBounds.bottom) {

                            WidgetUtils.openCalendar();
                            break;

                        }
                    }
                }
                break;
        }

        // Returns false for every event handled here, leaving it unconsumed.
        return false;
    }
}
