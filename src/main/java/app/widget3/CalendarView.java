/*
 * Draws a calendar tile and keeps it current: three green circles each hold one letter of the
 * upper-cased short weekday, the two-digit day of month is drawn large in black, and the month
 * text follows it on a path to the right. tick() refreshes the strings through updateDate(), and
 * onDraw() only reads them. onDraw() also recomputes the bounds rectangle that onTouch() later
 * uses to hit-test a tap that opens the calendar. Live instances start a WidgetTask on attach and
 * listen for touches. Preview instances show fixed sample text, register no touch listener and
 * never start the task.
 */
package app.widget3;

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
import common.WidgetSettings;
import common.WidgetUtils;

public final class CalendarView extends widgetbase.BaseWidgetView
        implements listeners.ClockListener {
    /**
     * Layout area recomputed on every onDraw; until the first draw it is an empty RectF, so the
     * strict comparisons in onTouch reject every tap.
     */
    public final RectF bounds;

    public Handler handler;
    public WidgetTask tickRunnable;
    public Calendar calendar;
    public Date now;
    public SimpleDateFormat dateFormat;
    public String dayText;
    /**
     * When true the view keeps the constructor's sample strings and skips the task and touch
     * handling.
     */
    public final boolean preview;
    public String dateText;
    public final TextPaint textPaint;
    public final Paint circlePaint;
    public final Path textPath;
    public float downX;
    public float downY;
    public boolean detached;
    /**
     * Split into one letter per circle by onDraw, which indexes characters 0 to 2, so it must hold
     * at least three characters before the first draw; preview sets "SUN" and live instances get
     * it from updateDate.
     */
    public String weekdayText;
    /**
     * Reference y set in onDraw from the bounds centre; circles, letter paths and the date
     * baseline are all placed relative to it.
     */
    public float rowY;
    public final Typeface weekdayTypeface;
    public final Typeface dateTypeface;

    public CalendarView(Context context, WidgetSettings widgetSettings, boolean unusedFlag, boolean preview) {
        super(context, widgetSettings);
        weekdayText = "";
        dateText = "";
        monthText = "";
        detached = false;
        attached = false;
        this.context = context;
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weekdayTypeface = Typeface.create(Typeface.createFromAsset(
                getContext().getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);
        dateTypeface = Typeface.create(Typeface.createFromAsset(
                getContext().getAssets(), "fonts/tp5.ttf"), Typeface.BOLD);

        textPath = new Path();
        textBounds = new Rect();
        bounds = new RectF();
        now = new Date();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        // Day of month without padding, e.g. "9" on the 9th; preview replaces it with "15".
        dayText = dateFormat.format(calendar.getTime());

        if (preview) {
            dayText = "15";
            dateText = "09";
            weekdayText = "SUN";
            monthText = "Dec";
        } else {
            // Only live widgets react to taps, through this view's own onTouch.
            setOnTouchListener(this);
        }
    }

    public String firstLetter;
    public String secondLetter;
    public String thirdLetter;
    /**
     * Scratch values rebuilt on each onDraw from weekdayText, one string per circle.
     */
    public char[] weekdayLetters;

    @Override
    public final void setViewType() {
        widgetType = widgetbase.WidgetType.CALENDER;
    }

    @Override
    public final void setTypeface(final Typeface typeface) {
        // no use
    }

    @Override
    public final void setAccentColor(final String label) {
        // no use
    }

    /**
     * Creates a fresh Handler and WidgetTask on each attach and runs the task at once; the flags
     * are set first so that any call to tick() made while the task runs sees attached as true.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            detached = false;
            handler = new Handler();
            tickRunnable = new WidgetTask(this, 22);
            tickRunnable.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing attached stops tick() and updateDate() from requesting redraws.
        super.onDetachedFromWindow();
        detached = true;
        attached = false;
    }
    public String monthText;
    public boolean attached;
    @Override // clock.ClockListener
    public final void tick() {
        updateDate();
        if (attached) {
            invalidate();
        }
    }

    /**
     * dayText comes from a Calendar created after now, and dateNow from the same calendar reset to
     * now; they differ only when the day changes between those two instants (e.g. "1" versus "31"
     * across midnight), which triggers an early redraw. The display strings below are set either
     * way.
     */
    public final void updateDate() {
        now = new Date();
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayText = dateFormat.format(calendar.getTime());
        calendar.setTime(now);
        String dateNow = dateFormat.format(calendar.getTime());
        if (dayText != null) {
            if (!dayText.trim().equals(dateNow.trim())) {
                if (attached) {
                    invalidate();
                }
            }
        }
        // dateText is the two-digit day, monthText carries a "/ " prefix, and the weekday is
        // upper-cased with the default locale to match the preview's "SUN".
        dateText = WidgetUtils.formatDate("dd");
        monthText = WidgetUtils.formatDate("/ MMM");
        weekdayText = WidgetUtils.formatDate("EEE").toUpperCase();
    }

    public final Rect textBounds;

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        frame.set(0f, 0f, getWidth(), getHeight());
        // Bounds start at 20 percent of the width and span the full height; every size below is a
        // fraction of bounds.height(), so on a 200-pixel-tall view the circles have radius 30, the
        // letters size 35, the date 100 and the month 60.
        bounds.left = frame.width() * 0.2f;
        bounds.top = 0f;
        bounds.right = DrawHelpers.offsetByWidth(frame, 0.8f, bounds.left);
        bounds.bottom = frame.height()
                + bounds.top;
        rowY = TextUtils2.offsetByHeight(bounds, 0.1f, bounds.centerY());

        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#2dcd95"));

        // The three circles share one y and radius and differ only in the width fraction (0.1,
        // 0.45, 0.8) measured from bounds.left; the letter paths below reuse the same fractions so
        // each letter lands on its circle.
        canvas.drawCircle(DrawHelpers.offsetByWidth(bounds, 0.1f, bounds.left), TextUtils2.offsetByHeight(bounds, 0.185f, rowY),
                bounds.height() * 0.15f, circlePaint);

        canvas.drawCircle(DrawHelpers.offsetByWidth(bounds, 0.45f, bounds.left), TextUtils2.offsetByHeight(bounds, 0.185f, rowY),
                bounds.height() * 0.15f, circlePaint);

        canvas.drawCircle(DrawHelpers.offsetByWidth(bounds, 0.8f, bounds.left), TextUtils2.offsetByHeight(bounds, 0.185f, rowY),
                bounds.height() * 0.15f, circlePaint);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(bounds.height() * 0.175f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTypeface(weekdayTypeface);

        // Reads characters 0 to 2, so a weekdayText shorter than three characters throws here.
        weekdayLetters = weekdayText.toCharArray();
        firstLetter = String.valueOf(weekdayLetters[0]);
        secondLetter = String.valueOf(weekdayLetters[1]);
        thirdLetter = String.valueOf(weekdayLetters[2]);

        // Each letter is drawn on a short horizontal segment around its circle's x at rowY plus
        // 0.1875 of the height; with centre alignment the letter sits at the segment's midpoint,
        // and the heightPercent offset shifts it vertically within the circle.
        textPath.reset();
        textPath.moveTo(DrawHelpers.offsetBackByWidth(bounds, 0.1f, DrawHelpers.offsetByWidth(bounds, 0.1f, bounds.left)), rowY + bounds.height() * 0.1875f);
        textPath.lineTo(DrawHelpers.offsetByWidth(bounds, 0.1f, DrawHelpers.offsetByWidth(bounds, 0.1f, bounds.left)), rowY + bounds.height() * 0.1875f);

        canvas.drawTextOnPath(firstLetter, textPath, 0f, TextUtils2.heightPercent(bounds, 0.175f, 3f), textPaint);

        textPath.reset();
        textPath.moveTo(DrawHelpers.offsetBackByWidth(bounds, 0.1f, DrawHelpers.offsetByWidth(bounds, 0.45f, bounds.left)), rowY + bounds.height() * 0.1875f);
        textPath.lineTo(DrawHelpers.offsetByWidth(bounds, 0.1f, DrawHelpers.offsetByWidth(bounds, 0.45f, bounds.left)), rowY + bounds.height() * 0.1875f);

        canvas.drawTextOnPath(secondLetter, textPath, 0f, TextUtils2.heightPercent(bounds, 0.175f, 3f), textPaint);

        textPath.reset();
        textPath.moveTo(DrawHelpers.offsetBackByWidth(bounds, 0.1f, DrawHelpers.offsetByWidth(bounds, 0.8f, bounds.left)), rowY + bounds.height() * 0.1875f);
        textPath.lineTo(DrawHelpers.offsetByWidth(bounds, 0.1f, DrawHelpers.offsetByWidth(bounds, 0.8f, bounds.left)), rowY + bounds.height() * 0.1875f);
        canvas.drawTextOnPath(thirdLetter, textPath, 0f, TextUtils2.heightPercent(bounds, 0.175f, 3f), textPaint);


        // textPaint is shared by every section, so alignment, size, typeface and colour are all
        // set again before the date.
        textPaint.setLetterSpacing(0f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPaint.setTextSize(bounds.height() * 0.5f);

        textPaint.setTypeface(dateTypeface);

        textPaint.setColor(Color.BLACK);

        canvas.drawText(dateText, DrawHelpers.offsetByWidth(bounds, 0.01f, bounds.left), rowY - bounds.height() * 0.2f, textPaint);

        // Measures the date at its final size and typeface; its width places the month, so this
        // call must follow those settings and come before the size change below.
        textPaint.getTextBounds(dateText, 0, dateText.length(), textBounds);

        textPaint.setTextSize(bounds.height() * 0.3f);

        textPaint.setTypeface(weekdayTypeface);
        textPath.reset();
        // The month path starts past the measured date width and runs to bounds.right on the
        // date's baseline, so a wider date pushes the month to the right.
        textPath.moveTo(DrawHelpers.offsetByWidth(bounds, 0.075f, bounds.left) + textBounds.width(), rowY - bounds.height() * 0.2f);
        textPath.lineTo(bounds.right, rowY - bounds.height() * 0.2f);

        canvas.drawTextOnPath(monthText, textPath, 0f, 0f, textPaint);

        // Drawn last so the overlay lies over the widget content.
        drawOverlay(canvas);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // In edit mode the base class handles touches, so moving the widget does not open the
        // calendar.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        switch (motionEvent.getAction()) {
            // ACTION_DOWN records the press point; every branch returns false, which leaves the
            // event to the view's own handling.
            case 0:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                return false;

            case 1:
                float upX = motionEvent.getX();
                float upY = motionEvent.getY();

                // Only the press point is checked against the bounds from the last draw; the
                // release point only decides whether the gesture counts as a tap.
                if (WidgetUtils.isTap(downX, upX, downY, upY, false, false)) {
                    if (downX > bounds.left) {
                        if (downX < bounds.right) {
                            if (downY > bounds.top) {
                                if (downY < bounds.bottom) {
                                    WidgetUtils.openCalendar();
                                }
                            }
                        }
                    }
                }
                return false;

            default:
                return false;
        }
    }
}
