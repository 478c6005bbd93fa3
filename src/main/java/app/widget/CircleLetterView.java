/*
 * Draws a filled circle with a bold white "G" centered in it and calls WidgetUtils.openSearch when
 * the user taps inside the circle's bounds. onDraw recomputes circleRect from the current view
 * size on every pass, and onTouch tests against that same rectangle, so hit testing always uses
 * the bounds from the last draw. In launcher edit mode every touch is handed to the base class
 * instead, and previews register no touch listener.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class CircleLetterView extends BaseWidgetView {

    public final Paint circlePaint;
    public final Path textPath;
    public final TextPaint letterPaint;
    public final Typeface typeface;

    /**
     * Circle bounds in view coordinates. Each onDraw rewrites them, and onTouch reads them for hit
     * testing.
     */
    public final RectF circleRect;
    /**
     * Position of the last ACTION_DOWN. On ACTION_UP it is used both for the tap test and to
     * decide whether the press began inside circleRect.
     */
    public float downX;
    public float downY;

    public CircleLetterView(Context context, WidgetSettings widgetSettings, boolean flag, boolean isPreview) {
        super(context, widgetSettings);
        this.context = context;
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.letterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.circleRect = new RectF();
        // The asset font is loaded once here and wrapped in a bold style, then reused on every
        // draw.
        Typeface baseTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp20.ttf");
        this.typeface = Typeface.create(baseTypeface, Typeface.BOLD);
        if (!isPreview) {
            setOnTouchListener(this);
        }
    }

    @Override // views.BaseWidgetView
    public final void setViewType() {
        this.widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.frame;
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        // For a 200x200 view this gives left 40, top 20, right 140, bottom 120. The radius below
        // is then 100/2 - 100*0.02 = 48.
        this.circleRect.left = rectF.width() * 0.2f;
        this.circleRect.top = rectF.height() * 0.1f;
        this.circleRect.right = (rectF.width() * 0.5f) + this.circleRect.left;
        this.circleRect.bottom = (rectF.height() * 0.5f) + this.circleRect.top;
        this.circlePaint.setColor(Color.parseColor("#1ba49c"));
        this.circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.circleRect.centerX(), this.circleRect.centerY(), (this.circleRect.width() / 2.0f) - (this.circleRect.width() * 0.02f), this.circlePaint);
        this.letterPaint.setStyle(Paint.Style.FILL);
        // Text size is 60% of the circle width, which is 60 px in the example.
        this.letterPaint.setTextSize((this.circleRect.width() * 6.0f) / 10.0f);
        this.letterPaint.setColor(Color.parseColor("#ffffff"));
        this.letterPaint.setTextAlign(Paint.Align.CENTER);
        this.letterPaint.setTypeface(this.typeface);
        this.textPath.reset();
        // The path runs horizontally through the circle's center. With CENTER alignment the letter
        // is centered along the path at x=90, and the offset width*0.6/3 (20 px) moves the
        // baseline below the center line.
        this.textPath.moveTo(this.circleRect.left, this.circleRect.centerY());
        this.textPath.lineTo(this.circleRect.right, this.circleRect.centerY());
        canvas.drawTextOnPath("G", this.textPath, 0.0f, (this.circleRect.width() * 0.6f) / 3.0f, this.letterPaint);
        drawOverlay(canvas);
    }

    @Override // views.BaseWidgetView, android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode all touches are handled by the base class.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, so only the start point is recorded. In non-edit mode every
        // path returns false.
        if (action == 0) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            return false;
        } else if (action != 1 || !WidgetUtils.isTap(this.downX, motionEvent.getX(), this.downY, motionEvent.getY(), false, false) || this.downX <= this.circleRect.left || this.downX >= this.circleRect.right || this.downY <= this.circleRect.top || this.downY >= this.circleRect.bottom) {
            return false;
        } else {
            WidgetUtils.openSearch();
            return false;
        }
    }
}
