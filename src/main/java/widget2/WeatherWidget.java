/*
 * Draws a weather tile with three centred lines: the temperature with its unit, the condition and
 * the city. A tap calls WidgetUtils.openWeather. Values come from the WeatherData object taken
 * from AppConfig at construction. onWeatherRefresh, called through WeatherListener, copies them
 * into the string fields with updateWeather and redraws while refreshing is true. refreshing is
 * set on attach for non-preview widgets and cleared on detach; previews show fixed sample text and
 * take no touch input.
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

import java.util.Locale;

import listeners.WeatherListener;

import common.AppConfig;
import common.WeatherData;
import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import drawing.TextUtils2;

public final class WeatherWidget extends BaseWidgetView implements WeatherListener {
    public float touchX, touchY;
    public String unit, temperatureText, city, condition;
    /**
     * The object held by AppConfig; this class only reads it, in updateWeather.
     */
    public final WeatherData weatherInfo;

    public boolean refreshing;
    public final boolean isPreview;
    public final RectF bounds;
    public final Path path;
    public final TextPaint textPaint;
    /**
     * Not final because setTypeface replaces it; onDraw applies it to the paint on every draw.
     */
    public Typeface typeface;

    @Override
    public final void setAccentColor(String color) {
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        // The new face is only stored here, and it reaches the screen through the next onDraw.
        this.typeface = typeface;
        if (refreshing) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherRefresh() {
        updateWeather();
        if (refreshing) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {

        widgetType = WidgetType.WEATHER;
    }

    /**
     * A unit of "C", in any case, shows the stored value unchanged: 13 with "C" gives "13°C". Any
     * other unit, including null, which equalsIgnoreCase treats as no match, shows
     * WidgetUtils.convertTemperature of the value followed by that unit.
     */
    public final void updateWeather() {
        WeatherData weatherData = weatherInfo;
        unit = weatherData.getUnit();
        city = weatherData.getCity();
        condition = weatherData.getCondition();
        int temperatureVal = weatherData.getTemperature();
        if ("C".equalsIgnoreCase(unit)) {
            temperatureText = temperatureVal + "\u00b0" + unit;
        } else {
            temperatureText = WidgetUtils.convertTemperature(temperatureVal) + "\u00b0" + unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Live widgets post a DeferredTask, built with this view and the code 4, after 350 ms;
        // previews never set refreshing, so weather refreshes do not redraw them.
        if (!isPreview) {
            refreshing = true;
            Handler handler = new Handler();
            handler.postDelayed(new DeferredTask(this, 4), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before calling super, so a later refresh updates the fields without invalidating
        // a detached view.
        refreshing = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);

        frame.set(0, 0, getWidth(), getHeight());

        // Bounds start at 10 percent of the width and of the height: for a 400 by 300 px view,
        // left is 40 and top is 30.
        bounds.left = frame.width() * 0.10f;
        bounds.top = frame.height() * 0.10f;
        bounds.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(frame, 0.8f, bounds.left);
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.9f, bounds.top);

        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);

        // Sizes are 37, 32 and 24 percent of the bounds height, so bounds 100 px tall give 37, 32
        // and 24 px. All three lines share the top-edge path and differ only in their
        // heightPercent offsets of 35, 67 and 95.
        textPaint.setTextSize((bounds.height() * 0.37f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);


        path.reset();
        path.moveTo(bounds.left, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        c.drawTextOnPath(temperatureText, path, 0, TextUtils2.heightPercent(bounds, 35, 100), textPaint);
        textPaint.setTextSize((bounds.height() * 0.32f));

        // Locale.ROOT keeps upper-casing independent of the device language.
        c.drawTextOnPath(condition.toUpperCase(Locale.ROOT), path, 0, TextUtils2.heightPercent(bounds, 67, 100), textPaint);
        textPaint.setTextSize((bounds.height() * 0.24f));
        c.drawTextOnPath(city.toUpperCase(Locale.ROOT), path, 0, TextUtils2.heightPercent(bounds, 95, 100), textPaint);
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

                touchX = event.getX();
                touchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:

                float x = event.getX();
                float y = event.getY();
                boolean isClick = WidgetUtils.isTap(touchX, x, touchY, y, false, false);
                // The down point must lie strictly inside the bounds from the last onDraw; before
                // any draw the bounds are all zero, so nothing matches.
                if (isClick && (touchX > bounds.left && touchX < bounds.right) && (touchY > bounds.top && touchY < bounds.bottom)) {
                    WidgetUtils.openWeather();
                }
                break;
        }
        return false;
    }

    public WeatherWidget(Context context, WidgetSettings settings, boolean editable, boolean isPreview) {
        super(context, settings);
        unit = "";
        temperatureText = "";
        city = "";
        condition = "";
        refreshing = false;
        this.context = context;
        this.isPreview = isPreview;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp11.ttf");
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();

        // Only the reference is stored here; the weather values are first read when updateWeather
        // runs.
        weatherInfo = AppConfig.getInstance().weatherData;

        // Previews show fixed sample text and register no touch listener; live widgets keep empty
        // strings until the first refresh.
        if (isPreview) {
            unit = "C";
            temperatureText = "13\u00b0" + unit;
            city = "New York";
            condition = "Clear";
        } else {
            setOnTouchListener(this);
        }
    }

}
