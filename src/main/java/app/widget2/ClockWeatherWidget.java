/*
 * Draws a clock-and-weather widget: the weekday in a large top band, the hour and minute inside a
 * filled rounded box, and three lines of weather text below. updateTime and updateWeather cache
 * the time and weather strings in fields, and they run together on every clock tick or weather
 * refresh. onDraw only reads those fields, lays out three rectangles from the current view size
 * and paints them. onTouch reuses the same rectangles, so a tap is hit-tested against the layout
 * of the last draw. A preview instance fills the fields with sample text and never sets attached,
 * posts the refresh task or gets a touch listener.
 */
package app.widget2;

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

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;

import drawing.TextUtils2;
import listeners.ClockListener;
import listeners.ClockListener2;
import listeners.WeatherListener;
import tasks.RefreshTask;
import common.AppConfig;
import common.WeatherData;
import common.WidgetSettings;
import common.WidgetUtils;
import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class ClockWeatherWidget extends BaseWidgetView implements ClockListener2, WeatherListener, ClockListener {
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Hex colour strings without the leading '#'. onDraw reads index 0 for the weekday text, the
     * time box fill and the info text, and index 2 for the time digits.
     */
    public final String[] colors;
    public final Paint paint;
    /**
     * When true, the constructor installs sample text and returns before the touch listener is
     * set, and onAttachedToWindow skips the refresh setup.
     */
    public final boolean preview;
    public final RectF dayRect;
    public final RectF timeRect;
    public final RectF infoRect;
    public final Context appContext;
    /**
     * Position of the last ACTION_DOWN. Once a tap is confirmed, onTouch hit-tests this point, not
     * the lift point.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * True only between attach and detach of a non-preview widget. The three tick callbacks
     * request a redraw only while it is set.
     */
    public boolean attached = false;
    public final Typeface dayTypeface;
    public final Typeface timeTypeface;
    public final Typeface infoTypeface;
    public final WeatherData weatherData;

    public String dayText = "";
    public String hourText = "";
    public String minuteText = "";

    public String tempText = "";
    public String conditionText = "";

    public String cityName = "";
    public String unitText = "";

    public String minTempText = "";
    public String maxTempText = "";

    /**
     * Whole lines drawn in the info band. updateWeather rebuilds them from the shorter fields
     * above, so they reflect those fields only as of its last run.
     */
    public String tempSentence = "";
    public String locationSentence = "";
    public String conditionSentence = "";

    public ClockWeatherWidget(Context context, WidgetSettings widgetSettings, boolean editable, boolean preview) {
        super(context, widgetSettings);
        new Rect();
        this.dayRect = new RectF();
        this.timeRect = new RectF();
        this.infoRect = new RectF();
        this.appContext = context;
        this.preview = preview;
        // unitSize is computed once here from frame's size at construction. onDraw resets frame
        // but not unitSize, and uses it to end the weekday path short of the right edge.
        this.unitSize = this.frame.width() / 40.0f;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.colors = new String[]{"000000", "", "FFFFFF", "26", "000000"};
        Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/tp2.ttf");
        this.dayTypeface = Typeface.create(createFromAsset, Typeface.BOLD);
        this.timeTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        Typeface createFromAsset2 = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.infoTypeface = Typeface.create(createFromAsset2, Typeface.BOLD);
        this.weatherData = AppConfig.getInstance().weatherData;
        // The preview wording ("min temperature is", "where as") differs slightly from the live
        // sentences built in updateWeather.
        if (preview) {
            // Sample values for the preview
            this.dayText = "monday";
            this.hourText = "12";
            this.minuteText = "10";
            this.unitText = "C";
            this.cityName = "New York";
            this.conditionText = "Clear";
            this.tempText = "7°" + this.unitText;
            this.maxTempText = "12°";
            this.minTempText = "5°";
            this.tempSentence = "min temperature is " + this.minTempText.toLowerCase() + " and max temperature is " + this.maxTempText.toLowerCase();
            this.locationSentence = this.cityName.toLowerCase() + " with temperature of " + this.tempText.toLowerCase() + " where as";
            this.conditionSentence = TextUtils2.appendSuffix(new StringBuilder("Today's weather condition is "), this.conditionText, " in");
            return;
        }
        // Only live widgets get the touch listener, because the early return above skips this line
        // for previews.
        setOnTouchListener(this);
    }

    @Override
    public final void setAccentColor(String color) {
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void onTimeTick() {
        // All three callbacks refresh both time and weather, so whichever fires first brings every
        // field up to date.
        updateTime();
        updateWeather();
        // The attached guard keeps a detached view from requesting redraws.
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherRefresh() {
        updateTime();
        updateWeather();
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void tick() {
        updateTime();
        updateWeather();
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        this.widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * Copies unit, city and condition from the shared WeatherData and formats the temperatures. A
     * unit of "C" in any case uses the stored values; any other unit passes them through
     * WidgetUtils.convertTemperature. For example, temperature 7, max 12 and min 5 with unit "C"
     * give tempText "7°C" and tempSentence "min temp is 5° and max temp is 12°".
     */
    public final void updateWeather() {
        WeatherData weatherData = this.weatherData;
        this.unitText = weatherData.getUnit();
        this.cityName = weatherData.getCity();
        this.conditionText = weatherData.getCondition();
        int temperature = weatherData.getTemperature();
        if ("C".equalsIgnoreCase(this.unitText)) {
            this.tempText = temperature + "°" + this.unitText;
            this.maxTempText = String.valueOf(weatherData.getMaxTemperature()) + "°";
            this.minTempText = String.valueOf(weatherData.getMinTemperature()) + "°";
        } else {
            this.tempText = WidgetUtils.convertTemperature(temperature) + "°" + this.unitText;
            this.maxTempText = WidgetUtils.convertTemperature(weatherData.getMaxTemperature()) + "°";
            this.minTempText = WidgetUtils.convertTemperature(weatherData.getMinTemperature()) + "°";
        }
        this.tempSentence = "min temp is " + this.minTempText.toLowerCase() + " and max temp is " + this.maxTempText.toLowerCase();
        // Lower-casing turns "New York" and "7°C" into "new york with temperature of 7°c where".
        this.locationSentence = this.cityName.toLowerCase() + " with temperature of " + this.tempText.toLowerCase() + " where";
        this.conditionSentence = TextUtils2.appendSuffix(new StringBuilder("Today's weather condition is "), this.conditionText, " in");
    }

    /**
     * Reads the weekday, hour and minute fresh on each call. The hour pattern follows the device's
     * 24-hour setting, so 14:05 shows as 14 and 05, or 02 and 05 in 12-hour mode.
     */
    public final void updateTime() {
        this.dayText = WidgetUtils.formatDate("EEEE");
        if (DateFormat.is24HourFormat(this.appContext)) {
            this.hourText = WidgetUtils.formatDate("HH");
        } else {
            this.hourText = WidgetUtils.formatDate("hh");
        }
        this.minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.attached = true;
            // The task is posted 350 ms after attach on a Handler bound to the attaching thread's
            // Looper.
            new Handler().postDelayed(new RefreshTask(this, 3), 350);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.frame;
        // frame is reset to the view's current size on every draw, so all three rectangles follow
        // resizes. onTouch later reads them exactly as laid out here.
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF2 = this.dayRect;
        rectF2.left = 0.0f;
        rectF2.top = 0.0f;
        rectF2.right = rectF.width();
        rectF2.right += rectF2.left;
        rectF2.bottom = TextUtils2.offsetByHeight(rectF, 0.63f, rectF2.top);
        RectF rectF3 = this.timeRect;
        // The time box starts 1% in and 45% down, which in a 400×200 view is left 4 and top 90.
        rectF3.left = rectF.width() * 0.01f;
        rectF3.top = rectF.height() * 0.45f;
        rectF3.right = DrawHelpers.offsetByWidth(rectF, 0.22f, rectF3.left);
        rectF3.bottom = TextUtils2.offsetByHeight(rectF, 0.14f, rectF3.top);
        RectF rectF4 = this.infoRect;
        rectF4.left = 0.0f;
        // The info band starts 68% down, at 136 in a 200-pixel-tall view.
        rectF4.top = rectF.height() * 0.68f;
        rectF4.right = rectF.width();
        rectF4.right += rectF4.left;
        rectF4.bottom = TextUtils2.offsetByHeight(rectF, 0.32f, rectF4.top);
        // One TextPaint serves the weekday, the time and the info text, so each block sets colour,
        // style, alignment, typeface and size again before drawing. Dropping any of these lets the
        // previous block's setting leak through.
        TextPaint textPaint2 = this.textPaint;
        StringBuilder sb = new StringBuilder("#");
        TextUtils2.setColor(sb, colors[0], textPaint2);
        textPaint2.setStyle(Paint.Style.FILL);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        textPaint2.setTypeface(this.dayTypeface);
        // Long weekday names get smaller text. In English, names over seven letters, such as
        // wednesday (9), use 52% of the band height, while monday or tuesday use 60%. A 100-pixel
        // band gives 52 or 60.
        if (this.dayText.length() > 7) {
            textPaint2.setTextSize((rectF2.height() * 52.0f) / 100.0f);
        } else {
            textPaint2.setTextSize((rectF2.height() * 60.0f) / 100.0f);
        }
        Path path2 = this.path;
        path2.reset();
        // The weekday runs along a path on the band's top edge, ending unitSize short of the
        // right. The vertical offset pushes the baseline down into the band.
        path2.moveTo(DrawHelpers.offsetByWidth(rectF2, 0.01f, rectF2.left), rectF2.top);
        path2.lineTo(rectF2.right - this.unitSize, rectF2.top);
        canvas.drawTextOnPath(this.dayText, path2, 0.0f, TextUtils2.heightPercent(rectF2, 60.0f, 100.0f), textPaint2);
        Paint paint2 = this.paint;
        TextUtils2.setColor(DrawHelpers.setStyleAndStartBuilder(paint2, Paint.Style.FILL, "#"), colors[0], paint2);
        // The corner radius is 20% of the box height on both axes.
        canvas.drawRoundRect(rectF3.left, rectF3.top, rectF3.right, rectF3.bottom, rectF3.height() * 0.2f, rectF3.height() * 0.2f, paint2);
        TextPaint textPaint3 = this.textPaint;
        Typeface typeface = this.timeTypeface;
        // A bold variant of the time face is created on each draw rather than kept in a field.
        textPaint3.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        textPaint3.setStyle(Paint.Style.FILL);
        // Centre alignment places the digits around the middle of the top-edge path, which spans
        // the box width. The 70% offset sets the baseline inside the box.
        textPaint3.setTextAlign(Paint.Align.CENTER);
        textPaint3.setTextSize(rectF3.height() * 0.6f);
        textPaint3.setColor(Color.parseColor("#" + colors[2]));
        path2.reset();
        path2.moveTo(rectF3.left, rectF3.top);
        path2.lineTo(rectF3.right, rectF3.top);
        canvas.drawTextOnPath(this.hourText + ":" + this.minuteText, path2, 0.0f, rectF3.height() * 0.7f, textPaint3);
        // The B3 prefix supplies an alpha byte, so the info text is a translucent version of
        // colors[0].
        textPaint3.setColor(Color.parseColor("#B3" + colors[0]));
        textPaint3.setStyle(Paint.Style.FILL);
        textPaint3.setTextSize(rectF4.height() * 0.2f);
        textPaint3.setTextAlign(Paint.Align.LEFT);
        textPaint3.setTypeface(this.infoTypeface);
        path2.reset();
        // Both path ends sit at the same height, so the path is a horizontal line across the info
        // band.
        path2.moveTo(rectF4.left, TextUtils2.addHeightFraction(rectF4, 28.0f, 100.0f, rectF4.top));
        path2.lineTo(rectF4.right, TextUtils2.addHeightFraction(rectF4, 28.0f, 100.0f, rectF4.top));
        canvas.drawTextOnPath(this.conditionSentence, path2, 0.0f, 0.0f, textPaint3);
        canvas.drawTextOnPath(this.locationSentence, path2, 0.0f, TextUtils2.heightPercent(rectF4, 28.0f, 100.0f), textPaint3);
        canvas.drawTextOnPath(this.tempSentence, path2, 0.0f, TextUtils2.heightPercent(rectF4, 56.0f, 100.0f), textPaint3);
        paint2.setStrokeWidth(6.0f);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.RED);
        // Drawn last, so the overlay sits above all of the widget's own content.
        drawOverlay(canvas);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so any tick arriving after detach skips invalidate.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode the base class handles the gesture, and none of the launches below can
        // fire.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP. getAction is compared without
        // masking, so other actions fall through to return false.
        if (action == 0) {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        } else if (action == 1 && WidgetUtils.isTap(this.touchDownX, motionEvent.getX(), this.touchDownY, motionEvent.getY(), false, false)) {
            float x = this.touchDownX;
            RectF rectF = this.timeRect;
            if (x > rectF.left && x < rectF.right) {
                float y = this.touchDownY;
                if (y > rectF.top && y < rectF.bottom) {
                    WidgetUtils.openClock(this.appContext);
                    return false;
                }
            }
            float x2 = this.touchDownX;
            RectF rectF2 = this.dayRect;
            if (x2 > rectF2.left && x2 < rectF2.right) {
                float y2 = this.touchDownY;
                if (y2 > rectF2.top && y2 < rectF2.bottom) {
                    WidgetUtils.openCalendar();
                    return false;
                }
            }
            float x3 = this.touchDownX;
            RectF rectF3 = this.infoRect;
            if (x3 > rectF3.left && x3 < rectF3.right) {
                float y3 = this.touchDownY;
                if (y3 > rectF3.top && y3 < rectF3.bottom) {
                    WidgetUtils.openWeather();
                    return false;
                }
            }
        }
        // Every path returns false, leaving the event unconsumed.
        return false;
    }
}
