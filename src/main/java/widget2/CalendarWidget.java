/*
 * Draws a calendar tile: today's day number, month and weekday in large centred text, above a row
 * of circles labelled with the dates from three days before to three days after today. A tap calls
 * WidgetUtils.openCalendar. updateDates fills the string fields, and onDraw only reads them. tick,
 * called through ClockListener, refreshes the fields and redraws only while refreshing is true;
 * onAttachedToWindow sets that flag for non-preview widgets and onDetachedFromWindow clears it.
 * onTouch pairs a down event with the following up event and hit-tests against the bounds computed
 * by the last onDraw.
 */
package widget2;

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

import com.onthego.travelmoodslauncher.Launcher;

import app.widget7.DeferredTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import common.WidgetSettings;
import common.WidgetUtils;

import mathutil.MathUtils;

import drawing.TextUtils2;

import geometry.GeometryUtils;

import listeners.ClockListener;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class CalendarWidget extends BaseWidgetView implements ClockListener {
    /**
     * Each holds a day of month as text, or an empty string until updateDates runs; the plus or
     * minus suffix is the day offset from today that is passed to dayOfMonth.
     */
    public String day, dayMinus1, dayMinus2, dayMinus3, dayPlus1, dayPlus2,
            dayPlus3, month, weekday;
    /**
     * True only between attach and detach of a non-preview widget; tick checks it before calling
     * invalidate.
     */
    public boolean refreshing;
    public final boolean isPreview;
    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position in onTouch.
     */
    public float touchX, touchY;

    public final RectF bounds;
    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    public final Typeface typeface;

    /**
     * Returns today's day of month shifted by daysToAdd, zero-padded to two digits, and lets
     * Calendar.add carry across month and year ends. For example, -1 on the 1st of a month gives
     * the previous month's last day, such as "31", and 3 on the 30th of a 30-day month gives "03".
     * A new formatter is built on every call.
     */
    public static String dayOfMonth(int daysToAdd) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, daysToAdd);
        Date date = calendar.getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        return dateFormat.format(date.getTime());
    }

    /**
     * Ignored: every colour is fixed inside onDraw.
     */
    @Override
    public final void setAccentColor(String color) {
    }

    /**
     * Ignored: the typeface is loaded once in the constructor.
     */
    @Override
    public final void setTypeface(Typeface typeface) {
    }

    /**
     * Recomputes every date string on each call, even while detached or in preview, but only
     * requests a redraw while refreshing is true.
     */
    @Override
    public final void tick() {
        updateDates();
        if (refreshing) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {

        widgetType = WidgetType.CALENDER;
    }

    /**
     * Today's fields come from WidgetUtils.formatDate and the six neighbouring days from
     * dayOfMonth, so the strip and the headline use separate formatters. Running this is what
     * replaces the constructor's empty strings.
     */
    public final void updateDates() {

        month = WidgetUtils.formatDate("MMMM");
        day = WidgetUtils.formatDate("dd");
        weekday = WidgetUtils.formatDate("EEEE");
        WidgetUtils.formatDate("yyyy");
        dayMinus1 = dayOfMonth(-1);
        dayMinus2 = dayOfMonth(-2);
        dayMinus3 = dayOfMonth(-3);
        dayPlus1 = dayOfMonth(1);
        dayPlus2 = dayOfMonth(2);
        dayPlus3 = dayOfMonth(3);

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Previews never set refreshing, so tick never redraws them. Live widgets post a
        // DeferredTask, built with this view and the code 3, on a new Handler after 350 ms.
        if (!isPreview) {
            refreshing = true;
            Handler handler = new Handler();
            handler.postDelayed(new DeferredTask(this, 3), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before calling super, so a later tick only updates the strings and does not
        // invalidate a detached view.
        refreshing = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);

        // Bounds are recomputed from the current view size on every draw, and onTouch reuses them
        // for its hit test.
        frame.set(0, 0, getWidth(), getHeight());
        bounds.left = frame.left;
        bounds.top = frame.top;
        bounds.right = frame.width() + bounds.left;
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.75f, bounds.top);

        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);

        // Text sizes are percentages of the bounds height: for bounds 200 px tall the day number
        // is 60 px, the month 50 px and the weekday 30 px.
        textPaint.setTextSize((bounds.height() * 30 / 100));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);


        // One horizontal path along the top edge carries all three headline lines. CENTER
        // alignment centres each string over the full width, and the heightPercent offsets of 25,
        // 50 and 70 move each line further down.
        path.reset();
        path.moveTo(bounds.left, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        c.drawTextOnPath(day, path, 0, TextUtils2.heightPercent(bounds, 25, 100), textPaint);
        textPaint.setTextSize((bounds.height() * 25 / 100));

        c.drawTextOnPath(month.toUpperCase(Locale.ROOT), path, 0, TextUtils2.heightPercent(bounds, 50, 100), textPaint);

        textPaint.setTextSize((bounds.height() * 15 / 100));

        c.drawTextOnPath(weekday.toUpperCase(Locale.ROOT), path, 0, TextUtils2.heightPercent(bounds, 70, 100), textPaint);


        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((bounds.height() * 11 / 100));
        textPaint.setColor(Color.WHITE);

        // x is the first circle's centre and y the shared row centre. dia serves both as the
        // circle radius and as the half-width of each label path.
        int x = (int) GeometryUtils.addWidthFraction(bounds, 8, 100, bounds.left);
        int dia = (int) TextUtils2.heightPercent(bounds, 10, 100);
        int y = (int) MathUtils.subtractHeightPercent(bounds, 15, 100, bounds.bottom);

        // Step between neighbouring circle centres and label positions.
        int vSpace = (int) GeometryUtils.scaledSize(bounds, 14, 100);
        // Row of circles holding the days from three before to three after today
        int circleX = x;
        // The loop draws as many circles as fit before the right limit. The seven labels below sit
        // at x plus 0 to 6 steps of vSpace, whatever that count turns out to be.
        while (circleX <= GeometryUtils.subtractWidthFraction(bounds, 8, 100, bounds.right)) {
            c.drawCircle(circleX, y, dia, paint);
            circleX += vSpace;

        }


        // Each label gets its own short path across its circle's diameter, so CENTER alignment
        // centres the number on that circle; the path is reset before each reuse.
        path.reset();
        path.moveTo(x - dia, y);
        path.lineTo(x + dia, y);
        paint.setStyle(Paint.Style.FILL);
        c.drawTextOnPath(dayMinus3, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);

        path.reset();
        path.moveTo(x + vSpace - dia, y);
        path.lineTo(x + vSpace + dia, y);
        c.drawTextOnPath(dayMinus2, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);

        path.reset();
        path.moveTo(x + vSpace * 2 - dia, y);
        path.lineTo(x + vSpace * 2 + dia, y);
        c.drawTextOnPath(dayMinus1, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);

        // Today's number in the strip is drawn in its own colour, and white is restored for the
        // remaining days.
        textPaint.setColor(Color.parseColor("#03a6e7"));
        path.reset();
        path.moveTo(x + vSpace * 3 - dia, y);
        path.lineTo(x + vSpace * 3 + dia, y);
        c.drawTextOnPath(day, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);
        textPaint.setColor(Color.WHITE);

        path.reset();
        path.moveTo(x + vSpace * 4 - dia, y);
        path.lineTo(x + vSpace * 4 + dia, y);
        c.drawTextOnPath(dayPlus1, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);

        path.reset();
        path.moveTo(x + vSpace * 5 - dia, y);
        path.lineTo(x + vSpace * 5 + dia, y);
        c.drawTextOnPath(dayPlus2, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);

        path.reset();
        path.moveTo(x + vSpace * 6 - dia, y);
        path.lineTo(x + vSpace * 6 + dia, y);
        c.drawTextOnPath(dayPlus3, path, 0, TextUtils2.heightPercent(bounds, 4, 100), textPaint);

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

                // Records where the gesture started, for the tap check on ACTION_UP.
                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                float x = event.getX();
                float y = event.getY();
                boolean isClick = WidgetUtils.isTap(touchX, x, touchY, y, false, false);
                // The start point must lie strictly inside the bounds from the last onDraw. Before
                // the first draw, bounds is an all-zero RectF, so no tap can match.
                if (isClick && (touchX > bounds.left && touchX < bounds.right) && (touchY > bounds.top && touchY < bounds.bottom)) {
                    WidgetUtils.openCalendar();
                }
                break;
        }
        return false;
    }

    public CalendarWidget(Context context, WidgetSettings settings, boolean editable, boolean isPreview) {

        super(context, settings);
        month = "";
        day = "";
        weekday = "";
        dayMinus1 = "";
        dayMinus2 = "";
        dayMinus3 = "";
        dayPlus1 = "";
        dayPlus2 = "";
        dayPlus3 = "";
        refreshing = false;
        this.isPreview = isPreview;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp14.ttf");
        // Previews show fixed sample dates and register no touch listener. Live widgets keep empty
        // strings until updateDates runs.
        if (isPreview) {

            day = "28";
            month = "MARCH";
            weekday = "Monday";
            dayMinus1 = "27";
            dayMinus2 = "26";
            dayMinus3 = "25";
            dayPlus1 = "29";
            dayPlus2 = "30";
            dayPlus3 = "31";
        } else {
            setOnTouchListener(this);
        }
    }
}
