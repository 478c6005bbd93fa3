/*
 * Draws a clock-and-date launcher widget: a large time string, then a date line made of a weekday
 * name, a day number and its English ordinal suffix. The strings live in fields: tick refreshes
 * the date ones and onTimeTick the time one, and each redraws only while attached. onDraw lays out
 * timeRect and dateRect from the current view size and paints each string along a horizontal path.
 * onTouch tests taps against those same rects, so hits are judged against the layout of the last
 * draw. In preview mode fixed sample strings are shown, no touch listener is set and no refresher
 * is started.
 */
package widget;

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

public final class DateTimeWidget extends BaseWidgetView implements ClockListener, ClockListener2 {
    public final TextPaint textPaint;
    public final Path textPath;
    public final RectF timeRect;
    public final Typeface timeTypeface;
    public final Typeface dateTypeface;
    public SimpleDateFormat dayFormat;
    public String dayOfMonth;
    public String dayOfWeekText = "";
    public String dateText = "";
    public String timeText = "";

    // "HH" or "hh", depending on the 24-hour setting
    public String timePattern="";
    public final RectF dateRect;
    public final Rect textBounds;
    public final String placeholder = "";
    public Date now;
    public Calendar calendar;
    /**
     * Position of the last ACTION_DOWN. On ACTION_UP this start point, not the release point, is
     * tested against the rects.
     */
    public float touchX, touchY;
    public Handler handler;
    /**
     * Created and run on each non-preview attach.
     */
    public WidgetTask refresher;
    public boolean detached = false;
    public boolean attached = false;
    /**
     * Fixed at construction. It selects sample text instead of live strings and turns off touch
     * handling and the refresher.
     */
    public final boolean preview;

    public DateTimeWidget(Context context, WidgetSettings setting, boolean isRound, boolean preview) {
        super(context, setting);
        this.context = context;
        this.preview = preview;
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        textBounds = new Rect();
        timeRect = new RectF();
        dateRect = new RectF();
        timeTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp3.ttf");
        dateTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp20.ttf");


        //date time format
        now = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        // Pattern "d" has no leading zero, so the fifth day of a month gives "5".
        dayOfMonth = dayFormat.format(calendar.getTime());
        // below lines are for preview
        if (preview) {
            dayOfMonth = "15";
            dateText = "Sunday";
            dayOfWeekText = "22";
            timeText = "09 : 10";
        } else {
            //set on touch listener
            setOnTouchListener(this);
        }

    }

    @Override
    public final void setViewType() {
        //widget type
        super.widgetType = WidgetType.CALENDER;
    }

    //update and refresh date
    public final void refreshDate() {
        now = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        dayOfMonth = dayFormat.format(calendar.getTime());
        calendar.setTime(now);
        String dateString = dayFormat.format(calendar.getTime());
        // Both strings use the "d" pattern. A redraw here happens only when they differ and the
        // view is attached. tick redraws anyway after this method returns.
        if (dayOfMonth != null && !dayOfMonth.trim().equals(dateString.trim()) && attached)
            invalidate();

        //update date
        dateText = WidgetUtils.formatDate("EEEE");
        // Pattern "dd" pads to two digits, for example "05". onDraw parses this string as an
        // integer for the ordinal suffix.
        dayOfWeekText = WidgetUtils.formatDate("dd");

    }


    @Override
    public final void tick() {
        // Rebuilds the date strings, then repaints only while attached, because invalidate on a
        // detached view has nothing to draw.
        refreshDate();
        if (attached)
            invalidate();
    }

    @Override
    public final void setAccentColor(String color) {

    }

    @Override
    public final void onTimeTick() {
        // onTimeTick refreshes only the time text. The date text changes only through tick.
        refreshTimeFormat();
        if (attached)
            invalidate();

    }

