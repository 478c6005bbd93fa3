/*
 * Shows the current hours and minutes in black bold text beside a green rounded bar, and opens the
 * clock when the time area is tapped. onTimeTick() refreshes timeText through updateTime() and
 * asks for a redraw unless the view is detached. onDraw() lays out the bounds that onTouch() later
 * uses for hit testing. Live instances start a WidgetTask on attach and listen for touches, while
 * preview instances keep the fixed "01:34" and do neither.
 */
package app.widget3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.WidgetTask;

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;

import drawing.TextUtils2;
import common.WidgetSettings;
import common.WidgetUtils;

// digital clock
public final class DigitalClockView extends widgetbase.BaseWidgetView
        implements listeners.ClockListener2 {
    public final RectF bounds;
    public Handler handler;
    public WidgetTask ticker;
    public final boolean preview;
    public boolean detached;
    public final Paint paint;
    public final Typeface typeface;
    public final TextPaint textPaint;
    /**
     * Text drawn by onDraw; empty for live views until the first updateTime.
     */
    public String timeText;
    /**
     * Hour pattern chosen by updateTime from the system 24-hour setting.
     */
    public String timeFormat;
    public float downY;
    public float downX;

    public DigitalClockView(final Context context, WidgetSettings iconWidgetEntry, boolean unusedFlag,
                            boolean preview) {
        super(context, iconWidgetEntry);
        detached = false;
        this.timeText = "";
        this.timeFormat = "";
        this.context = context;
        this.preview = preview;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new RectF();
        this.typeface = Typeface.create(Typeface.createFromAsset(
                getContext().getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        if (preview) {
            this.timeText = "01:34";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void setTypeface(final Typeface typeface) {
        // no use
    }

    @Override
    public final void setAccentColor(final String label) {
        // no use
    }

    @Override
    public final void onTimeTick() {
        updateTime();
        if (!detached) {
            invalidate();
        }
    }

    public final void updateTime() {
        // Pattern "HH" gives hours 00 to 23 and "hh" gives 01 to 12, so 13:05 shows as "13:05" or
        // "01:05"; no AM/PM marker is appended.
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            this.timeFormat = "HH";
        } else {
            this.timeFormat = "hh";
        }
        this.timeText = WidgetUtils.formatDate(this.timeFormat + ":mm");
    }

    @Override
    public final void setViewType() {
        widgetType = widgetbase.WidgetType.DIGITAL_CLOCK;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preview views never start the task, so their sample time stays fixed.
        if (!preview) {
            // Cleared before the task runs so that any onTimeTick() it triggers still invalidates.
            detached = false;
            this.handler = new Handler();
            this.ticker = new WidgetTask(this, 23);
            this.ticker.run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Set before the base detach so later ticks skip invalidate().
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        frame.set(0f, 0f, getWidth(), getHeight());
        // Bounds start 20 percent from the left and 30 percent from the top; the bar and text
        // sizes below derive from bounds.height().
        bounds.left = frame.width() * 0.2F;
        bounds.top = frame.height() * 0.3F;
        bounds.right = DrawHelpers.offsetByWidth(frame, 0.9F, bounds.left);
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.4F, bounds.top);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#2dcd95"));
        // Green bar near the left of bounds, half the bounds height tall and centred vertically,
        // with corners rounded by 1 percent of that height.
        canvas.drawRoundRect(DrawHelpers.offsetByWidth(bounds, 0.05F, bounds.left), bounds.centerY() - bounds.height() * 0.25F,
                DrawHelpers.offsetByWidth(bounds, 0.15F, bounds.left), TextUtils2.offsetByHeight(bounds, 0.25F, bounds.centerY()), bounds.height() * 0.01F, bounds.height() * 0.01F, paint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#000000"));
        textPaint.setTypeface(typeface);
        // A letter spacing of 0.6 em spreads the digits, and the text size is half the bounds
        // height, e.g. 40 for bounds 80 pixels tall; the text is left-aligned, so it starts at the
        // x computed from the bounds centre.
        textPaint.setLetterSpacing(0.6f);
        textPaint.setTextSize(bounds.height() * 0.5f);
        canvas.drawText(timeText, DrawHelpers.offsetBackByWidth(bounds, 0.3f, bounds.centerX()), TextUtils2.addHeightFraction(bounds, 0.5f, 3f, bounds.centerY()), textPaint);

        drawOverlay(canvas);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // In edit mode the base class handles touches instead of opening the clock.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }

        switch (motionEvent.getAction()) {
            // ACTION_DOWN records the press point; every branch returns false, which leaves the
            // event to the view's own handling.
            case 0:
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                return false;

            case 1:
                float upX = motionEvent.getX();
                float upY = motionEvent.getY();

                // The press point, not the release point, must lie inside the bounds from the last
                // draw; before any draw those bounds are empty and no tap matches.
                if (WidgetUtils.isTap(this.downX, upX, this.downY, upY, false, false)) {
                    if (this.downX > bounds.left) {
                        if (this.downX < bounds.right) {
                            if (this.downY > bounds.top) {
                                if (this.downY < bounds.bottom) {
                                    WidgetUtils.openClock(context);
                                }
                            }
                        }
                    }
                }
                return false;

            default:
                return false;
        }
    }
}
