/*
 * Shows the current hour above the minutes inside a band covering the middle 60% of the view's
 * width, and calls WidgetUtils.openClock on a tap inside that band. Outside preview, attaching
 * sets attached, creates a Handler and runs a WidgetTask built with this view immediately.
 * onTimeTick, setAccentColor and setTypeface update state but redraw only while attached.
 * Detaching raises stopped and clears attached. Previews show a fixed 09 and 15 and register no
 * touch listener.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import listeners.ClockListener2;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class DigitalClockView extends BaseWidgetView implements ClockListener2 {
    /**
     * Five color strings fixed at construction. The last two prefix the accent with alpha bytes 80
     * and 26 in the #AARRGGBB form Color.parseColor accepts, so the accent must be six hex digits
     * for those entries to parse.
     */
    public final String[] colors;
    /**
     * True only between attach and detach of a non-preview view. It gates every invalidate issued
     * from the listener callbacks.
     */
    public boolean attached = false;
    public String hourText = "";
    public String minuteText = "";
    public String hourPattern;
    public float downX;
    public float downY;
    public Typeface typeface;
    /**
     * A new task and Handler are created on each attach.
     */
    public androidx.activity.WidgetTask tickRunnable;
    public Handler handler;
    public boolean stopped = false;
    public final Context clockContext;
    public final boolean preview;
    public final TextPaint textPaint;
    public final Path path;
    public final RectF clockRect;
    public String accentColor;

    public DigitalClockView(Context context, WidgetSettings widgetSettings, boolean flag, boolean isPreview) {
        super(context, widgetSettings);
        this.hourPattern = "";
        this.clockContext = context;
        this.preview = isPreview;
        new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.clockRect = new RectF();
        // The accent is read once here, so colors keeps this value even if setAccentColor later
        // changes accentColor.
        String color = Launcher.instance.getAccentColor();
        this.accentColor = color;
        Typeface baseTypeface = Typeface.createFromAsset(this.clockContext.getAssets(), "fonts/tp1.ttf");
        this.typeface = baseTypeface;
        this.typeface = Typeface.create(baseTypeface, Typeface.BOLD);
        this.colors = new String[]{"#000000", "#FFFFFF", "#FFFF00", "#80" + this.accentColor, "#26" + this.accentColor};
        // A live view starts with empty hour and minute text until updateTimeText runs.
        if (isPreview) {
            this.hourText = "09";
            this.minuteText = "15";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override // listeners.ClockListener2
    public final void setAccentColor(String color) {
        this.accentColor = color;
        if (this.attached) {
            invalidate();
        }
    }

    @Override // listeners.ClockListener2
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (this.attached) {
            invalidate();
        }
    }

    @Override // listeners.ClockListener2
    public final void onTimeTick() {
        // The text is refreshed even while detached, but a redraw is requested only while
        // attached.
        updateTimeText();
        if (this.attached) {
            invalidate();
        }
    }

    @Override // views.BaseWidgetView
    public final void setViewType() {
        this.widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public final void updateTimeText() {
        // The device's 24-hour setting is checked on each call, so a change to that setting takes
        // effect at the next update.
        if (DateFormat.is24HourFormat(this.clockContext)) {
            this.hourPattern = "HH";
        } else {
            this.hourPattern = "hh";
        }
        this.hourText = WidgetUtils.formatDate(this.hourPattern);
        this.minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Previews skip this setup entirely, so they never tick and attached stays false.
        if (!this.preview) {
            this.attached = true;
            this.stopped = false;
            // stopped is cleared and a fresh Handler is created on every attach. The task is run
            // at once on the calling thread rather than posted.
            this.handler = new Handler();
            androidx.activity.WidgetTask runnable = new androidx.activity.WidgetTask(this, 18);
            this.tickRunnable = runnable;
            runnable.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the flags change here; the Handler and the task are left untouched.
        this.stopped = true;
        this.attached = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.frame;
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        // clockRect spans the middle 60% horizontally and the full height. For a 300x200 view that
        // is left 60, right 240, top 0, bottom 200, with text size 200*42/100 = 84.
        this.clockRect.left = rectF.width() * 0.2f;
        this.clockRect.top = 0.0f;
        this.clockRect.right = (rectF.width() * 0.6f) + this.clockRect.left;
        RectF rectF2 = this.clockRect;
        rectF2.bottom = rectF2.top + rectF.height();
        this.textPaint.setColor(Color.parseColor(this.colors[0]));
        this.textPaint.setTextSize((this.clockRect.height() * 42.0f) / 100.0f);
        TextPaint textPaint = this.textPaint;
        Paint.Style style = Paint.Style.FILL;
        textPaint.setStyle(style);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setColor(Color.parseColor("#17a4a7"));
        this.path.reset();
        // The hour follows a path along the top edge with an offset of 0.4*height, which puts its
        // baseline at y=80 in the example. CENTER alignment centers it at x=150.
        this.path.moveTo(this.clockRect.left, this.clockRect.top);
        this.path.lineTo(this.clockRect.right, this.clockRect.top);
        canvas.drawTextOnPath(this.hourText, this.path, 0.0f, this.clockRect.height() * 0.4f, this.textPaint);
        this.textPaint.setColor(Color.parseColor("#000000"));
        this.path.reset();
        // The minutes follow a path along the bottom edge with a negative offset, which lifts the
        // baseline to 200 - 20 = 180 in the example.
        this.path.moveTo(this.clockRect.left, this.clockRect.bottom);
        this.path.lineTo(this.clockRect.right, this.clockRect.bottom);
        canvas.drawTextOnPath(this.minuteText, this.path, 0.0f, (-this.clockRect.height()) * 0.1f, this.textPaint);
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
        } else if (action != 1 || !WidgetUtils.isTap(this.downX, motionEvent.getX(), this.downY, motionEvent.getY(), false, false) || this.downX <= this.clockRect.left || this.downX >= this.clockRect.right || this.downY <= this.clockRect.top || this.downY >= this.clockRect.bottom) {
            return false;
        } else {
            WidgetUtils.openClock(this.clockContext);
            return false;
        }
    }
}
