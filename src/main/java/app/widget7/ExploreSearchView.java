/*
 * Draws a search widget: a small "Start" caption, a large "Exploring" title, a gray rule, a red
 * subtitle, and a red circle holding a white search icon placed after the title. onDraw recomputes
 * every dimension from the current view size, so the bounds rectangle and the title's measured
 * width are valid only after a draw. Touch handling reuses those bounds: the down position is
 * stored, and on release a tap that began inside the bounds opens the search. In edit mode the
 * base widget handles touches instead.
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
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import common.WidgetSettings;
import common.WidgetUtils;

import drawables.DrawableTint;

import resources.DrawableLoader;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class ExploreSearchView extends BaseWidgetView {
    public final RectF bounds;
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final Path textPath;
    public final Drawable icon;
    public final Typeface typeface;
    public float circleX;
    public final Rect textBounds = new Rect();
    /**
     * Position of the last ACTION_DOWN, compared on ACTION_UP to detect a tap and to test that it
     * began inside bounds.
     */
    public float downX, downY;

    @Override
    public final void setViewType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    public ExploreSearchView(Context context, WidgetSettings widgetSettings, boolean flag, boolean touchDisabled) {
        super(context, widgetSettings);
        unitSize = frame.width() / 40f;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        bounds = new RectF();
        Launcher.instance.ensureInitialized();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp1.ttf");
        icon = DrawableLoader.getDrawable(context.getResources(), R.drawable.search, context.getTheme());
        // With touchDisabled set no listener is attached, so onTouch never runs and the widget
        // cannot open the search.
        if (!touchDisabled) {
            setOnTouchListener(this);
        }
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
        // Resyncs frame with the view size, so all geometry below follows the current layout.
        frame.set(0,0,getWidth(),getHeight());

        bounds.left = frame.width() * 0.01f;
        bounds.top = frame.height() * 0.01f;
        // Adding left back makes bounds span 1% to 99% of the width; a 400x200 view gives left 4,
        // right 396, top 2, bottom 162 and height 160.
        bounds.right = frame.width() * 0.98f + bounds.left;
        bounds.bottom = frame.height() * 0.8f + bounds.top;

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        strokePaint.setStrokeWidth(4);

        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        // Text sizes are percentages of the bounds height: 15% is 24 px in that example.
        textPaint.setTextSize(15  * bounds.height()/100f );
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLetterSpacing(0.05f);
        textPaint.setTypeface(Typeface.create(typeface,Typeface.BOLD));

        textPath.reset();
        textPath.moveTo(bounds.left + 3 * bounds.width() /100f, bounds.top);
        textPath.lineTo(bounds.right - bounds.width()/100f, bounds.top);

        // The vertical offset puts the caption 16% of the height below the top edge path.
        canvas.drawTextOnPath("Start", textPath, 0, 16 * bounds.height()/100f, textPaint);

        textPaint.setTextSize( 50  * bounds.height()/100f );

        textPath.reset();
        textPath.moveTo(bounds.left + bounds.width()/100f, bounds.centerY());
        textPath.lineTo(bounds.right - bounds.width()/100f, bounds.centerY());

        // The offset is one sixth of the height minus 4%, which places the title's baseline about
        // 12.7% of the height below the centre.
        canvas.drawTextOnPath("Exploring", textPath, 0, 50 * bounds.height() /300f - 4 * bounds.height()/100f, textPaint);

        // Measured while the 50% size is still set, so textBounds matches the drawn title; circleX
        // depends on it.
        textPaint.getTextBounds("Exploring",0,9,textBounds);

        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(bounds.width()/300f);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The start x is 3% of the width without bounds.left added, and both ends sit 30% of the
        // height below the centre, so the rule is horizontal.
        canvas.drawLine(3 * bounds.width()/100f,bounds.centerY() + 45 * bounds.height()/300f + 15 * bounds.height()/100f
                , bounds.left + 60 * bounds.width()/100f,bounds.centerY() + 45 * bounds.height()/300f + 15 * bounds.height()/100f,strokePaint);

        textPaint.setColor(Color.parseColor("#dc373b"));
        textPaint.setTextSize( 10 * bounds.height() /100f );

        textPath.reset();
        textPath.moveTo(bounds.left + 3 * bounds.width()/100f, bounds.bottom);
        textPath.lineTo(bounds.right - bounds.width() /100f, bounds.bottom);

        // A negative offset lifts the subtitle 7% of the height above the bottom edge.
        canvas.drawTextOnPath("Google . Search Everything", textPath, 0, - 7 * bounds.height() /100f, textPaint);

        // Example: width 392, title width 200 and left 4 give 96 + 204 + 3.92 = 307.92.
        circleX = (bounds.width() - textBounds.width())/2f + (bounds.left + textBounds.width()) + bounds.width()/100f;

        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(Color.parseColor("#dc373b"));
        // The radius is 20% of the height while the icon box below extends 10% each way, so the
        // icon spans the middle half of the circle's diameter.
        canvas.drawCircle(circleX,bounds.centerY(),20 * bounds.height()/100f,strokePaint);

        // save and restore bracket the icon drawing, so the rotation does not carry into
        // drawOverlay.
        canvas.save();
        canvas.rotate(360,circleX,bounds.centerY());

        icon.setBounds((int)(circleX - 10 * bounds.height()/100f)
                ,(int)(bounds.centerY() - 10 * bounds.height()/100f)
                ,(int)(circleX + 10 * bounds.height()/100f)
                ,(int)(bounds.centerY()  + 10 * bounds.height()/100f));
        DrawableTint.setTint(icon,Color.WHITE);
        icon.draw(canvas);

        canvas.restore();
        // Drawn last, so the overlay lies over the widget content.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // In edit mode the base class handles the touch, so taps do not open the search.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(v, event);
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Returns false so the event stays unconsumed, while still recording the start
                // point.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();

                // A tap that started inside the widget bounds opens the search.
                if (WidgetUtils.isTap(downX,x,downY,y,false,false)) {
                    // The bounds come from the last onDraw, and the comparisons are strict, so a
                    // press starting exactly on an edge does not count.
                    if (downX > bounds.left && downX < bounds.right) {
                        if (downY > bounds.top && downY < bounds.bottom) {
                            WidgetUtils.openSearch();
                        }
                    }
                }
                return false;
            }
        }

        return false;
    }
}
