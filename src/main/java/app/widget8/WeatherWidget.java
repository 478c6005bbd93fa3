/*
 * Draws a two-part card. The upper weather panel has a "Today:" heading and three lines about
 * city, temperature, condition and max/min. The lower battery panel has a label, a progress bar
 * and a percentage. updateWeather copies values from the shared WeatherData in AppConfig, plus the
 * battery level, into fields; the weather and battery callbacks run it and redraw only while
 * attached. onDraw derives both boxes and their unit lengths from the view size on every pass, and
 * onTouch hit-tests the same boxes to open battery or weather screens.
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
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import app.widget7.DeferredTask;

import listeners.WeatherListener;

import listeners.TitleListener;

import common.WeatherData;
import common.WidgetSettings;
import common.AppConfig;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import drawing.TextUtils2;
import mathutil.MathUtils;

public final class WeatherWidget extends BaseWidgetView
        implements WeatherListener, TitleListener {
    public final TextPaint textPaint;
    public final Path textPath;
    /**
     * Reference captured once in the constructor. Each updateWeather call reads the current values
     * from it.
     */
    public final WeatherData weatherSource;
    public final Paint strokePaint;
    public final Typeface regularTypeface;
    public final Typeface boldTypeface;
    public final boolean preview;
    public final RectF weatherBox;
    public final RectF batteryBox;

    /**
     * Set in onAttachedToWindow for non-preview widgets and cleared on detach. updateBatteryLevel
     * and onWeatherRefresh redraw only while it is true.
     */
    public boolean attached = false;
    public int currentTemperature;
    /**
     * Pixel length of the battery fill, recomputed on each draw from batteryLevel.
     */
    public float batteryWidth;
    public float touchDownX, touchDownY;
    public int batteryLevel;
    public String unit = "";
    public String currentTempText = "", maxTempText = "", minTempText = "";
    /**
     * Layout units for onDraw. unitWidth is reassigned mid-draw from the weather box to the
     * battery box, so after a draw it holds the battery panel's unit.
     */
    public float unitWidth, unitHeight;
    public String conditionText = "";
    public String cityName = "";

    public WeatherWidget(Context context, WidgetSettings settings,
                         boolean floating, boolean preview) {
        super(context, settings);
        this.context = context;
        this.preview = preview;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.weatherBox = new RectF();
        this.batteryBox = new RectF();

        weatherSource = AppConfig.getInstance().weatherData;
        regularTypeface = Typeface.create(
                Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf"), Typeface.BOLD);
        boldTypeface = Typeface.create(
                Typeface.createFromAsset(context.getAssets(), "fonts/tp23.ttf"), Typeface.BOLD);

        // Sample values: 7°C now, 30°C max, 5°C min, New York, Clouds, full battery. updateWeather
        // is not called here.
        if (preview) {
            batteryLevel = 100;
            unit = "C";
            currentTemperature = 7;
            currentTempText = currentTemperature + "°" + unit;
            conditionText = "Clouds";
            cityName = "New York";
            maxTempText = "30°" + unit;
            minTempText = "5°" + unit;
        } else {
            setOnTouchListener(this);
        }
    }

    /**
     * Both setters ignore their arguments, so the two typefaces chosen in the constructor are the
     * only ones used.
     */
    @Override
    public final void setAccentColor(String color) {
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void updateBatteryLevel() {
        // Battery callbacks refresh every field through updateWeather, which reads the battery
        // level last.
        updateWeather();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherRefresh() {
        updateWeather();
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        widgetType = WidgetType.BATTERY;
    }

    public final void updateWeather() {
        WeatherData source = weatherSource;
        unit = source.getUnit();
        cityName = source.getCity();
        conditionText = source.getCondition();
        currentTemperature = source.getTemperature();

        // Temperatures are shown unchanged only when the unit is "C" in any case; any other unit
        // passes each value through WidgetUtils.convertTemperature before the unit letter is added.
        if ("C".equalsIgnoreCase(unit)) {
            currentTempText = currentTemperature + "°" + unit;
            maxTempText = source.getMaxTemperature() + "°" + unit;
            minTempText = source.getMinTemperature() + "°" + unit;
        } else {
            currentTempText = WidgetUtils.convertTemperature(currentTemperature) + "°" + unit;
            maxTempText = WidgetUtils.convertTemperature(source.getMaxTemperature()) + "°" + unit;
            minTempText = WidgetUtils.convertTemperature(source.getMinTemperature()) + "°" + unit;
        }

        // The level is truncated to an int. onDraw treats it as a percentage of the 28-unit bar.
        batteryLevel = (int) WidgetUtils.getBatteryLevel(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Unlike an immediate run, DeferredTask with argument 2 is posted to run 350 ms later.
            // The no-argument Handler binds to the calling thread's looper.
            new Handler().postDelayed(new DeferredTask(this, 2), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the flag first keeps later callbacks from invalidating a detached view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reuses the base-class frame rect, resized to the view on each draw.
        RectF bounds = frame;
        bounds.set(0, 0, getWidth(), getHeight());

        // --- Weather Box Dimensions ---
        weatherBox.left = bounds.width() * 0.07f;
        // weatherBox starts 7% of the width in and 1% of the height down. Its right and bottom
        // edges come from the helpers with fractions 0.7 and 0.63.
        weatherBox.top = bounds.height() * 0.01f;
        weatherBox.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.7f, weatherBox.left);
        weatherBox.bottom = TextUtils2.offsetByHeight(bounds, 0.63f, weatherBox.top);

        // --- Battery Box Dimensions ---
        batteryBox.left = bounds.width() * 0.06f;
        // batteryBox starts 6% in and 65% down. Its right and bottom edges use fractions 0.88 and
        // 0.35.
        batteryBox.top = bounds.height() * 0.65f;
        batteryBox.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.88f, batteryBox.left);
        batteryBox.bottom = TextUtils2.offsetByHeight(bounds, 0.35f, batteryBox.top);

        // --- Initialize Text and Stroke Paints ---
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(boldTypeface);

        strokePaint.setColor(Color.parseColor("#12a7a4"));
        strokePaint.setStyle(Paint.Style.STROKE);

        // --- Top "Today:" Label ---
        unitWidth = weatherBox.width() / 45f;
        unitHeight = weatherBox.height() / 40f;
        textPaint.setTextSize(unitWidth * 6.0f);

        textPath.reset();
        float labelStartX = TextUtils2.addScaledFraction(unitWidth, 11.0f, 10f, weatherBox.left);
        MathUtils.moveToOffsetDown(unitHeight, 8.5f, weatherBox.top, textPath, labelStartX);
        MathUtils.lineToOffsetDown(unitHeight, 8.5f, weatherBox.top, textPath,
                weatherBox.right - unitWidth * 2.0f);

        // The vOffset of 4.5 units divided by 3 lowers the baseline by 15 px at 10 px units.
        canvas.drawTextOnPath(
                "Today:",
                textPath,
                0f,
                unitWidth * 4.5f / 3f,
                textPaint
        );

        // --- Weather Info Paragraph ---
        textPaint.setTypeface(regularTypeface);
        // Paragraph text is 2 units high. The three lines share one path and are stacked with
        // vOffsets of 0, 3 and 6 units, leaving one unit between lines; e.g. baselines fall 0, 30
        // and 60 px below the path at 10 px units.
        textPaint.setTextSize(unitWidth * 2.0f);

        textPath.reset();
        MathUtils.moveToOffsetUp(unitHeight, 18.0f, weatherBox.bottom, textPath,
                unitWidth * 2.0f + weatherBox.left);
        // The path ends 2 width units from the right and 18 height units above the bottom, e.g.
        // 180 px at 10 px units. That leaves room below for the two lower lines.
        textPath.lineTo(
                weatherBox.right - unitWidth * 2.0f,
                weatherBox.bottom - unitHeight * 18.0f
        );

        canvas.drawTextOnPath(
                "Temperature in " + cityName + " is " + currentTempText,
                textPath,
                0f,
                0f,
                textPaint
        );

        canvas.drawTextOnPath(
                "Weather condition is " + conditionText,
                textPath,
                0f,
                unitWidth * 3.0f,
                textPaint
        );

        canvas.drawTextOnPath(
                "Max temperature is " + maxTempText + " Min is " + minTempText,
                textPath,
                0f,
                unitWidth * 6.0f,
                textPaint
        );

        // --- Battery label background ---
        unitWidth = batteryBox.width() / 40f;
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.parseColor("#000000"));
        strokePaint.setStrokeWidth(unitWidth / 2f);

        // Black label pill from 2 to 12 units across and 0.2 to 3.4 units down, with a corner
        // radius of one unit. The BATTERY text path spans the same 2–12 units, so the centred text
        // lands inside the pill.
        canvas.drawRoundRect(
                batteryBox.left + unitWidth * 2.0f,
                batteryBox.top + unitWidth * 0.2f,
                batteryBox.left + unitWidth * 12.0f,
                batteryBox.top + unitWidth * 3.4f,
                unitWidth, unitWidth,
                strokePaint
        );

        // --- "BATTERY" Label ---
        textPaint.setTextSize(unitWidth * 1.6f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(regularTypeface);
        textPaint.setColor(Color.parseColor("#ffffff"));

        textPath.reset();
        MathUtils.moveToOffsetDown(unitWidth, 1.8f, batteryBox.top, textPath,
                batteryBox.left + unitWidth * 2.0f);
        MathUtils.lineToOffsetDown(unitWidth, 1.8f, batteryBox.top, textPath,
                batteryBox.left + unitWidth * 12.0f);

        // White centred text, lowered by a third of its own size so it sits inside the pill.
        canvas.drawTextOnPath(
                "BATTERY",
                textPath,
                0f,
                unitWidth * 1.6f / 3f,
                textPaint
        );

        // --- Battery Level (Lv) Label ---
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(unitWidth * 1.8f);

        textPath.reset();
        // "Lv" is drawn left-aligned from 2.5 units in, at the same height as the bar, which
        // starts at 5.5 units.
        MathUtils.moveToOffsetUp(unitWidth, 1.1f, batteryBox.bottom, textPath,
                batteryBox.left + unitWidth * 2.5f);
        MathUtils.lineToOffsetUp(unitWidth, 1.1f, batteryBox.bottom, textPath,
                batteryBox.left + unitWidth * 6.0f);

        canvas.drawTextOnPath(
                "Lv",
                textPath,
                0f,
                unitWidth * 1.8f / 3f,
                textPaint
        );

        // --- Battery Progress Bar Background ---
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#986604"));
        strokePaint.setStrokeWidth(unitWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // The track is a round-capped stroke one unit thick, running from 5.5 to 33.5 units across
        // and 1.1 units above the bottom. Round caps extend each end by half a unit.
        canvas.drawLine(
                batteryBox.left + unitWidth * 5.5f,
                batteryBox.bottom - unitWidth * 1.1f,
                batteryBox.left + unitWidth * 5.5f + unitWidth * 28.0f,
                batteryBox.bottom - unitWidth * 1.1f,
                strokePaint
        );

        // --- Battery Progress Fill ---
        batteryWidth = unitWidth * 28.0f * batteryLevel / 100f;
        strokePaint.setColor(Color.parseColor("#000000"));

        canvas.drawLine(
                batteryBox.left + unitWidth * 5.5f,
                batteryBox.bottom - unitWidth * 1.1f,
                batteryBox.left + unitWidth * 5.5f + batteryWidth,
                batteryBox.bottom - unitWidth * 1.1f,
                strokePaint
        );

        // --- Battery Percentage Text ---
        textPaint.setTextAlign(Paint.Align.RIGHT);

        textPath.reset();
        MathUtils.moveToOffsetUp(unitWidth, 1.1f, batteryBox.bottom, textPath,
                batteryBox.right - unitWidth * 7.0f);

        textPath.lineTo(
                batteryBox.right - unitWidth * 1.0f,
                batteryBox.bottom - unitWidth * 1.1f
        );

        canvas.drawTextOnPath(
                TextUtils2.appendSuffix(new StringBuilder(), batteryLevel, "%"),
                textPath,
                0f,
                unitWidth * 1.8f / 3f,
                textPaint
        );

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base class handles the touch, and no shortcut opens.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(v, event);
        } else {
            int action = event.getAction();
            // Only ACTION_UP (1) acts in this branch. ACTION_DOWN (0) is handled in the else
            // branch, which records the start point.
            if (action != 0) {
                if (action == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    if (WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false)) {
                        // The battery box is checked first. The weather branch needs both x and y
                        // inside weatherBox, split across two ifs. Hit tests use the down point
                        // and cannot match before the first onDraw has set the boxes.
                        if (touchDownX > batteryBox.left && touchDownX < batteryBox.right &&
                                touchDownY > batteryBox.top && touchDownY < batteryBox.bottom) {
                            WidgetUtils.openBatteryInfo(context);
                            return false;
                        } else if (touchDownX > weatherBox.left && touchDownX < weatherBox.right) {
                            if (touchDownY > weatherBox.top && touchDownY < weatherBox.bottom) {
                                WidgetUtils.openWeather();
                                return false;
                            }
                        }
                    }
                }
            } else {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            // Returns false on every path, so this listener never reports the event as consumed.
            return false;
        }
    }
}
