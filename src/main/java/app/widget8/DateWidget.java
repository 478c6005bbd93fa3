/*
 * Draws a home-screen card with a time-of-day greeting, a "Today :" label, a black chip holding
 * month and day, and a black panel holding hours and minutes. The clock callbacks onTimeTick and
 * tick call updateTime, which rebuilds the text fields, and then ask for a redraw only while
 * attached is true. onDraw recomputes dayBox and monthBox from the current view size on every pass
 * and reads those fields. onTouch hit-tests the same two boxes, so taps can reach the calendar or
 * clock only after at least one draw has filled them. Preview instances get fixed sample text and
 * no touch listener.
 */
package app.widget8;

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

import com.onthego.travelmoodslauncher.Launcher;

import app.widget7.DeferredTask;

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

import geometry.GeometryUtils;
import drawing.TextUtils2;
import mathutil.MathUtils;

public final class DateWidget extends BaseWidgetView
        implements ClockListener, ClockListener2 {
    public static final int DEFAULT_OFFSET = 0;
    public final Context context;
    public final TextPaint textPaint;
    public final Path textPath;
    public final Paint paint;
    public final RectF dayBox;
    public final RectF monthBox;
    /**
     * Coordinates of the last ACTION_DOWN. onTouch hit-tests these, so where the finger lifts
     * matters only to the tap check.
     */
    public float touchDownX, touchDownY;
    public DeferredTask refreshTask;
    public Typeface typeface;
    /**
     * Set only in onAttachedToWindow for non-preview widgets and cleared on detach.
     * setAccentColor, setTypeface, onTimeTick and tick redraw only while it is true.
     */
    public boolean attached = false;
    public Handler handler;
    public Date date;
    public String dayOfMonth;
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public String monthText = "", dayText = "";
    public String minuteText = "";
    public String hourText = "";
    public String hourPattern;
    public float dayBoxRight;
    /**
     * Hour parsed from the fixed "HH" pattern in updateTime and used only to choose the greeting.
     * It stays 0 in preview, so a preview shows the night greeting.
     */
    public int hourOfDay;
    /**
     * When true, the constructor fills sample text and registers no touch listener, and
     * onAttachedToWindow skips all of its setup.
     */
    public final boolean preview;

    public final String morningGreeting;
    public final String afternoonGreeting;
    public final String eveningGreeting;
    public final String nightGreeting;

    public DateWidget(Context context, WidgetSettings settings, boolean floating, boolean preview) {
        super(context, settings);
        this.context = context;
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Launcher.instance.onWidgetCreated();
        date = new Date();
        calendar = Calendar.getInstance();
        // Pattern "d" gives the day of month without a leading zero, e.g. 5 rather than 05. The
        // English locale keeps the digits ASCII whatever the device locale is.
        dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp5.ttf");
        // Bold style derived from the bundled asset font. setTypeface can replace it later, and
        // onDraw applies whichever value the field holds at draw time.
        typeface = Typeface.create(typeface, Typeface.BOLD);
        dayOfMonth = dateFormat.format(calendar.getTime());
        this.textPath = new Path();
        this.dayBox = new RectF();
        this.monthBox = new RectF();
        this.morningGreeting = "Good Morning,";
        this.afternoonGreeting = "Good Afternoon,";
        this.eveningGreeting = "Good Evening,";
        this.nightGreeting = "Good Night,";

        // Preview shows fixed sample text, drawn as JAN-15 and 12:10. It registers no touch
        // listener, so it cannot open other apps.
        if (preview) {
            monthText = "JAN";
            hourText = "12";
            minuteText = "10";
            dayText = "15";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void setAccentColor(String color) {
        // The colour argument is not used. The method only forces a redraw while attached.
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onTimeTick() {
        updateTime();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void tick() {
        updateTime();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        widgetType = WidgetType.CALENDER;
    }

    public final void updateTime() {
        date = new Date();
        if (calendar == null) calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        // Still formatted from the calendar's old time, so this holds the day of the last update,
        // or of construction on the first call.
        dayOfMonth = dateFormat.format(calendar.getTime());
        calendar.setTime(date);

        String day = dateFormat.format(calendar.getTime());
        // Redraws as soon as the day changes, e.g. "31" before and "1" now. This invalidate is not
        // gated on attached.
        if (dayOfMonth != null && !dayOfMonth.trim().equals(day.trim())) {
            invalidate();
        }

        // The month abbreviation comes from WidgetUtils.formatDate rather than from the calendar.
        // onDraw upper-cases it.
        monthText = WidgetUtils.formatDate("MMM");
        dayText = dateFormat.format(calendar.getTime());
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Hour text follows the system 12/24-hour setting. hourOfDay uses "HH" regardless of that
        // setting, so the greeting does not depend on it.
        if (DateFormat.is24HourFormat(context)) {
            hourPattern = "HH";
        } else {
            hourPattern = "hh";
        }

        hourOfDay = Integer.parseInt(WidgetUtils.formatDate("HH"));
        hourText = WidgetUtils.formatDate(hourPattern);
        minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Non-preview widgets mark themselves attached, create a Handler on the calling thread,
        // and run DeferredTask with argument 1 synchronously through run() rather than posting it.
        if (!preview) {
            attached = true;
            handler = new Handler();
            refreshTask = new DeferredTask(this, 1);
            refreshTask.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the flag first keeps later clock callbacks from invalidating a detached view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reuses the base-class frame rect, resized to the view on each draw, so size changes are
        // picked up on the next draw.
        RectF bounds = frame;
        bounds.set(0, 0, getWidth(), getHeight());

        // --- Day Box Dimensions ---
        dayBox.left = bounds.width() * 0.13f;
        // dayBox starts 13% of the width in from the left and 1% of the height down. Its right and
        // bottom edges come from the helpers with fractions 0.78 and 0.98.
        dayBox.top = bounds.height() * 0.01f;
        dayBox.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.78f, dayBox.left);
        dayBox.bottom = TextUtils2.offsetByHeight(bounds, 0.98f, dayBox.top);

        // --- Month Box Dimensions ---
        monthBox.left = bounds.width() * 0.17f;
        // monthBox starts 17% in and 63% down, which places the time panel in the lower part of
        // the view.
        monthBox.top = bounds.height() * 0.63f;
        monthBox.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.25f, monthBox.left);
        monthBox.bottom = TextUtils2.offsetByHeight(bounds, 0.32f, monthBox.top);

        // --- Initialize Variables ---
        dayBoxRight = dayBox.right;
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);

        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dayBoxRight / 4f);
        textPaint.setTypeface(typeface);

        // --- Greeting Text ---
        textPaint.setTextSize((dayBox.height() * 28f) / 100f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // The greeting runs along a horizontal line a quarter of the box height below its top.
        // With zero offsets, drawTextOnPath puts the baseline on that line.
        textPath.reset();
        textPath.moveTo(
            GeometryUtils.addWidthFraction(dayBox, 5f, 100f, dayBox.left),
            (dayBox.height() / 4f) + dayBox.top
        );
        textPath.lineTo(
            dayBox.right - unitSize,
            (dayBox.height() / 4f) + dayBox.top
        );

        String greeting;
        // Hours 5–11 give morning, 12–16 afternoon and 17–19 evening. Everything else, including
        // 20–23 and 0–4, gives night; e.g. hourOfDay 18 gives "Good Evening,".
        if (hourOfDay >= 5 && hourOfDay < 12) {
            greeting = morningGreeting;
        } else if (hourOfDay >= 12 && hourOfDay < 17) {
            greeting = afternoonGreeting;
        } else if (hourOfDay >= 17 && hourOfDay < 20) {
            greeting = eveningGreeting;
        } else {
            greeting = nightGreeting;
        }

        canvas.drawTextOnPath(
            greeting,
            textPath,
            0f,
            0f,
            textPaint
        );

        // --- "Today :" Text ---
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Size is 18% of the box height. The LEFT alignment set just after is the one in effect
        // when this label is drawn.
        textPaint.setTextSize(dayBox.height() * 18f / 100f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPath.reset();
        textPath.moveTo(
            GeometryUtils.addWidthFraction(dayBox, 6f, 100f, dayBox.left),
            TextUtils2.addHeightFraction(dayBox, 2f, 4.5f, dayBox.top)
        );
        textPath.lineTo(
            dayBox.right,
            TextUtils2.addHeightFraction(dayBox, 2f, 4.5f, dayBox.top)
        );

        canvas.drawTextOnPath(
            "Today :",
            textPath,
            0f,
            0f,
            textPaint
        );

        // --- Date chip (rounded rectangle) ---
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));
        // The chip uses the same 48 and 87 width fractions as the text path below it, so the
        // centred month-day text lines up with the chip horizontally.
        canvas.drawRoundRect(
            GeometryUtils.addWidthFraction(dayBox, 48f, 100f, dayBox.left),
            TextUtils2.addHeightFraction(dayBox, 14f, 100f, dayBox.centerY()),
            GeometryUtils.addWidthFraction(dayBox, 87f, 100f, dayBox.left),
            TextUtils2.addHeightFraction(dayBox, 45f, 100f, dayBox.centerY()),
            20, 20, paint
        );

        // --- Month and day text (e.g. JAN-15) ---
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(dayBox.height() * 16.0f / 100.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        textPath.reset();
        textPath.moveTo(
            GeometryUtils.addWidthFraction(dayBox, 48f, 100f, dayBox.left),
            TextUtils2.addHeightFraction(dayBox, 29.7f, 100f, dayBox.centerY())
        );
        textPath.lineTo(
            GeometryUtils.addWidthFraction(dayBox, 87f, 100f, dayBox.left),
            TextUtils2.addHeightFraction(dayBox, 29.7f, 100f, dayBox.centerY())
        );

        // Draws text such as "JAN-15". The positive vOffset lowers the baseline by a third of 15%
        // of the box height, e.g. 10 px for a 200 px box, so the glyphs sit more centrally on the
        // line.
        canvas.drawTextOnPath(
            monthText.toUpperCase(Locale.ROOT) + "-" + dayText.toUpperCase(),
            textPath,
            0f,
            (((dayBox.height() * 15.0f) / 100.0f) / 3f),
            textPaint
        );

        // --- Time background (rounded rectangle) ---
        paint.setColor(Color.parseColor("#000000"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(
            monthBox.left,
            MathUtils.subtractHeightPercent(monthBox, 47.0f, 100.0f, monthBox.centerY()),
            GeometryUtils.subtractWidthFraction(monthBox, 2.0f, 100.0f, monthBox.right),
            TextUtils2.addHeightFraction(monthBox, 47.0f, 100.0f, monthBox.centerY()),
            20, 20, paint
        );

        // --- Time Text (e.g. 12:10) ---
        textPaint.setColor(Color.parseColor("#ffffff"));
        // Size is 54% of the monthBox height, and the same value divided by 3 is the vOffset. For
        // example, a height of 100 gives size 54 and a baseline 18 px below the centre line, which
        // roughly centres the digits in the panel.
        textPaint.setTextSize((monthBox.height() * 54f) / 100f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        textPath.reset();
        textPath.moveTo(
            monthBox.left,
            monthBox.centerY()
        );
        textPath.lineTo(
            monthBox.right,
            monthBox.centerY()
        );

        canvas.drawTextOnPath(
            hourText + ":" + minuteText,
            textPath,
            0f,
            ((monthBox.height() * 54f) / 100f) / 3f,
            textPaint
        );

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base class handles the touch, and none of the app shortcuts fire.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(v, event);
        } else {
            // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. All other actions fall through to
            // return false.
            int action = event.getAction();
            if (action == 0) {
                touchDownX = event.getX();
                touchDownY = event.getY();
                return false;
            } else if (action == 1) {
                float x = event.getX();
                float y = event.getY();

                // The tap check compares the down and up positions. Hit testing then uses only the
                // down point.
                if (WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false)) {
                    // The chip area is tested before the whole dayBox, so a down point inside both
                    // opens the calendar, not the clock. Before the first draw the boxes are all
                    // zero, so neither branch matches.
                    if (touchDownX > com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(dayBox, 0.47f, dayBox.left)
                            && touchDownX < com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(dayBox, 0.87f, dayBox.left)
                            && touchDownY > TextUtils2.offsetByHeight(dayBox, 0.52f, dayBox.top)
                            && touchDownY < dayBox.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                    } else if (touchDownX > dayBox.left && touchDownX < dayBox.right
                            && touchDownY > dayBox.top && touchDownY < dayBox.bottom) {
                        WidgetUtils.openClock(context);
                        return false;
                    }
                }
            }
            // Returns false on every path, including after opening an app, so this listener never
            // reports the event as consumed.
            return false;
        }
    }
}
