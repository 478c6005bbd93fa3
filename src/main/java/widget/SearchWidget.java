/*
 * Draws a dark rounded search bar holding a "Search...." label, a thin vertical divider and a
 * white search icon near its right end. onDraw recomputes the bar's rect from the view size each
 * time, and onTouch opens search when a tap starts inside that rect. In preview no touch listener
 * is set.
 */
package widget;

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

import drawables.DrawableTint;
import common.WidgetSettings;
import common.WidgetUtils;
import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class SearchWidget extends BaseWidgetView {
    public final float unit;
    /**
     * Half the side of the search icon. onDraw sets it to 1.5 units on each draw.
     */
    public float iconHalfSize;
    public final Drawable searchIcon;
    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    public final RectF bounds;
    public final android.graphics.Typeface typeface;
    /**
     * Start point of the current gesture, recorded on ACTION_DOWN.
     */
    public float touchX;
    public float touchY;

    public SearchWidget(Context context, WidgetSettings setting, boolean render, boolean preview) {
        super(context, setting);
        this.context = context;
         // The unit comes from frame as it is at construction time, before any onDraw has sized
         // it, and the value is kept fixed for every later draw.
         unit = frame.width() / 40f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        iconHalfSize = (int) (unit*2);
        // The icon is created once and re-tinted and repositioned on every draw.
        searchIcon = context.getResources().getDrawable(R.drawable.search);

        if (!preview)
            setOnTouchListener(this);


    }

    @Override
    public final void setViewType() {
        //set type
        super.widgetType = WidgetType.CUSTOMVIEW;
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
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF visibleRect = frame;
        visibleRect.set(0, 0, getWidth(), getHeight());
        // For example, a 400×100 view gives bounds (12, 20, 388, 80).
        bounds.left = visibleRect.width() * 0.03f;
        bounds.top = visibleRect.height() * 0.2f;
        bounds.right = bounds.left + visibleRect.width() * 0.94f;
        bounds.bottom = bounds.top + visibleRect.height() * 0.6f;

        textPaint.setColor(Color.parseColor("#30303a"));
        // The same paint is left in STROKE style by the divider at the end of a draw, so colour
        // and FILL are reset here before the bar is painted.
        textPaint.setStyle(Paint.Style.FILL);
        // A corner radius of half the height, 30 px in the example, makes both ends fully round.
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, bounds.height() * 0.5f, bounds.height() * 0.5f, textPaint);

        iconHalfSize = unit* 1.5f;
        float size=unit*1.5f;
        // The icon is centred 9% of the bar width in from the right edge, which is x ≈ 354 in the
        // example, and vertically on the bar's centre.
        searchIcon.setBounds((int) (bounds.right - bounds.width() * 0.09f-iconHalfSize), (int) (bounds.centerY() - iconHalfSize), (int) (bounds.right - bounds.width() * 0.09f+iconHalfSize), (int) (bounds.centerY() + iconHalfSize));
        DrawableTint.setTint(searchIcon, Color.WHITE);
        searchIcon.draw(canvas);

        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);

        // The label scales with the bar: 0.35 × 60 = 21 px in the example.
        textPaint.setTextSize(bounds.height() * 0.35f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);

        path.reset();
        path.moveTo(bounds.left+bounds.width()*0.07f, bounds.centerY());
        path.lineTo(bounds.centerX(), bounds.centerY());


        // The label runs from 7% into the bar to its centre. The vOffset of size / 3 lowers the
        // baseline below the centre line.
        canvas.drawTextOnPath("Search....", path,0f,size/3, textPaint);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(4f);
        // The divider sits 7 units left of the bar's right edge and is inset by 1.5 units at the
        // top and bottom. It is drawn with the label paint switched to a 4 px stroke.
        canvas.drawLine(bounds.right -unit*7f,bounds.top +size*1f,bounds.right-unit*7f,bounds.bottom-size*1f,textPaint);
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Edit mode goes to the base class for dragging. Otherwise only a click that starts inside
        // the bar, as judged by WidgetUtils.isTap, opens search.
        if (Launcher.instance.getWorkspace().getInEditMode())
            return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                float endX = event.getX();
                float endY = event.getY();
                if (WidgetUtils.isTap(touchX, endX, touchY, endY, false, false)) {
                    // The test uses the bounds from the last draw with strict edges, so a start
                    // point in the margins around the bar does nothing.
                    if (touchX > bounds.left && touchX < bounds.right && touchY > bounds.top && touchY < bounds.bottom)
                        WidgetUtils.openSearch();
                }
            }
        }
        // Events are never reported as consumed by this listener.
        return false;
    }
}
