/*
 * Draws a search bar: a gradient pill, a gradient circle at its right end holding a white-tinted
 * icon, three small white dots, and a text label on the left. Every shape is placed from the
 * bounds rectangle. onDraw recomputes bounds from the view size on each draw, and onTouch reuses
 * it to decide whether a tap opens search. The two gradient shaders are built once in the
 * constructor and swapped onto a single fill paint during drawing.
 */
package app.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import drawing.TextUtils2;
import geometry.GeometryUtils;
import common.WidgetSettings;
import common.WidgetUtils;
import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class GoogleSearchWidget extends BaseWidgetView {
    public final LinearGradient endGradient;
    public final Paint fillPaint;
    public final Drawable icon;
    /**
     * Half the side of the square icon bounds, recomputed on each draw as 30% of the bounds
     * height.
     */
    public float iconRadius;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * Search bar area, set in onDraw and read by onTouch, so taps use the layout of the last draw.
     */
    public final RectF bounds;
    public final Typeface fontTypeface;
    public final LinearGradient startGradient;
    public float touchDownX;
    public float touchDownY;

    public GoogleSearchWidget(Context context, WidgetSettings widgetSettings, boolean editable, boolean preview) {
        super(context, widgetSettings);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.bounds = new RectF();
        this.fontTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        this.icon = context.getResources().getDrawable(R.drawable.setting_arrow);
        RectF rectF = this.frame;
        // Both gradients are built from frame before any layout, so their x positions come from
        // whatever size frame starts with. onDraw does not rebuild them. MIRROR tiling repeats
        // the colour ramp past its ends.
        this.startGradient = new LinearGradient(GeometryUtils.addWidthFraction(rectF, 15.0f, 100.0f, rectF.left), 0.0f, GeometryUtils.addWidthFraction(rectF, 7.0f, 10.0f, rectF.left), 0.0f, Color.parseColor("#6c81ec"), Color.parseColor("#20deee"), Shader.TileMode.MIRROR);
        RectF rectF2 = this.frame;
        this.endGradient = new LinearGradient(GeometryUtils.subtractWidthFraction(rectF2, 2.0f, 10.0f, rectF2.right), 0.0f, GeometryUtils.subtractWidthFraction(rectF, 3.0f, 10.0f, rectF.right), 0.0f, Color.parseColor("#20deee"), Color.parseColor("#6c81ec"), Shader.TileMode.MIRROR);
        // Preview instances get no touch listener, so they never open search.
        if (!preview) {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void setViewType() {
        this.widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint;
        super.onDraw(canvas);
        RectF rectF = this.frame;
        rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF2 = this.bounds;
        // bounds starts 10% in and 15% down, which in a 500×100 view is left 50 and top 15.
        rectF2.left = rectF.width() * 0.1f;
        rectF2.top = rectF.height() * 0.15f;
        rectF2.right = DrawHelpers.offsetByWidth(rectF, 0.8f, rectF2.left);
        rectF2.bottom = TextUtils2.offsetByHeight(rectF, 0.75f, rectF2.top);
        Paint paint2 = this.fillPaint;
        Paint.Style style = Paint.Style.FILL;
        paint2.setStyle(style);
        // The pill uses startGradient and the circle uses endGradient on the same paint, so the
        // shader must be swapped between the two calls.
        paint2.setShader(this.startGradient);
        // The pill's bottom is pulled up by 10% of the bounds height. If the top is inset
        // likewise, the pill is 80% of that height tall, and a radius of 0.4 height gives fully
        // round ends.
        canvas.drawRoundRect(DrawHelpers.offsetByWidth(rectF2, 0.02f, rectF2.left), TextUtils2.offsetByHeight(rectF2, 0.1f, rectF2.top), GeometryUtils.addWidthFraction(rectF2, 33.0f, 100.0f, rectF2.centerX()), rectF2.bottom - (rectF2.height() * 0.1f), rectF2.height() * 0.4f, rectF2.height() * 0.4f, paint2);
        paint2.setShader(this.endGradient);
        // The circle radius is 43% of the bounds height, centred vertically on bounds. The icon
        // below is centred on the same point.
        canvas.drawCircle(DrawHelpers.offsetBackByWidth(rectF2, 0.07f, rectF2.right), rectF2.centerY(), rectF2.height() * 0.43f, paint2);
        // reset clears the gradient shader but also the anti-alias flag and the style, so both are
        // set again before the white dots.
        paint2.reset();
        paint2.setAntiAlias(true);
        paint2.setStyle(style);
        paint2.setColor(Color.WHITE);
        // The three white dots have radii of 10%, 5% and 7% of the bounds height and are placed by
        // small offsets from the bounds centre.
        canvas.drawCircle(DrawHelpers.offsetByWidth(rectF2, 0.27f, rectF2.centerX()), rectF2.centerY() - (rectF2.height() * 0.13f), rectF2.height() * 0.1f, paint2);
        canvas.drawCircle(DrawHelpers.offsetByWidth(rectF2, 0.3f, rectF2.centerX()), rectF2.centerY() - (rectF2.height() * 0.03f), rectF2.height() * 0.05f, paint2);
        canvas.drawCircle(DrawHelpers.offsetByWidth(rectF2, 0.285f, rectF2.centerX()), TextUtils2.offsetByHeight(rectF2, 0.12f, rectF2.centerY()), rectF2.height() * 0.07f, paint2);
        // A radius of 0.3 height keeps the square icon inside the 0.43-height circle. With a
        // bounds height of 75, the icon is 45 pixels per side inside a circle of radius 32.25.
        this.iconRadius = rectF2.height() * 0.3f;
        Drawable drawable = this.icon;
        if (drawable != null) {
            // The int casts truncate the fractional bounds.
            drawable.setBounds((int) (DrawHelpers.offsetBackByWidth(rectF2, 0.07f, rectF2.right) - this.iconRadius), (int) (rectF2.centerY() - this.iconRadius), (int) (DrawHelpers.offsetBackByWidth(rectF2, 0.07f, rectF2.right) + this.iconRadius), (int) (rectF2.centerY() + this.iconRadius));
            WidgetUtils.tintDrawable(drawable, Color.WHITE).draw(canvas);
            paint = paint2;
        } else {
            paint = paint2;
        }
        TextPaint textPaint2 = this.textPaint;
        textPaint2.setColor(Color.WHITE);
        textPaint2.setStyle(style);
        textPaint2.setTextSize(rectF2.height() * 0.35f);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        textPaint2.setTypeface(this.fontTypeface);
        Path path2 = this.path;
        path2.reset();
        // The label sits on a path running from near the left of bounds to its centre, at
        // mid-height. It is shifted down by 10% of the height, in text 35% of the height.
        path2.moveTo(DrawHelpers.offsetByWidth(rectF2, 0.05f, rectF2.left), rectF2.centerY());
        path2.lineTo(rectF2.centerX(), rectF2.centerY());
        canvas.drawTextOnPath("Google", path2, 0.0f, rectF2.height() * 0.1f, textPaint2);
        // These stroke settings go onto fillPaint after all drawing is done. drawOverlay gets
        // only the canvas.
        paint.setStrokeWidth(6.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        drawOverlay(canvas);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        if (action == 0) {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        } else if (action == 1 && WidgetUtils.isTap(this.touchDownX, motionEvent.getX(), this.touchDownY, motionEvent.getY(), false, false)) {
            float x = this.touchDownX;
            RectF rectF = this.bounds;
            if (x > rectF.left && x < rectF.right) {
                float y = this.touchDownY;
                if (y > rectF.top && y < rectF.bottom) {
                    WidgetUtils.openSearch();
                    return false;
                }
            }
        }
        // Every path returns false, leaving the event unconsumed.
        return false;
    }
}
