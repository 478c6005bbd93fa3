/*
 * Draws a weather widget as a dark rounded bar with an arc gauge near its left end and the current
 * sky condition as text. onWeatherRefresh copies the condition from the shared weather data into
 * skyText and redraws while attached. onDraw recomputes the bar and text-button rectangles from
 * the view size on every pass. onTouch tests taps against those same rectangles to run either the
 * weather-text action or the weather screen. Preview instances show a fixed condition and never
 * become attached, so refreshes do not redraw them.
 */
package app.widget5;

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

import androidx.activity.WidgetTask;

import com.onthego.travelmoodslauncher.Launcher;

import listeners.WeatherListener;

import common.AppConfig;
import common.WeatherData;
import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class WeatherWidgetView extends BaseWidgetView implements WeatherListener {


    public final RectF arcBounds;
    public final Path arcPath;
    public final boolean preview;
    public final WeatherData weatherSource;
    public final TextPaint textPaint;
    public final Paint paint;
    public final Typeface font;
    /**
     * Outer bar area, set in onDraw; taps inside it but outside buttonBounds open the weather
     * screen.
     */
    public final RectF iconBounds;
    /**
     * Text area, set in onDraw and lying wholly inside iconBounds (40–80% of width, 30–70% of
     * height).
     */
    public final RectF buttonBounds;
    public boolean attached = false;
    public float touchDownX, touchDownY;
    public String skyText = "";


    public WeatherWidgetView(Context context, WidgetSettings widgetSettings, boolean isAnalogue, boolean isPreview) {
        super(context, widgetSettings);

        this.context = context;
        this.preview = isPreview;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPath = new Path();
        arcBounds = new RectF();
        iconBounds = new RectF();
        buttonBounds = new RectF();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        font = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        // Shared weather source from AppConfig, read on each onWeatherRefresh.
        weatherSource = AppConfig.getInstance().weatherData;

        if (isPreview) {
            skyText = "Clear";
        } else {
            this.setOnTouchListener(this);
        }
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Only live widgets post the delayed WidgetTask; previews never set attached.
            new Handler().postDelayed(new WidgetTask(this, 26), 350);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        final RectF arcBounds = this.arcBounds;
        super.onDraw(canvas);

        final RectF frame = this.frame;

        frame.set(0, 0, getWidth(), getHeight());
        RectF bounds = this.iconBounds;


        // With a 400 × 200 view the bar spans x 14 to 394 and y 30 to 170, giving a corner radius
        // of 63.
        bounds.left = frame.width() * 0.035f;
        bounds.top = frame.height() * 0.15f;
        bounds.right = bounds.left + frame.width() * 0.95f;
        bounds.bottom = bounds.top + frame.height() * 0.7f;

        RectF bounds1 = this.buttonBounds;
        bounds1.left = frame.width() * 0.4f;
        bounds1.top = frame.height() * 0.3f;

        bounds1.right = bounds1.left + frame.width() * 0.4f;
        bounds1.bottom = bounds1.top + frame.height() * 0.4f;

        final Paint paint = this.paint;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawRoundRect(bounds, bounds.height() * 0.45f, bounds.height() * 0.45f, paint);

        paint.setColor(Color.parseColor("#3a434a"));
        // The inner fill is inset 1.5% of the width and 10% of the height, leaving a black rim
        // around it.
        canvas.drawRoundRect(bounds.left + bounds.width() * 0.015f, bounds.top + bounds.height() * 0.1f, bounds.right - bounds.width() * 0.015f, bounds.bottom - bounds.height() * 0.1f, bounds.height() * 0.45f, bounds.height() * 0.45f, paint);

        paint.setColor(Color.parseColor("#5d6068"));
        paint.setStrokeWidth(bounds.height() * 10 / 100);
        paint.setStyle(Paint.Style.STROKE);


        // Square around the gauge centre with a radius of 20% of the bar height
        arcBounds.set(
                (bounds.left + (bounds.width() * 7) / 100) - bounds.height() * 20f / 100f,
                bounds.centerY() - bounds.height() * 20f / 100f,
                (bounds.left + (bounds.width() * 7) / 100) + bounds.height() * 20f / 100f,
                bounds.centerY() + bounds.height() * 20f / 100f
        );
        // Gauge centre is 7% into the bar at its vertical centre; in the 400 × 200 example that is
        // (40.6, 100) with radius 28.
        final Path arcPath = this.arcPath;

        arcPath.reset();
        // Sweeps 310.5 degrees counter-clockwise from 310, and on the freshly reset path the arc
        // starts the contour.
        arcPath.arcTo(arcBounds, 310, -310.5f);


        // The line from the arc's end back to the centre draws the needle.
        arcPath.lineTo((bounds.left + (bounds.width() * 7) / 100), bounds.centerY());
        canvas.drawPath(arcPath, paint);


        textPaint.setStyle(Paint.Style.FILL);
        // Text size is half the button height, 40 px for a 200 px tall view; the baseline offset
        // of one sixth of that height (about 13 px) centres the text vertically.
        textPaint.setTextSize(bounds1.height() * 0.5f);
        textPaint.setColor(Color.parseColor("#" + "fbc800"));
        textPaint.setTextAlign(Paint.Align.CENTER);


        textPaint.setTypeface(font);

        arcPath.reset();
        arcPath.moveTo(bounds1.left + bounds1.width() * 0.01f, bounds1.centerY());
        arcPath.lineTo(bounds1.right - bounds1.width() * 0.01f, bounds1.centerY());
        canvas.drawTextOnPath(skyText + " sky", arcPath, 0, bounds1.height() * (0.5f / 3f), textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final void setTypeface(Typeface typeface) {

    }

    @Override
    public final void setAccentColor(String color) {

    }

    @Override
    public final void onWeatherRefresh() {

        // Copies the latest condition string, which onDraw draws followed by " sky".
        skyText = weatherSource.getCondition();

        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        widgetType = WidgetType.WEATHER;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode the base class handles the touch and neither weather action runs.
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
                    // buttonBounds is tested first because it lies inside iconBounds; with the
                    // order swapped, the text action could never be reached.
                    if (touchDownX > buttonBounds.left && touchDownX < buttonBounds.right && touchDownY > buttonBounds.top && touchDownY < buttonBounds.bottom) {
                        WidgetUtils.onWeatherTextTapped();
                    } else if (touchDownX > iconBounds.left && touchDownX < iconBounds.right && touchDownY > iconBounds.top && touchDownY < iconBounds.bottom) {
                        WidgetUtils.openWeather();
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }
}
