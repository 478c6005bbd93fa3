/*
 * Draws a weather card: outline rectangles around the whole view, the top half and a small box
 * below it, filled with the current temperature, the max/min pair, the condition and the city.
 * updateWeather takes the strings from the shared WeatherData and formats them on each weather
 * refresh. onDraw only reads those fields and lays everything out from the current view size. A
 * preview instance shows fixed sample values and sets no listeners.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;

import com.google.android.gms.internal.ads.DrawHelpers;

import drawing.TextUtils2;
import handlers.ClickHandler;
import listeners.WeatherListener;
import common.AppConfig;
import common.WeatherData;
import common.WidgetSettings;
import common.WidgetUtils;
import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

/**
 * Weather widget: the temperature in the top band, max and min in the small box below it, then
 * the condition and the city, over outline rectangles.
 */
public final class WeatherWidget extends BaseWidgetView implements WeatherListener {
    public static final int DEFAULT_MODE;
    /**
     * Set on attach of a non-preview widget and cleared on detach. onWeatherRefresh redraws only
     * while it is true.
     */
    public boolean refreshing = false;
    public final TextPaint textPaint;
    public String cityName = "";
    public String unitText = "";
    public String tempText = "";
    public String maxTempText = "";
    public String minTempText = "";
    public String conditionText = "";
    public final RectF topRect;
    public final RectF bottomRect;
    public final boolean preview;
    /**
     * Shared WeatherData from AppConfig, whose getters are read again on each refresh.
     */
    public final WeatherData weatherInfo;
    public final Typeface typeface;

    static {
        DEFAULT_MODE = 0;
    }

    public WeatherWidget(Context context, WidgetSettings widgetSettings, boolean editable, boolean preview) {
        super(context, widgetSettings);
        this.context = context;
        this.preview = preview;
        new Path();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.weatherInfo = AppConfig.getInstance().weatherData;
        Typeface createFromAsset = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        this.typeface = Typeface.create(createFromAsset, Typeface.BOLD);
        // unitSize is computed once here from frame's size at construction. onDraw resets frame
        // but not unitSize.
        this.unitSize = this.frame.width() / 40.0f;
        this.topRect = new RectF();
        this.bottomRect = new RectF();
        // The preview leaves conditionText empty, so the condition line is blank.
        if (preview) {
            // Sample values for the preview
            this.unitText = "C";
            this.cityName = "New York";
            this.tempText = "7°" + this.unitText;
            this.maxTempText = "12°";
            this.minTempText = "5°";
            this.minTempText.toLowerCase();
            this.maxTempText.toLowerCase();
            this.cityName.toLowerCase();
            this.tempText.toLowerCase();
            return;
        }
        setOnClickListener(new ClickHandler(5));
        // In edit mode the base class takes the touch, so a tap moves the widget instead.
        setOnTouchListener(this);
    }

    @Override
    public final void setAccentColor(String color) {
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void onWeatherRefresh() {
        // The redraw request depends on refreshing, so an update while detached changes the fields
        // but does not invalidate.
        updateWeather();
        if (this.refreshing) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        this.widgetType = WidgetType.WEATHER;
    }

    /**
     * A unit of "C" in any case shows the stored values; any other unit passes them through
     * WidgetUtils.convertTemperature. Max 12 and min 5 in Celsius give "12°" and "5°", drawn as
     * "12°/5°".
     */
    public final void updateWeather() {
        WeatherData weatherData = this.weatherInfo;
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
        this.minTempText.toLowerCase();
        this.maxTempText.toLowerCase();
        this.cityName.toLowerCase();
        this.tempText.toLowerCase();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.refreshing = true;
            // The task is posted 350 ms after attach on a Handler bound to the attaching thread's
            // Looper.
            new Handler().postDelayed(new androidx.activity.WidgetTask(this, 20), 350);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.frame;
        // frame is reset on each draw. In a 300×200 view, topRect spans the top 100 pixels and
        // bottomRect starts 3 from the left and 100 down.
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF2 = this.topRect;
        rectF2.left = 0.0f;
        rectF2.top = 0.0f;
        rectF2.right = rectF.width();
        rectF2.right += rectF2.left;
        rectF2.bottom = TextUtils2.offsetByHeight(rectF, 0.5f, rectF2.top);
        RectF rectF3 = this.bottomRect;
        rectF3.left = rectF.width() * 0.01f;
        rectF3.top = rectF.height() * 0.5f;
        rectF3.right = DrawHelpers.offsetByWidth(rectF, 0.22f, rectF3.left);
        rectF3.bottom = TextUtils2.offsetByHeight(rectF, 0.13f, rectF3.top);
        // The one TextPaint draws the outlines with a 6-pixel black stroke, then switches to FILL
        // for the text. Without that switch the text would be drawn as outlines.
        Paint paint = this.textPaint;
        paint.setStrokeWidth(6.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawRect(rectF, paint);
        canvas.drawRect(rectF2, paint);
        canvas.drawRect(rectF3, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(this.typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        // The temperature text is 60% of the top band height, with its baseline at 80% of it. A
        // 100-pixel band gives 60-pixel text on baseline 80.
        paint.setTextSize(rectF2.height() * 0.6f);
        canvas.drawText(this.tempText, rectF.width() * 0.03f, rectF2.height() * 0.8f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(rectF3.height() * 0.5f);
        // The max/min pair is centred in the small box, with its baseline 30% of the box height
        // above the box bottom.
        canvas.drawText(this.maxTempText + "/" + this.minTempText, rectF3.centerX(), rectF3.bottom - rectF3.height() * 0.3f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        // Condition and city share a size of 11% of the view height, with baselines at 78% and
        // 93%. A 200-pixel view gives 22-pixel text at 156 and 186.
        paint.setTextSize(rectF.height() * 0.11f);
        canvas.drawText(this.conditionText, rectF.width() * 0.03f, rectF.height() * 0.78f, paint);
        canvas.drawText(this.cityName, rectF.width() * 0.03f, rectF.height() * 0.93f, paint);
        drawOverlay(canvas);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so later refreshes stop invalidating.
        this.refreshing = false;
        super.onDetachedFromWindow();
    }
}
