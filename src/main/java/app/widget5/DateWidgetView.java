/*
 * Draws a date widget in one of two layouts chosen by variant. Variant 0 shows the numeric day
 * large, with year and weekday lines under it and the month name running vertically. Variant 1
 * shows the day spelled out in words, a large short month name followed by a dot, and a "Today's"
 * weekday line. updateTexts fills the text fields from the current date, tick runs it and redraws,
 * and onDraw lays the strings out relative to the view size. Two fields hold different types per
 * variant, so the constructor, onDraw and setAccentColor must take matching branches. Outside edit
 * mode, a tap inside the drawn area opens the calendar.
 */
package app.widget5;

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

import com.onthego.travelmoodslauncher.Launcher;

import listeners.ClockListener;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class DateWidgetView extends BaseWidgetView implements ClockListener {


    public String monthText = "";
    public String dayText = "";
    public String yearText = "";
    /**
     * Variant 0 keeps the weekday String here; variant 1 keeps a reusable Rect that onDraw fills
     * with the measured month text size.
     */
    public Object weekdayOrTextBounds = ""; // string or rect
    /**
     * Variant 0 keeps the accent colour String from Launcher, variant 1 a Paint; onDraw and
     * setAccentColor cast or replace it according to variant.
     */
    public Object accentOrBorderPaint; // accent color string or border paint
    public boolean attached = false;
    public final boolean preview;
    /**
     * Hex colour strings without the leading '#', which onDraw adds before Color.parseColor;
     * variant 0 reads indices 0, 1, 3 and 4, variant 1 reads 0 and 1.
     */
    public final String[] colors;
    public final int variant;
    public final TextPaint textPaint;
    public final RectF bounds;
    public final Path path;
    public final Typeface primaryFont;
    public final Typeface secondaryFont;


    /**
     * Set on ACTION_DOWN and read on ACTION_UP, where the down point is used both for the tap test
     * and for the bounds hit test.
     */
    public float touchDownX, touchDownY;


    public DateWidgetView(int variant, Context context, WidgetSettings widgetSettings, boolean isAnalogue, boolean isPreview) {
        super(context, widgetSettings);
        this.variant = variant;
        // Only variant 1 takes this branch; every other value gets the variant 0 setup, which
        // matches case 0 of the switches below.
        if (variant == 1) {
            weekdayOrTextBounds = new Rect();

            preview = isPreview;
            this.context = context;

            this.unitSize = frame.width() / 40.0f;
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            accentOrBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bounds = new RectF();
            colors = new String[]{"ffffff", "000000"};
            primaryFont = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf"), Typeface.BOLD);
            secondaryFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
            // Preview instances get fixed sample texts and no touch listener; live instances get
            // their texts from updateTexts.
            if (isPreview) {
                dayText = "15";
                monthText = "Dec";
                yearText = "Wednesday";
            } else {
                this.setOnTouchListener(this);
            }
        } else {

            preview = isPreview;
            this.context = context;

            accentOrBorderPaint = Launcher.instance.getAccentColor();
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            bounds = new RectF();
            path = new Path();


            // The third entry is built from the accent colour once, here, so later accent changes
            // do not alter this array.
            colors = new String[]{"92959c", "f6fbfd", "26" + ((String) accentOrBorderPaint), "000000", "C9c9cd"};
            primaryFont = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
            secondaryFont = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf"), Typeface.BOLD);
            // Month is spelled in full here because updateTexts formats it with "MMMM" for variant
            // 0.
            if (isPreview) {
                dayText = "15";
                monthText = "December";
                yearText = "2013";
                weekdayOrTextBounds = "Wednesday";
            } else {
                this.setOnTouchListener(this);
            }
        }
    }

    /**
     * Formats the current date into the text fields. For variant 1, yearText receives the weekday
     * and dayText receives the day of the month in words.
     */
    public final void updateTexts() {
        switch (variant) {
            case (0):
                // Month
                monthText = WidgetUtils.formatDate("MMMM");
                // Day
                dayText = WidgetUtils.formatDate("dd");
                // Year
                yearText = WidgetUtils.formatDate("yyyy");
                // Week
                weekdayOrTextBounds = WidgetUtils.formatDate("EEEE");
                break;

            default:
                // Month
                monthText = WidgetUtils.formatDate("MMM");
                // Day
                String Day = WidgetUtils.formatDate("dd");
                String DayMod = "";


                // Weekday
                yearText = WidgetUtils.formatDate("EEEE");


                // The "dd" pattern is zero-padded, so "05" parses to 5.
                long number = Long.parseLong(Day);

                // Spell the day of the month out in words
                if (number == 0) {

                    DayMod = "Zero";
                } else {
                    String[] word = {"", "Trillion", "Billion", "Million", "Thousand"};
                    String[] one_digit = {"", "One", "Two", "Three", "Four",
                            "Five", "Six", "Seven", "Eight", "Nine", "Ten",
                            "Eleven", "Twelve", "Thirteen", "Fourteen",
                            "Fifteen", "Sixteen", "Seventeen", "Eighteen",
                            "Nineteen"};
                    String[] tens_multiple = {"", "Twenty", "Thirty",
                            "Forty", "Fifty", "Sixty", "Seventy", "Eighty",
                            "Ninety"};

                    // Values 1 to 19 come straight from one_digit with no trailing space, e.g. 15
                    // gives "Fifteen".
                    if (number < 20) {
                        DayMod = one_digit[(int) number];
                    } else {
                        // Walks three-digit groups from the trillions down. Trace for 25: the
                        // inner loop skips the empty groups, ending with divisor 1 and i 4, qq 25;
                        // the 21–99 branch appends "Twenty Five ", no scale word is added because
                        // i is 4, and the divisor then drops to 0, ending the loop as number is 0.
                        long divisor = 1000000000000L;
                        long i = 0;
                        while (number > 0) {
                            long qq = number / divisor;
                            // Skips groups that are zero and counts each skip in i, which selects
                            // the scale word; it stops once number / divisor is non-zero, so for a
                            // positive number divisor never reaches 0 here.
                            while (qq == 0) {
                                number = number % divisor;
                                divisor = divisor / 1000;
                                ++i;
                                qq = number / divisor;
                            }
                            if (qq > 99)
                                DayMod += one_digit[(int) qq / 100] + " Hundred ";
                            qq = qq % 100;
                            if (qq > 0 && qq < 20) {
                                DayMod += one_digit[(int) qq] + " ";
                            } else if (qq % 10 == 0 && qq != 0) {
                                // Exact tens such as 20 or 30 take this branch; tens_multiple
                                // starts at Twenty, hence the -1 (30 gives index 2, "Thirty").
                                DayMod += tens_multiple[(int) qq / 10 - 1] + " ";
                            } else if (qq > 20 && qq < 100) {
                                DayMod += tens_multiple[(int) qq / 10 - 1] + " "
                                        + one_digit[(int) qq % 10] + " ";
                            }
                            // Appends the scale word for the group just written; for day values i
                            // is already 4, so nothing is added.
                            if (i < 4)
                                DayMod += word[(int) ++i] + " ";
                            number = number % divisor;
                            divisor = divisor / 1000;
                        }
                    }


                }

                // Results from 20 upward end with a trailing space, e.g. "Thirty One ".
                dayText = DayMod;
                break;
        }
    }

    /**
     * Posts a WidgetTask for this view after 350 ms, but only while attached, so detached and
     * preview views queue nothing.
     */
    public final void scheduleRefresh() {
        switch (variant) {
            case (0):
                if (attached) {
                    new Handler().postDelayed(new WidgetTask(this, 25), 350);
                }
                break;


            default:
                if (attached) {
                    new Handler().postDelayed(new WidgetTask(this, 29), 350);
                }
                break;
        }
    }


    /**
     * Clearing attached stops tick and setAccentColor from invalidating and stops scheduleRefresh
     * from posting.
     */
    @Override
    public final void onDetachedFromWindow() {
        switch (variant) {
            case (0):
                attached = false;
                super.onDetachedFromWindow();
                break;

            default:
                attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    /**
     * Previews never set attached, so they keep their sample texts and are not redrawn by ticks.
     */
    @Override
    public final void onAttachedToWindow() {
        switch (variant) {
            case (0):
                super.onAttachedToWindow();
                if (!preview) {
                    attached = true;
                    scheduleRefresh();
                }


                break;

            default:
                super.onAttachedToWindow();
                if (!preview) {
                    attached = true;
                    scheduleRefresh();
                }
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final RectF bounds = this.bounds;
        final Path path = this.path;
        final RectF frame = this.frame;
        final TextPaint textPaint = this.textPaint;
        final String[] colorList = this.colors;

        switch (variant) {
            case (0):
                super.onDraw(canvas);

                // The frame is resized on each draw, and the bounds computed below are the same
                // ones onTouch hit-tests.
                frame.set(0, 0, getWidth(), getHeight());

                // The right edge adds the left inset to 90% of width, so with a width of 400 the
                // bounds run from 40 to 400.
                bounds.left = frame.width() * 0.1f;
                bounds.top = 0;
                bounds.right = frame.width() * 0.9f + bounds.left;

                bounds.bottom = bounds.top + frame.height();

                textPaint.setColor(Color.parseColor("#" + colorList[0]));

                textPaint.setStyle(Paint.Style.FILL);

                // Sizes are fractions of the view height: with a height of 200 the day text is 65
                // px and the baseline path sits 40 px above the bottom.
                textPaint.setTextSize(bounds.height() * 0.325f);
                textPaint.setTextAlign(Paint.Align.CENTER);

                textPaint.setTypeface(primaryFont);


                path.reset();
                path.moveTo(bounds.left + bounds.width() * 0.01f, bounds.bottom - bounds.height() * 0.20f);
                path.lineTo(bounds.right, bounds.bottom - bounds.height() * 0.20f);
                // Centre alignment centres the day on this path; the year and weekday lines below
                // reuse the same path with larger vertical offsets.
                canvas.drawTextOnPath(dayText, path, 0, 0, textPaint);

                textPaint.setTypeface(secondaryFont);
                textPaint.setColor(Color.parseColor("#" + colorList[4]));

                textPaint.setTextSize(bounds.height() * 0.0625f);

                canvas.drawTextOnPath(yearText, path, 0, bounds.height() * 0.075f, textPaint);
                canvas.drawTextOnPath((String) weekdayOrTextBounds, path, 0, bounds.height() * 0.16f, textPaint);


                textPaint.setColor(Color.parseColor("#" + colorList[1]));
                textPaint.setTextAlign(Paint.Align.LEFT);
                // The shadow is set only for the month text drawn next.
                textPaint.setShadowLayer(bounds.width() * 0.01f, bounds.height() * 0.005f, bounds.height() * 0.005f, Color.parseColor("#" + colorList[3]));

                textPaint.setTextSize(bounds.height() * 0.12f);
                path.reset();
                // The path runs upward at the horizontal centre, so the month name is drawn
                // rotated and reads from bottom to top.
                path.moveTo(bounds.centerX(), bounds.bottom - bounds.height() * 0.3f);
                path.lineTo(bounds.centerX(), bounds.top);
                canvas.drawTextOnPath(monthText, path, 0, bounds.height() * 0.03f, textPaint);

                // Resetting clears the shadow and the other settings, so the next frame's day text
                // starts without a shadow.
                textPaint.reset();
                textPaint.setAntiAlias(true);
                drawOverlay(canvas);
                break;

            default:
                super.onDraw(canvas);

                frame.set(0, 0, getWidth(), getHeight());

                // Insets are 1% on the left and top; with a width of 200 the bounds run from 2 to
                // 200 * 0.98 + 2 = 198.
                bounds.left = frame.width() * 0.01f;
                bounds.top = frame.height() * 0.01f;
                bounds.right = frame.width() * 0.98f + bounds.left;
                bounds.bottom = frame.height() * 0.98f + bounds.top;

                ((Paint) accentOrBorderPaint).setStyle(Paint.Style.STROKE);
                ((Paint) accentOrBorderPaint).setColor(Color.RED);
                ((Paint) accentOrBorderPaint).setStrokeWidth(4);


                textPaint.setColor(Color.parseColor("#" + colorList[0]));

                textPaint.setStyle(Paint.Style.FILL);

                // The word day line is 10% of the height, with its baseline offset 11% down from
                // the top path.
                textPaint.setTextSize(((bounds.height() * 10) / 100));
                textPaint.setTextAlign(Paint.Align.LEFT);

                textPaint.setTypeface(secondaryFont);

                path.reset();
                path.moveTo(bounds.left + ((bounds.width() * 6) / 100), bounds.top);
                path.lineTo(bounds.right - ((bounds.width() * 3) / 100), bounds.top);
                canvas.drawTextOnPath(dayText, path, 0, bounds.height() * (11 / 100f), textPaint);

                textPaint.setColor(Color.parseColor("#" + colorList[1]));
                textPaint.setTypeface(primaryFont);
                // The month is 67% of the height, with its baseline 70/300 (about 23%) of the
                // height below the centre line.
                textPaint.setTextSize((bounds.height() * 67) / 100);

                path.reset();
                path.moveTo(bounds.left + ((bounds.width() * 3) / 100), bounds.centerY());
                path.lineTo(bounds.right - ((bounds.width() * 3) / 100), bounds.centerY());
                canvas.drawTextOnPath(monthText, path, 0, bounds.height() * (70 / 300f), textPaint);


                // Measures the month at its current size and typeface, so the dot's start point
                // tracks the month's actual width.
                textPaint.getTextBounds(monthText, 0, monthText.length(), (Rect) weekdayOrTextBounds);


                path.reset();
                // The dot starts 6% in plus the month width, which is 3% further right than the
                // month's own 3% start.
                path.moveTo(bounds.left + ((bounds.width() * 6) / 100) + ((Rect) weekdayOrTextBounds).width(), bounds.centerY());
                path.lineTo(bounds.right - ((bounds.width() * 3) / 100), bounds.centerY());
                canvas.drawTextOnPath(".", path, 0, bounds.height() * (70 / 300f), textPaint);


                textPaint.setTypeface(secondaryFont);
                textPaint.setColor(Color.parseColor("#" + colorList[0]));

                textPaint.setTextSize((bounds.height() * 9) / 100);


                path.reset();
                path.moveTo(bounds.left + ((bounds.width() * 6) / 100), bounds.top);
                path.lineTo(bounds.right - ((bounds.width() * 3) / 100), bounds.top);
                // Drawn at 9% size with its baseline at 92% of the height, this is the bottom line
                // of the widget.
                canvas.drawTextOnPath("Today's " + yearText, path, 0, bounds.height() * (92 / 100f), textPaint);


                drawOverlay(canvas);
                break;
        }
    }

    /**
     * Ignores the supplied typeface, since both fonts are fixed in the constructor.
     */
    @Override
    public final void setTypeface(Typeface typeface) {

    }

    /**
     * Only variant 0 stores the colour; variant 1 keeps its Paint in this field, and replacing it
     * with a String would break the Paint casts in onDraw.
     */
    @Override
    public final void setAccentColor(String color) {
        switch (variant) {
            case (0):
                accentOrBorderPaint = color;
                if (attached) {
                    invalidate();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Clock callback: refreshes the date texts and redraws only while attached.
     */
    @Override
    public final void tick() {
        switch (variant) {
            case (0):
                updateTexts();
                if (attached) {
                    invalidate();
                }
                break;

            default:
                updateTexts();
                if (attached) {
                    invalidate();
                }
                break;
        }
    }


    @Override
    public final void setViewType() {
        switch (variant) {
            case (0):
                widgetType = WidgetType.CALENDER;
                break;

            default:
                widgetType = WidgetType.CALENDER;
                break;
        }
    }

    /**
     * Hit-tests against the bounds from the last onDraw, so taps before the first draw compare
     * against an empty rectangle.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        RectF bounds = this.bounds;

        switch (variant) {
            case (0):
                // In edit mode the base class handles the touch, which skips the calendar action.
                if (Launcher.instance.getWorkspace().getInEditMode()) {
                    return super.onTouch(view, motionEvent);
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = motionEvent.getX();
                        float upY = motionEvent.getY();

                        if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false)) {
                            // Uses the down position, so a tap that starts inside the bounds opens
                            // the calendar even if it ends just outside.
                            if (touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                                WidgetUtils.openCalendar();
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed by this listener.
                return false;

            default:
                if (Launcher.instance.getWorkspace().getInEditMode()) {
                    return super.onTouch(view, motionEvent);
                }

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        touchDownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float upX = motionEvent.getX();
                        float upY = motionEvent.getY();

                        if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false)) {
                            if (touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                                WidgetUtils.openCalendar();
                            }
                        }
                        break;
                }
                return false;
        }
    }
}
