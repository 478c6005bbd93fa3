/*
 * Draws one grid cell: an app icon from the shared icon cache in a square of iconSize px whose
 * top-left corner is at (viewWidth / 2, topOffset), with the app label ellipsized and centred
 * below it. findAppAt tests the last stored touch point against that same square. onDraw
 * dereferences bounds, iconBounds, paint and textPaint, so they must be assigned before the first
 * draw.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.onthego.travelmoodslauncher.Launcher;

import common.WidgetSettings;
import common.AppConfig;
import common.WidgetUtils;

public final class AppIconView extends views.BaseIconView {

    public WidgetSettings app;

    public RectF bounds;

    public boolean selected;

    public float touchX;
    public float touchY;

    public int topOffset;
    public int cellWidth;

    public int iconSize;
    public TextPaint textPaint;
    public RectF iconBounds;
    public Paint paint;
    public int cellHeight;
    public int viewWidth;
    public AppIconClickListener clickListener;


    /**
     * 5 dp in pixels, computed once when the class loads; it is kept free at the label's edge when
     * ellipsizing.
     */
    public static final int PADDING = WidgetUtils.dpToPx(5);

    public AppIconView(Context context) {
        super(context);
    }

    /**
     * Resizes the existing layout params to one cell, so the view must already have params.
     */
    public void setConfiguredApp(WidgetSettings app) {
        this.app = app;
        getLayoutParams().width = cellWidth;
        getLayoutParams().height = cellHeight;
        invalidate();
    }

    // Returns the app when the last touch point lies inside the icon area
    public static WidgetSettings findAppAt(AppIconView view) {
        if (view.touchX > view.viewWidth / 2 && view.touchX < view.viewWidth / 2 + view.iconSize && view.touchY > view.topOffset && view.touchY < view.topOffset + view.iconSize) {
            return view.app;
        } else {
            return null;
        }
    }

    public void setOnClickListener(AppIconClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(Launcher.instance.labelTypeface = Typeface.DEFAULT);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP: a textSizeOffset of 2 on a density-2 screen gives
        // 26 px.
        textPaint.setTextSize((int) TypedValue.applyDimension(1, 11 + Launcher.instance.textSizeOffset, getResources().getDisplayMetrics()));

        bounds.set((viewWidth / 2), topOffset, (viewWidth / 2) + iconSize, topOffset + iconSize);

        Paint paint = this.paint;

        setupPaint(paint);

        Bitmap bitmap = AppConfig.getInstance().iconCache.getIcon(app.getKey());
        if (bitmap != null) {
            // The bitmap is inset by half the border on each side: iconSize 48 with borderWidth 4
            // gives a 44 px square that starts 2 px in.
            iconBounds.left = (viewWidth / 2) + borderWidth / 2;
            iconBounds.top = topOffset + borderWidth / 2;
            iconBounds.right = iconBounds.left + (iconSize - borderWidth);
            iconBounds.bottom = iconBounds.top + (iconSize - borderWidth);
            canvas.drawBitmap(bitmap, null, iconBounds, paint);
        }

        // Labels wider than the cell less PADDING are cut with a trailing ellipsis.
        String text_ = TextUtils.ellipsize((CharSequence) app.label, textPaint, (float) (cellWidth - PADDING), TextUtils.TruncateAt.END).toString();

        // x is the centre of the icon square, and the baseline sits 1.9 × topOffset below the
        // icon's bottom, plus descent; topOffset 10 and iconSize 48 give 77 px plus descent.
        canvas.drawText(text_, iconSize / 2 + viewWidth / 2, textPaint.descent() + (topOffset * 1.9f + (float) (topOffset + iconSize)), textPaint);


    }


}
