/*
 * Draws a digital clock widget: a greeting line, a short bar after it, and below them the time as
 * hours, minutes and an AM/PM marker. updateTime refreshes the time strings. It runs on each time
 * tick and once from a DeferredTask posted 350 ms after attach, and both paths redraw only while
 * the view is attached. Preview instances show a fixed sample time and have no touch listener.
 * Layout is recomputed from the view size on every draw. A tap inside the last drawn area opens
 * the clock, except in edit mode, where touches go to the base view.
 */
package app.widget7;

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

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import listeners.ClockListener2;

import geometry.GeometryUtils;
import drawing.TextUtils2;

public final class ClockWidget extends BaseWidgetView implements ClockListener2 {
    public boolean attached = false;
    public final Context context;
    /**
     * The time strings start empty. A draw before the first update therefore renders only ": ".
     */
    public String hourText = "";
    public String minuteText = "";
    /**
     * Set by updateTime to HH or hh, following the system 24-hour setting.
     */
    public String hourPattern = "";

    public String amPmText = "";
    public final boolean preview;
    /**
     * Index 0 holds the hex digits used for the text and bar colour, and index 1 holds the accent
     * read at construction. onDraw reads only index 0 and prefixes "#", so an entry that is not
     * valid hex makes Color.parseColor throw.
     */
    public final String[] texts;
    public final TextPaint textPaint;
    public final Typeface typeface;
    public final Rect textBounds;
    public final RectF bounds;
    public final Path outlinePath;
    public final Paint strokePaint;
    public String accentColor;
    /**
     * Position of the last ACTION_DOWN, used on ACTION_UP for both the tap test and the hit test.
     */
    public float touchDownX, touchDownY;

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    public ClockWidget(Context context, WidgetSettings widgetSettings, boolean isPreview, boolean previewOnly) {
        super(context, widgetSettings);
        String[] values = new String[2];
        values[0] = "ffffff";

        preview = previewOnly;
        this.context = context;
        // Computed from frame as it is during construction; onDraw does not update it.
        unitSize = frame.height() / 15.0f;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePath = new Path();
        bounds = new RectF();
        accentColor = Launcher.instance.getAccentColor();
        values[1] = "" + accentColor;
        texts = values;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        textBounds = new Rect();
        if (previewOnly) {
            // Previews show a fixed sample time.
            hourText = "09";
            minuteText = "36";
            amPmText = "AM";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void setAccentColor(String color) {
        accentColor = color;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onTimeTick() {
        // The strings are updated even while detached, but a redraw is requested only when
        // attached.
        updateTime();
        if (attached) {
            invalidate();
        }
    }


    @Override
    public final void setViewType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public final void updateTime() {
        // The 24-hour setting is rechecked on every update, so a change takes effect at the next
        // tick. In 24-hour mode the AM/PM text is cleared, and the drawn time then ends in a
        // trailing space.
        if (DateFormat.is24HourFormat(context)) {
            hourPattern = "HH";
            amPmText = "";
        } else {
            hourPattern = "hh";
            amPmText = WidgetUtils.formatDate("aa");
        }
        hourText = WidgetUtils.formatDate(hourPattern);
        minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // DeferredTask type 0 checks attached again when it runs. If the view is detached
            // within the 350 ms, the task does nothing.
            new Handler().postDelayed(new DeferredTask(this, 0), 350L);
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
        frame.set(0, 0, getWidth(), getHeight());
        // For a 400x200 view, left is 400*0.05 = 20 and top is 200*0.2 = 40.
        bounds.left = frame.width() * 0.05f;
        bounds.top = frame.height() * 0.2f;
        bounds.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(frame, 0.98f, bounds.left);
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.7f, bounds.top);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4.0f);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#" + texts[0]));
        textPaint.setTypeface(Typeface.create(typeface, Typeface.NORMAL));
        // The greeting size is 29% of the bounds height, not of the frame height.
        textPaint.setTextSize((29.0f * bounds.height()) / 100.0f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        outlinePath.reset();
        Path path = outlinePath;
        RectF rectF = bounds;
        // The baseline path runs along the top edge of bounds, inset at both ends by the helper.
        path.moveTo(GeometryUtils.addWidthFraction(rectF, 2.0f, 100.0f, bounds.left), bounds.top);
        path.lineTo(GeometryUtils.subtractWidthFraction(rectF, 2.0f, 100.0f, bounds.right), bounds.top);
        // The vertical offset of 40% of the bounds height moves the greeting baseline down into
        // the area.
        canvas.drawTextOnPath("Have a good day", path, 0, (bounds.height() * 40.0f) / 100.0f, textPaint);
        // Measured with the greeting's paint settings so the bar can start after its width. The 15
        // is the length of this exact string, so changing the text means changing the count as
        // well.
        textPaint.getTextBounds("Have a good day", 0, 15, textBounds);
        Paint paint = strokePaint;
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        sb.append(texts[0]);
        paint.setColor(Color.parseColor(sb.toString()));
        strokePaint.setStyle(Paint.Style.FILL);
        // Accent bar placed right after the greeting text.
        canvas.drawRoundRect(GeometryUtils.addWidthFraction(rectF, 10.0f, 100.0f, bounds.left + ((float) textBounds.width())), TextUtils2.addHeightFraction(rectF, 25.0f, 100.0f, bounds.top), GeometryUtils.addWidthFraction(rectF, 40.0f, 100.0f, bounds.left + ((float) textBounds.width())), TextUtils2.addHeightFraction(rectF, 35.0f, 100.0f, bounds.top), GeometryUtils.scaledSize(rectF, 2.0f, 100.0f), GeometryUtils.scaledSize(rectF, 2.0f, 100.0f), strokePaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        // The time size comes from the frame height rather than bounds; a 200 px tall view gives
        // 60 px text.
        textPaint.setTextSize((30.0f * frame.height()) / 100.0f);
        outlinePath.reset();
        Path path2 = outlinePath;
        RectF rectF2 = bounds;
        path2.moveTo(GeometryUtils.addWidthFraction(rectF2, 2.0f, 100.0f, bounds.left), bounds.top);
        path2.lineTo(GeometryUtils.subtractWidthFraction(rectF2, 2.0f, 100.0f, bounds.right), bounds.top);
        // The 90% offset places the time baseline well below the greeting, using the same reset
        // path along the top edge.
        canvas.drawTextOnPath(hourText + ":" + minuteText + " " + amPmText, path2, 0, TextUtils2.heightPercent(rectF2, 90.0f, 100.0f), textPaint);

        // The overlay is drawn last so it stays above the text.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode, the base class takes every touch and taps do not open the clock.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Only ACTION_DOWN (0) and ACTION_UP (1) matter here. The down position is stored, and the
        // up position is checked against it and against bounds.
        if (action != 0) {
            if (action == 1) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // A tap inside the clock area opens the clock.
                if (WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false) && touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                    WidgetUtils.openClock(context);
                }
            }
        } else {
            touchDownX = motionEvent.getX();
            touchDownY = motionEvent.getY();
        }
        // The event is never consumed, so the view's default touch handling still runs.
        return false;
    }

}
