/*
 * Draws the temperature and weather condition as one centered line inside a rounded outline, and
 * calls WidgetUtils.openWeather on a tap inside that outline. The text comes from the WeatherData
 * held by the AppConfig singleton: onWeatherRefresh copies unit, condition and temperature into
 * strings and redraws only while attached. Outside preview, attaching sets attached and posts a
 * RefreshTask built with this view 350 ms later on a new Handler. Previews show a fixed "7°C
 * Clouds" and register no touch listener.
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
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import listeners.WeatherListener;

import tasks.RefreshTask;

import common.AppConfig;
import common.WeatherData;
import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class WeatherView extends BaseWidgetView implements WeatherListener {
    /**
     * Shared instance taken from AppConfig at construction. This view only reads from it.
     */
    public final WeatherData weatherData;
    public final TextPaint textPaint;

    public final Paint ringPaint;
    public final Path textPath;
    public final Typeface typeface;
    public String unit = "";
    public String temperatureText = "";
    /**
     * Raw value from weatherData. temperatureText is what actually gets drawn.
     */
    public int temperature;

    public final boolean preview;
    public final RectF weatherRect;
    public float downX;

    public float downY;
    public boolean attached = false;

    public String condition = "";

    public WeatherView(Context context, WidgetSettings widgetSettings, boolean flag, boolean isPreview) {
        super(context, widgetSettings);
        this.context = context;
        this.preview = isPreview;
        this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.weatherData = AppConfig.getInstance().weatherData;
        new Rect();
        this.weatherRect = new RectF();
        this.typeface = Typeface.create(Typeface.createFromAsset(this.context.getAssets(), "fonts/tp20.ttf"), Typeface.BOLD);
        if (isPreview) {
            this.unit = "C";
            this.temperatureText = "7°" + this.unit;
            this.condition = "Clouds";
            return;
        }
        setOnTouchListener(this);
    }

    /**
     * Both style callbacks are empty, so accent and typeface changes have no effect on this view.
     */
    @Override // listeners.WeatherListener
    public final void setAccentColor(String color) {
    }

    @Override // listeners.WeatherListener
    public final void setTypeface(Typeface typeface) {
    }

    @Override // listeners.WeatherListener
    public final void onWeatherRefresh() {
        updateWeatherText();
        if (this.attached) {
            invalidate();
        }
    }

    @Override // views.BaseWidgetView
    public final void setViewType() {
        this.widgetType = WidgetType.WEATHER;
    }

    public final void updateWeatherText() {
        WeatherData weatherData = this.weatherData;
        // Example: unit "C" with temperature 7 gives "7°C". Any other unit shows the converted
        // value followed by that unit.
        this.unit = weatherData.getUnit();
        this.condition = weatherData.getCondition();
        this.temperature = weatherData.getTemperature();
        // The "C" comparison ignores case. Any other unit, including an empty one, goes through
        // convertTemperature, so the stored temperature is expected in Celsius.
        if ("C".equalsIgnoreCase(this.unit)) {
            this.temperatureText = this.temperature + "°" + this.unit;
            return;
        }
        this.temperatureText = WidgetUtils.convertTemperature(this.temperature) + "°" + this.unit;
    }

    @Override // views.BaseWidgetView, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.attached = true;
            // The Handler is bound to the calling thread's Looper, and no reference to it is kept.
            new Handler().postDelayed(new RefreshTask(this, 1), 350L);
        }
    }

    @Override // views.BaseWidgetView, android.view.View
    public final void onDetachedFromWindow() {
        // attached is cleared before the base class runs, so a later refresh still updates the
        // text but does not invalidate.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.frame;
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        // For a 400x200 view this gives left 40, top 20, right 360, bottom 120, so the rectangle
        // height is 100 and the text size is 45.
        this.weatherRect.left = rectF.width() * 0.1f;
        this.weatherRect.top = rectF.height() * 0.1f;
        this.weatherRect.right = (rectF.width() * 0.8f) + this.weatherRect.left;
        this.weatherRect.bottom = (rectF.height() * 0.5f) + this.weatherRect.top;
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(Color.parseColor("#000000"));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(this.weatherRect.height() * 0.45f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(this.typeface);
        this.ringPaint.setColor(Color.parseColor("#12a7a4"));
        this.ringPaint.setStyle(Paint.Style.STROKE);
        Paint paint = this.ringPaint;
        // reset wipes the color and style set just above and turns antialiasing off. That is why
        // antialiasing here, and color, style and stroke width below, are all set again before the
        // outline is drawn.
        paint.reset();
        this.ringPaint.setAntiAlias(true);
        this.textPath.reset();
        // The text line runs through the vertical center (y=70 in the example) with an offset of
        // 0.15*height, which puts the baseline at 85. The text is centered horizontally at x=200.
        this.textPath.moveTo(this.weatherRect.left, this.weatherRect.centerY());
        this.textPath.lineTo(this.weatherRect.right, this.weatherRect.centerY());
        canvas.drawTextOnPath(this.temperatureText + " " + this.condition, this.textPath, 0.0f, this.weatherRect.height() * 0.15f, this.textPaint);
        this.ringPaint.setColor(Color.parseColor("#12a7a4"));
        this.ringPaint.setStyle(Paint.Style.STROKE);
        // In the example the stroke is 6 px, the outline is inset 4 px on every side, and the
        // corner radius is half the rectangle height (50), which makes both ends fully round.
        this.ringPaint.setStrokeWidth(this.weatherRect.height() * 0.06f);
        canvas.drawRoundRect(this.weatherRect.left + (this.weatherRect.height() * 0.04f), this.weatherRect.top + (this.weatherRect.height() * 0.04f), this.weatherRect.right - (this.weatherRect.height() * 0.04f), this.weatherRect.bottom - (this.weatherRect.height() * 0.04f), this.weatherRect.height() * 0.5f, this.weatherRect.height() * 0.5f, this.ringPaint);
        drawOverlay(canvas);
    }

    @Override // views.BaseWidgetView, android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode all touches are handled by the base class.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, so only the start point is recorded. The listener never
        // consumes the event.
        if (action == 0) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            return false;
        } else if (action != 1 || !WidgetUtils.isTap(this.downX, motionEvent.getX(), this.downY, motionEvent.getY(), false, false) || this.downX <= this.weatherRect.left || this.downX >= this.weatherRect.right || this.downY <= this.weatherRect.top || this.downY >= this.weatherRect.bottom) {
            return false;
        } else {
            WidgetUtils.openWeather();
            return false;
        }
    }
}
