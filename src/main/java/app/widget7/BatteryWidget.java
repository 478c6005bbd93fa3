/*
 * Draws a battery gauge: a rounded white body, a black fill whose height follows the charge level,
 * and the level as a percentage drawn along a path. Each draw pass rebuilds the layout rectangle
 * from the current view size, so the drawing follows resizes. Level and typeface updates store the
 * new value, and they request a redraw only while the view is attached. A tap that ends near where
 * it started, with its start inside the last drawn body, opens battery information. In edit mode,
 * touches go to the base view instead.
 */
package app.widget7;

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

import tasks.RefreshTask;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import listeners.TitleListener;

import geometry.GeometryUtils;
import drawing.TextUtils2;

public final class BatteryWidget extends BaseWidgetView implements TitleListener {
    /**
     * Set only when a non-preview widget is attached and cleared on detach. Every setter checks
     * it, so preview and detached views never call invalidate from an update.
     */
    public boolean attached = false;
    public final boolean preview;
    public Typeface typeface;
    public final Context context;
    /**
     * Percentage shown as text and used to scale the fill. Previews use 70; a live widget shows 0
     * until updateBatteryLevel first runs.
     */
    public int level;
    public final TextPaint textPaint;
    public final Paint strokePaint;
    public final Path outlinePath;
    /**
     * Body rectangle, written in every onDraw and read by onTouch. Before the first draw it is all
     * zeros, so no tap can land inside it.
     */
    public final RectF bounds;
    /**
     * Position of the last ACTION_DOWN. On ACTION_UP it is compared with the up position and
     * tested against bounds.
     */
    public float touchDownX, touchDownY;
    /**
     * Kept in a field, but only onDraw reads it, in the same pass that computes it.
     */
    public float fillHeight;

    public BatteryWidget(Context context, WidgetSettings widgetSettings, boolean isPreview, boolean previewOnly) {
        super(context, widgetSettings);
        this.context = context;
        preview = previewOnly;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        outlinePath = new Path();
        bounds = new RectF();
        Launcher.instance.getAccentColor();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        // Uses frame as it is during construction. onDraw resets frame to the view size but does
        // not recompute unitSize.
        unitSize = frame.width() / 40.0f;
        if (previewOnly) {
            // Previews show a fixed sample level.
            level = 70;
        } else {
            // Only live widgets get the listener, so previews ignore touches.
            setOnTouchListener(this);
        }
    }

    @Override
    public final void setAccentColor(String color) {
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void updateBatteryLevel() {
        // The cast drops any fractional part, so a reading of 85.9 would show as 85.
        level = (int) WidgetUtils.getBatteryLevel(context);
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        widgetType = WidgetType.BATTERY;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preview widgets never set attached, so they get no first refresh. The refresh is posted
        // 350 ms after attach on a Handler bound to the attaching thread's looper.
        if (!preview) {
            attached = true;
            new Handler().postDelayed(new RefreshTask(this, 4), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing the flag stops later setter calls from invalidating a detached view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-deriving frame from getWidth/getHeight on every draw keeps the layout correct after
        // the view is resized.
        frame.set(0, 0, getWidth(), getHeight());
        RectF bounds = this.bounds;
        // For a 200x400 view, left is 200*0.2 = 40 and top is 400*0.01 = 4.
        bounds.left = frame.width() * 0.2f;
        bounds.top = frame.height() * 0.01f;
        bounds.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(frame, 0.2f, bounds.left);
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.98f, bounds.top);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        // Text size is 98% of the body width; a 120 px wide body gives 117.6 px text.
        textPaint.setTextSize((bounds.width() * 98.0f) / 100.0f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        // The path object is reused across draws; without the reset, each frame would append new
        // segments to the old ones.
        outlinePath.reset();
        Path path = outlinePath;
        RectF rectF = bounds;
        // The percentage is drawn vertically along the battery body.
        path.moveTo(GeometryUtils.addWidthFraction(rectF, 25.0f, 100.0f, bounds.centerX()), GeometryUtils.subtractWidthFraction(rectF, 15.0f, 100.0f, bounds.bottom));
        path.lineTo(GeometryUtils.addWidthFraction(rectF, 25.0f, 100.0f, bounds.centerX()), GeometryUtils.addWidthFraction(rectF, 15.0f, 100.0f, TextUtils2.addHeightFraction(rectF, 75.0f, 100.0f, bounds.top)));
        StringBuilder sb = new StringBuilder();
        sb.append(level);
        sb.append("%");
        canvas.drawTextOnPath(sb.toString(), path, 0, 0, textPaint);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.WHITE);
        // The body is drawn before the fill so the fill paints over it. The body's bottom edge
        // uses the same top-plus-75% helper call that the fill is anchored to.
        canvas.drawRoundRect(GeometryUtils.addWidthFraction(rectF, 10.0f, 100.0f, bounds.left), GeometryUtils.addWidthFraction(rectF, 10.0f, 100.0f, bounds.top), GeometryUtils.subtractWidthFraction(rectF, 10.0f, 100.0f, bounds.right), TextUtils2.addHeightFraction(rectF, 75.0f, 100.0f, bounds.top), GeometryUtils.scaledSize(rectF, 50.0f, 100.0f), GeometryUtils.scaledSize(rectF, 50.0f, 100.0f), strokePaint);
        // The base span is scaled by level/100. Level 0 gives 0, level 100 gives the full span,
        // and level 70 gives 70% of it.
        fillHeight = (GeometryUtils.subtractWidthFraction(rectF, 15.0f, 100.0f, TextUtils2.heightPercent(rectF, 75.0f, 100.0f)) * ((float) level)) / 100.0f;
        strokePaint.setColor(Color.BLACK);
        // The fill top is the shared base coordinate minus fillHeight, so the fill grows upward
        // from the base as the level rises.
        canvas.drawRoundRect(GeometryUtils.addWidthFraction(rectF, 15.0f, 100.0f, bounds.left), TextUtils2.addHeightFraction(rectF, 75.0f, 100.0f, bounds.top) - fillHeight, GeometryUtils.subtractWidthFraction(rectF, 15.0f, 100.0f, bounds.right), GeometryUtils.subtractWidthFraction(rectF, 3.0f, 100.0f, TextUtils2.addHeightFraction(rectF, 75.0f, 100.0f, bounds.top)), GeometryUtils.scaledSize(rectF, 50.0f, 100.0f), GeometryUtils.scaledSize(rectF, 50.0f, 100.0f), strokePaint);
        // The overlay is drawn last so it sits above the gauge.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode, the base class handles every touch and no tap logic runs.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Every other action value, such as a move or
        // a cancel, is ignored.
        if (action != 0) {
            if (action == 1) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // A tap inside the battery body opens the battery info.
                if (WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false) && touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                    WidgetUtils.openBatteryInfo(context);
                }
            }
        } else {
            touchDownX = motionEvent.getX();
            touchDownY = motionEvent.getY();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

}
