/*
 * Draws a search bar tile: a light rounded bar with a circle at its right end holding a
 * white-tinted icon, two small black dots near that circle, and the word GOOGLE in large
 * left-aligned text. A tap calls WidgetUtils.openSearch. There is no refresh cycle: every shape
 * comes from fixed values on each onDraw. onTouch tests taps against the bounds computed by the
 * last draw, and previews register no touch listener.
 */
package widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import drawing.TextUtils2;

public final class SearchWidget extends BaseWidgetView {
    public float touchX, touchY;
    public final RectF bounds;
    /**
     * Half the side of the icon's square, recomputed on each onDraw as a quarter of the bounds
     * height.
     */
    public float iconRadius;
    public final Drawable icon;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final Typeface typeface;


    @Override
    public final void setViewType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas c) {
        super.onDraw(c);

        frame.set(0, 0, getWidth(), getHeight());
        // Bounds start at 5 percent of the width and 15 percent of the height: for a 1000 by 200
        // px view, left is 50 and top is 30.
        bounds.left = frame.width() * 0.05f;
        bounds.top = frame.height() * 0.15f;
        bounds.right = com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(frame, 0.9F, bounds.left);
        bounds.bottom = TextUtils2.offsetByHeight(frame, 0.7F, bounds.top);

        iconRadius = bounds.height() * 0.25f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#89d0ec"));
        // The bar's corner radii are half the bounds height, which gives it rounded ends; its
        // right end stops short of the circle drawn next with the same paint.
        c.drawRoundRect(com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.01f, bounds.left), TextUtils2.offsetByHeight(bounds, 0.03f, bounds.top),
                com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.16f, bounds.right), (bounds.bottom - (bounds.height() * 0.03f)),
                bounds.height() * 0.5f, bounds.height() * 0.5f, paint);

        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.08f, bounds.right), bounds.centerY(), bounds.height() * 0.47f, paint);
        // reset clears colour, style and the anti-alias flag, so anti-aliasing and fill are set
        // again before the black dots are drawn.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.BLACK);
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.21f, bounds.right), (bounds.centerY() - (bounds.height() * 0.1f)), bounds.height() * 0.1f, paint);
        c.drawCircle(com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.185f, bounds.right), (bounds.centerY()), bounds.height() * 0.05f, paint);

        // The icon's square is centred on the same point as the large circle, so the icon sits
        // inside that circle.
        if (icon != null) {
            icon.setBounds((int) (com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.08f, bounds.right) - iconRadius),
                    (int) (bounds.centerY() - iconRadius),
                    (int) (com.google.android.gms.internal.ads.DrawHelpers.offsetBackByWidth(bounds, 0.08f, bounds.right) + iconRadius),
                    (int) (bounds.centerY() + iconRadius));
        }
        WidgetUtils.tintDrawable(icon, Color.WHITE).draw(c);

        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);

        // Text is 85 percent of the bounds height, left-aligned from a start point just inside the
        // left edge, and lowered by 28 percent of the height below the centre line.
        textPaint.setTextSize((bounds.height() * 85 / 100));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);

        path.reset();
        path.moveTo(com.google.android.gms.internal.ads.DrawHelpers.offsetByWidth(bounds, 0.04f, bounds.left), bounds.centerY());
        path.lineTo(bounds.right, bounds.centerY());
        c.drawTextOnPath("GOOGLE", path, 0, (bounds.height() * 0.28f), textPaint);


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
                    WidgetUtils.openSearch();
                }
                break;
        }
        return false;
    }

    public SearchWidget(Context context, WidgetSettings settings, boolean editable, boolean isPreview) {
        super(context, settings);

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp14.ttf");
        bounds = new RectF();

        // Loaded once here and reused on every draw.
        icon = context.getResources().getDrawable(R.drawable.search);

        if (!isPreview) {
            setOnTouchListener(this);
        }
    }
}
