/*
 * A weather view that draws the temperature and condition as one line of text across the upper
 * part of its area, then a grey chevron-headed line after it, and opens the weather screen when
 * that text box is tapped. In preview mode it shows fixed sample values and registers no touch
 * listener. Otherwise it reads the shared WeatherData through refreshWeatherData, which
 * onWeatherRefresh calls before redrawing, but only while the view is attached. onDraw recomputes
 * the text box on every frame, and onTouch tests taps against it, so a tap before the first draw
 * is compared with an empty rectangle.
 */
package app.clock;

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

import drawing.TextUtils2;

import listeners.WeatherListener;

import common.AppConfig;
import common.WeatherData;
import common.WidgetSettings;
import common.WidgetUtils;

import geometry.GeometryUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class WeatherWidget extends BaseWidgetView implements WeatherListener {
    public String unit = "";
    public String tempText = "";
    public String condition = "";
    /**
     * The arrow's size unit, equal to a forty-fifth of the text box width and recomputed in each
     * onDraw.
     */
    public float textScale;
    /**
     * Set only for non-preview views, between attach and detach, so refreshes do not invalidate a
     * view that is off screen.
     */
    public boolean attached = false;
    /**
     * The press position saved on ACTION_DOWN; ACTION_UP uses it both for the tap test and the hit
     * test.
     */
    public float touchDownX;
    public float touchDownY;
    public final TextPaint textPaint;
    public final Paint strokePaint;
    public final Rect textBounds;
    public final Path path;
    public final Typeface typeface;
    /**
     * The text box in view coordinates, written by onDraw and read by onTouch.
     */
    public final RectF bounds;
    public final boolean preview;
    public final WeatherData weatherData;

    public WeatherWidget(Context context, WidgetSettings widgetSettings, boolean unusedFlag, boolean preview) {
        super(context, widgetSettings);
        this.context = context;
        this.preview = preview;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        weatherData = AppConfig.getInstance().weatherData;
        textBounds = new Rect();
        typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf"), Typeface.BOLD);
        if (preview) {
            // Sample values shown in the widget picker
            unit = "C";
            tempText = "7\u00b0" + unit;
            condition = "Clouds";
        } else setOnTouchListener(this);
    }

    @Override
    public final void setAccentColor(final String s) {
    }

    @Override
    public final void setTypeface(final Typeface typeface) {
    }

    @Override
    public final void onWeatherRefresh() {
        refreshWeatherData();
        if (attached) invalidate();
    }

    @Override
    public final void setViewType() {
        widgetType = WidgetType.WEATHER;
    }

    /**
     * Celsius temperatures, matched case-insensitively, are shown as given; any other unit goes
     * through WidgetUtils.convertTemperature first. For example, a temperature of 7 with unit "c"
     * gives "7°c".
     */
    public final void refreshWeatherData() {
        unit = weatherData.getUnit();
        condition = weatherData.getCondition();
        int p = weatherData.getTemperature();
        if ("C".equalsIgnoreCase(unit)) {
            tempText = p + "\u00b0" + unit;
        } else {
            tempText = WidgetUtils.convertTemperature(p) + "\u00b0" + unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The WidgetTask is posted 350 ms after attach and is bound to this view.
            new Handler().postDelayed(new WidgetTask(this, 28), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF frame = this.frame;
        // The box is sized from the full view. For a 400 by 200 view, left is 40 and top is 2; the
        // right and bottom edges come from the helpers with factors 0.8 and 0.55.
        frame.set(0f, 0f, getWidth(), getHeight());
        bounds.left = frame.width() * 0.1f;
        bounds.top = frame.height() * 0.01f;
        bounds.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(frame, 0.8f, bounds.left);
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.55f, bounds.top);

        final Paint strokePaint = this.strokePaint;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4.0f);

        final TextPaint textPaint = this.textPaint;
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#74b2f3"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(bounds.height() * 55.0f / 100.0f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        strokePaint.setColor(Color.parseColor("#12a7a4"));
        strokePaint.setStyle(Paint.Style.STROKE);
        // reset() discards the colour and style set just above it, so only anti-aliasing carries
        // over to the arrow code, which sets all three again.
        strokePaint.reset();
        strokePaint.setAntiAlias(true);

        final Path path = this.path;
        path.reset();
        path.moveTo(GeometryUtils.addWidthFraction(bounds, 3.0f, 100.0f, bounds.left), bounds.centerY());
        path.lineTo(bounds.right, bounds.centerY());
        canvas.drawTextOnPath(tempText + " " + condition, path, 0f, (bounds.height() * 55.0f / 100.0f) / 3.0f, textPaint);

        int startIndex = 0;
        // The end index is the length of the combined "temp condition" string, so the measured
        // bounds cover the whole drawn text.
        int endIndex = startIndex + tempText.length() + 1 + condition.length();
        textPaint.getTextBounds(tempText + " " + condition, startIndex, endIndex, textBounds);

        // Arrow after the text pointing toward the right edge
        textScale = bounds.width() / 45.0f;
        strokePaint.setColor(Color.parseColor("#adadad"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth((textScale * 4f) / 10f);
        canvas.drawLine((bounds.left + textBounds.width()) + (textScale * 4f), bounds.centerY(), bounds.right - textScale, bounds.centerY(), strokePaint);
        canvas.drawLine((bounds.left + textBounds.width()) + (textScale * 4f), bounds.centerY(), (bounds.left + textBounds.width()) + (5f * textScale), bounds.centerY() - (textScale / 2f), strokePaint);
        canvas.drawLine((bounds.left + textBounds.width()) + (textScale * 4f), bounds.centerY(), (bounds.left + textBounds.width()) + (5f * textScale), bounds.centerY() + (textScale / 2f), strokePaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Launcher.Companion.getClass();
        // In edit mode the base class handles the event, and no tap can open weather.
        if (Launcher.instance.getWorkspace().getInEditMode()) return super.onTouch(view, motionEvent);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
            }
            case MotionEvent.ACTION_UP -> {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                boolean isClicked = WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false);
                // The press point must lie strictly inside the text box; the release point only
                // matters to the isTap check.
                if (isClicked && touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom)
                    WidgetUtils.openWeather();
            }
        }
        // The event is never reported as consumed here.
        return false;
    }
}