    @Override
    public final void setTypeface(Typeface typeface) {

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        //only for refresher
        if (!preview) {
            // Both flags are set only outside preview. A preview widget therefore never sets
            // attached, and its callbacks never invalidate.
            attached = true;
            detached = false;
            handler = new Handler();
            // The task is created with this widget and run at once, so the first run happens
            // during attach.
            refresher = new WidgetTask(this, 21);
            refresher.run();

        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing attached stops tick and onTimeTick from calling invalidate after detach.
        detached = true;
        attached = false;
    }

    //On draw Time Dat widget
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF visibleRect = frame;
        visibleRect.set(0, 0, getWidth(), getHeight());

        // Layout scales with the view. For example, a 400×200 view gives timeRect (20, 72, 300,
        // 152) and dateRect (20, 152, 340, 200). The two rects meet at 0.76 of the height.
        timeRect.left = visibleRect.width() * 0.05f;
        timeRect.top = visibleRect.height() * 0.36f;
        timeRect.right = timeRect.left + visibleRect.width() * 0.7f;
        timeRect.bottom = timeRect.top + visibleRect.height() * 0.4f;

        dateRect.left = visibleRect.width() * 0.05f;
        dateRect.top = visibleRect.height() * 0.76f;
        dateRect.right = dateRect.left + visibleRect.width() * 0.8f;
        dateRect.bottom = dateRect.top + visibleRect.height() * 0.24f;

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTypeface(timeTypeface);
        // The text size follows the rect height: 0.75 × 80 = 60 px in the 400×200 example.
        textPaint.setTextSize(timeRect.height() * 0.75f);

        textPath.reset();
        textPath.moveTo(timeRect.left + timeRect.width() * 0.02f, timeRect.centerY());
        textPath.lineTo(timeRect.right - timeRect.width() * 0.01f, timeRect.centerY());
        // The path runs along the rect's vertical centre, and the vOffset moves the baseline down.
        // In the example that is 0.3 × 80 = 24 px below y = 112, so the baseline sits at 136.
        canvas.drawTextOnPath(timeText, textPath, 0f, timeRect.height() * 0.3f, textPaint);

        // The letter spacing applies to the whole date line. It is reset to 0 at the end of
        // onDraw, so the next draw's time text starts unspaced.
        textPaint.setLetterSpacing(0.07f);
        textPaint.setTypeface(dateTypeface);
        textPaint.setTextSize(dateRect.height() * 0.55f);

        textPath.reset();
        textPath.moveTo(dateRect.left + dateRect.width() * 0.02f, dateRect.top + dateRect.height() * 0.3f);
        textPath.lineTo(dateRect.right, dateRect.top + dateRect.height() * 0.3f);
        canvas.drawTextOnPath(dateText, textPath, 0f, dateRect.height() * 0.33f, textPaint);

        // This is an hOffset along the date path. The day number starts after the weekday text,
        // measured with the date typeface, size and spacing, plus a gap of 5% of the rect width.
        float dayPositionStartX = dateRect.width() * 0.05f + textPaint.measureText(dateText);


        textPaint.getTextBounds(placeholder, 0, placeholder.length(), textBounds);

        textPaint.setTypeface(timeTypeface);
        // The day number switches to the time typeface but keeps the date size and letter spacing.
        canvas.drawTextOnPath(dayOfWeekText, textPath, dayPositionStartX, dateRect.height() * 0.33f, textPaint);

        // The width is measured in the time typeface, so the suffix lands just after the digits.
        float dayPositionEnd = dateRect.width() * 0.01f + textPaint.measureText(dayOfWeekText);

        textPaint.setColor(Color.parseColor("#98746c"));
        textPaint.setTypeface(dateTypeface);
        String ourString = "";

        // ordinal suffix of the day
        int day = Integer.parseInt(dayOfWeekText);
        // Days 11 to 13 take "th" even though their last digits are 1 to 3.
        if(day>10 && day<14){
            ourString="th";
        }else{
            int dig = day%10;
            switch(dig){
                case 1:
                    ourString="st";
                    break;
                case 2:
                    ourString="nd";
                    break;
                case 3:
                    ourString="rd";
                    break;
                default:
                    ourString="th";
            }
        }


        canvas.drawTextOnPath(ourString, textPath, dayPositionStartX + dayPositionEnd, dateRect.height() * 0.33f, textPaint);
        textPaint.setLetterSpacing(0.0f);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode touches go to the base class, so taps neither open the clock nor the
        // calendar.
        if (Launcher.instance.getWorkspace().getInEditMode())
            return super.onTouch(v, event);
        //check if Action is ACTION_DOWN and set the X, Y
        //or if action is ACTION_UP, check the X, Y with range
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                float endX = event.getX();
                float endY = event.getY();
                if (WidgetUtils.isTap(touchX, endX, touchY, endY, false, false)) {
                    //if on time rect open the clock else calender
                    if (touchX > timeRect.left && touchX < timeRect.right && touchY > timeRect.top && touchY < timeRect.bottom)
                        WidgetUtils.openClock(context);
                    else if (touchX > dateRect.left && touchX < dateRect.right && touchY > dateRect.top && touchY < dateRect.bottom)
                        WidgetUtils.openCalendar();


                }

            }
        }
        // The listener reports every event as not consumed, including handled taps.
        return false;
    }

    public final void refreshTimeFormat() {
        // With the 24-hour setting, 21:05 renders "21 : 05". Otherwise it renders "09 : 05".
        if (android.text.format.DateFormat.is24HourFormat(this.context)) {
            timePattern = "HH";
        } else {
            timePattern = "hh";
        }
        timeText = WidgetUtils.formatDate(timePattern + " : mm");

    }
}
