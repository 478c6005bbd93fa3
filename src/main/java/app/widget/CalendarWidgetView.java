/*
 * Draws a calendar widget on a canvas: a large month name, the day number, the weekday on a filled
 * badge, the year in an outlined pill and the city name with a rule beside it. In preview mode the
 * texts are fixed samples, no touch listener is set and attaching starts nothing. Otherwise
 * attaching sets attached, creates a Handler and runs a WidgetTask. tick and onTimeTick refresh
 * the texts through updateDateFields and redraw only while attached. onDraw recomputes dateBounds
 * and cityBounds, and onTouch reads them to decide whether a tap opens the calendar or the
 * weather.
 */
package app.widget;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidgetView extends widgetbase.BaseWidgetView implements listeners.ClockListener, listeners.ClockListener2 {

    public static final int DEFAULT_STYLE = 0;
    /**
     * When true, the constructor fills fixed sample texts, skips the touch listener, and
     * onAttachedToWindow starts no task.
     */
    public final boolean previewMode;
    public final TextPaint textPaint;
    public final Rect textBounds;
    public Handler handler;
    public final Paint strokePaint;
    public final common.WeatherData locationProvider;
    public final Typeface monthTypeface;
    public final Typeface dayTypeface;
    public final Typeface weekdayTypeface;
    /**
     * Both rectangles are recomputed on each draw and read by onTouch. Before the first draw they
     * are all zeros, so the strict comparisons there match no tap.
     */
    public final RectF dateBounds;
    public final RectF cityBounds;
    /**
     * One Path is reset and reused for every text line in onDraw, so no Path is allocated per
     * frame.
     */
    public final Path textPath;
    public Date currentDate;
    public Calendar calendar;
    public SimpleDateFormat dayFormat;
    public String colorHex;
    public final Context hostContext;
    public String monthText = "";
    public String dayText = "";
    public String weekdayText = "";
    public String yearText = "";
    public String cityText = "";
    public String lastDay;
    public androidx.activity.WidgetTask tickRunnable;
    /**
     * The ACTION_DOWN position, kept so that ACTION_UP can test for a tap and pick the region.
     */
    public float touchX, touchY;
    /**
     * Gates invalidate in tick, onTimeTick and setAccentColor, so no redraw is requested while
     * detached.
     */
    public boolean attached = false;

    public CalendarWidgetView(Context context, common.WidgetSettings settings, boolean standalone, boolean isPreview) {
        super(context, settings);
        this.hostContext = context;
        this.previewMode = isPreview;
        textBounds = new Rect();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The accent color is expected as six hex digits without '#', because onDraw prepends "#"
        // and "#50" before parsing it.
        colorHex = Launcher.instance.getAccentColor();
        currentDate = new Date();
        calendar = Calendar.getInstance();
        // The "d" pattern gives the day of month without a leading zero; the English locale keeps
        // the digits ASCII.
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        this.monthTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp8.ttf");
        this.dayTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp22.ttf");
        this.weekdayTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp4.ttf");
        lastDay = dayFormat.format(calendar.getTime());
        dateBounds = new RectF();
        cityBounds = new RectF();
        textPath = new Path();
        locationProvider = common.AppConfig.getInstance().weatherData;
        if (isPreview) {
            monthText = "Sep";
            dayText = "30";
            weekdayText = "saturday";
            yearText = "2023";
            cityText = "New York";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void setAccentColor(String color) {
        this.colorHex = color;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void tick() {
        updateDateFields();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onTimeTick() {
        updateDateFields();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        widgetType = widgetbase.WidgetType.CALENDER;
    }

    public final void updateDateFields() {
        currentDate = new Date();
        calendar = Calendar.getInstance();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        this.lastDay = dayFormat.format(calendar.getTime());

        calendar.setTime(currentDate);
        String day = dayFormat.format(calendar.getTime()).trim();
        if (this.lastDay != null) {
            if (this.lastDay.trim().equals(day)) {
            } else invalidate();
        }
        // Month and weekday come from formatDate, while the day number uses the English-locale "d"
        // format.
        monthText = common.WidgetUtils.formatDate("MMM");
        weekdayText = common.WidgetUtils.formatDate("EEEE");
        // The day number comes from the calendar set to currentDate, so it matches the moment read
        // at the start of this method.
        dayText = dayFormat.format(calendar.getTime());
        yearText = common.WidgetUtils.formatDate("yyyy");
        calendar.setTimeInMillis(System.currentTimeMillis());
        DateFormat.is24HourFormat(hostContext);
        cityText = locationProvider.getCity();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!previewMode) {
            attached = true;

            // The no-argument Handler binds to the looper of the thread attaching the view. The
            // task is run once at once, and its reference is kept in tickRunnable.
            handler = new Handler();
            (tickRunnable = new androidx.activity.WidgetTask(this, 17)).run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the flag first stops later ticks from calling invalidate on a detached view.
        attached = false;

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame rectangle from the base class is reset to the full view size each draw.
        final RectF mainBounds = this.frame;
        mainBounds.set(0, 0, getWidth(), getHeight());


        RectF dateBounds = this.dateBounds;
        // The date area spans 96% of the width from a 2% inset and the top 86% of the height. For
        // a 400 x 200 view that is 8 to 392 across and 0 to 172 down, with centerY 86.
        dateBounds.left = mainBounds.width() * .02f;
        dateBounds.top = 0;
        dateBounds.right = dateBounds.left + mainBounds.width() * .96f;
        dateBounds.bottom = dateBounds.top + mainBounds.height() * .86f;

        RectF cityBounds = this.cityBounds;
        // The city area is the bottom 14% of the right half. For a 400 x 200 view it runs from 200
        // to 392 across and 172 to 200 down.
        cityBounds.left = mainBounds.width() * .5f;
        cityBounds.top = mainBounds.height() * .86f;
        cityBounds.right = cityBounds.left + mainBounds.width() * .48f;
        cityBounds.bottom = cityBounds.top + mainBounds.height() * .14f;

        Paint strokePaint = this.strokePaint;
        // Color.parseColor throws IllegalArgumentException unless colorHex is six or eight hex
        // digits.
        strokePaint.setColor(Color.parseColor("#" + colorHex));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
        TextPaint textPaint = this.textPaint;
        textPaint.setColor(Color.parseColor("#" + "000000"));
        textPaint.setStyle(Paint.Style.FILL);
        // The month text size is the full height of the date area, 172 px in the example. It is
        // drawn 23% of that height (about 40 px) below the center line.
        textPaint.setTextSize(dateBounds.height());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(monthTypeface);
        // Prefixing "50" gives the accent color an alpha of 0x50 out of 0xFF, about 31% opacity.
        strokePaint.setColor(Color.parseColor("#50" + colorHex));
        strokePaint.setStyle(Paint.Style.FILL);


        Path textPath = this.textPath;
        canvas.drawPath(textPath, strokePaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPath.reset();
        textPath.moveTo(dateBounds.left, dateBounds.centerY());
        textPath.lineTo(dateBounds.right, dateBounds.centerY());
        // With center alignment and no horizontal offset, drawTextOnPath centers the text along
        // the horizontal path. The vertical offset moves its baseline below the path.
        canvas.drawTextOnPath(monthText, textPath, 0f, dateBounds.height() * .23f, textPaint);

        textPaint.setTypeface(dayTypeface);
        // The day number is 26% of the area height (about 45 px for 172) and sits 46% of the
        // height below center, near the bottom of the area.
        textPaint.setTextSize(dateBounds.height() * .26f);
        textPath.reset();
        textPath.moveTo(dateBounds.left, dateBounds.centerY());
        textPath.lineTo(dateBounds.right, dateBounds.centerY());
        canvas.drawTextOnPath(dayText, textPath, 0f, dateBounds.height() * .46f, textPaint);

        strokePaint.setColor(Color.parseColor("#1ba49c"));
        strokePaint.setStyle(Paint.Style.FILL);
        // The weekday badge fills the right half, from 7% past the center to 5% short of the right
        // edge. In the example it spans 227 to 373 across and 127 to 170 down, with 7 px corners.
        canvas.drawRoundRect(dateBounds.centerX() + dateBounds.width() * .07f, dateBounds.centerY() + dateBounds.height() * .24f, dateBounds.right - dateBounds.width() * .05f, dateBounds.centerY() + dateBounds.height() * .49f, 7f, 7f, strokePaint);

        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dateBounds.height() * .11f);
        textPaint.setTypeface(weekdayTypeface);
        textPath.reset();
        textPath.moveTo(dateBounds.centerX() + dateBounds.width() * .07f, dateBounds.centerY());
        textPath.lineTo(dateBounds.right - dateBounds.width() * .05f, dateBounds.centerY());
        canvas.drawTextOnPath(weekdayText.toUpperCase(Locale.ROOT), textPath, 0f, dateBounds.height() * .4f, textPaint);

        // The year pill is filled first and then outlined in a second color over the same
        // rectangle, with a 4 px stroke.
        strokePaint.setColor(Color.parseColor("#d4bfae"));
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(4f);
        canvas.drawRoundRect(dateBounds.centerX() - dateBounds.width() * .07f, dateBounds.centerY() + dateBounds.height() * .26f, dateBounds.left + dateBounds.width() * .05f, dateBounds.centerY() + dateBounds.height() * .49f, dateBounds.height() * .15f, dateBounds.height() * .15f, strokePaint);
        strokePaint.setColor(Color.parseColor("#1ba49c"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4f);
        canvas.drawRoundRect(dateBounds.centerX() - dateBounds.width() * .07f, dateBounds.centerY() + dateBounds.height() * .26f, dateBounds.left + dateBounds.width() * .05f, dateBounds.centerY() + dateBounds.height() * .49f, dateBounds.height() * .15f, dateBounds.height() * .15f, strokePaint);

        textPaint.setColor(Color.parseColor("#000000"));
        textPath.reset();
        textPath.moveTo(dateBounds.left + dateBounds.width() * .05f, dateBounds.centerY());
        textPath.lineTo(dateBounds.centerX() - dateBounds.width() * .07f, dateBounds.centerY());
        canvas.drawTextOnPath(yearText.toUpperCase(Locale.ROOT), textPath, 0f, dateBounds.height() * .4f, textPaint);

        // City text is 70% of the area height, 19.6 px for a 28 px area. It is right-aligned, so
        // it ends at 10% short of the area's right edge.
        textPaint.setTextSize(cityBounds.height() * .7f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPath.reset();
        textPath.moveTo(cityBounds.centerX(), cityBounds.centerY());
        textPath.lineTo(cityBounds.right - cityBounds.width() * .1f, cityBounds.centerY());
        canvas.drawTextOnPath(cityText, textPath, 0f, cityBounds.height() * .3f, textPaint);


        // The city text is measured so the rule drawn beside it stops just before the text. With a
        // 192 px area and 80 px of text, the rule runs from 229 to 289.
        textPaint.getTextBounds(cityText, 0, cityText.length(), textBounds);
        strokePaint.setColor(Color.parseColor("#" + "000000"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(cityBounds.height() * .08f);
        canvas.drawLine(cityBounds.left + cityBounds.width() * .15f, cityBounds.centerY(), cityBounds.right - cityBounds.width() * .12f - textBounds.width(), cityBounds.centerY(), strokePaint);

        // The base class's overlay is drawn last, over all widget content.
        drawOverlay(canvas);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(6);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In workspace edit mode, touches go to the base class instead of opening apps.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // A tap is judged from the down and up positions. The region is chosen by where
                // the finger went down, so the calendar is checked before the city area.
                if (common.WidgetUtils.isTap(touchX, x, touchY, y, false, false)) {
                    if (touchX > dateBounds.left && touchX < dateBounds.right && touchY > dateBounds.top && touchY < dateBounds.bottom) {
                        common.WidgetUtils.openCalendar();
                    } else if (touchX > cityBounds.left && touchX < cityBounds.right && touchY > cityBounds.top && touchY < cityBounds.bottom) {
                        common.WidgetUtils.openWeather();
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
        }
        // Returning false leaves the event unconsumed in both the tap and non-tap cases.
        return false;
    }
}
