/*
 * Draws one list row: an icon square of iconSize px at (viewWidth / 2, viewWidth / 2), so
 * viewWidth sets both offsets, followed by the app label left-aligned from x = viewWidth +
 * iconSize and ellipsized to the space left in the cell.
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

public final class AppLabelView extends views.BaseIconView {



    public WidgetSettings app;

    public RectF bounds;

    public boolean selected;

    public float touchX;
    public float touchY;


    public int cellWidth;

    public int iconSize;
    public TextPaint textPaint;
    public RectF iconBounds;
    public Paint paint;

    public int cellHeight, viewWidth;



    public static final int PADDING = WidgetUtils.dpToPx(5);

    public AppLabelView(Context context) {
        super(context);
    }

    public void setConfiguredApp(WidgetSettings app) {
        this.app = app;
        getLayoutParams().width = cellWidth;
        getLayoutParams().height = cellHeight;
        invalidate();
    }

    public void setOnClickListener(AppLabelClickListener listener) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TextPaint textPaint = this.textPaint;
        textPaint.setTypeface(Launcher.instance.labelTypeface = Typeface.DEFAULT);
        textPaint.setTextSize((int) TypedValue.applyDimension(1, 15 + Launcher.instance.textSizeOffset, getResources().getDisplayMetrics()));

        // Both coordinates use viewWidth / 2, so the icon square is offset by the same amount from
        // the left and from the top.
        bounds.set(viewWidth /2, viewWidth /2, viewWidth /2 + iconSize, viewWidth /2 + iconSize);

        Paint paint = this.paint;

        setupPaint(paint);

        Bitmap bitmap = AppConfig.getInstance().iconCache.getIcon(app.getKey());

        if (bitmap != null) {
            iconBounds.left = viewWidth /2 + borderWidth / 2;
            iconBounds.top = viewWidth /2 + borderWidth / 2;
            // right and bottom share one value; because top equals left, the icon stays square,
            // shrunk by borderWidth.
            iconBounds.bottom = iconBounds.right = iconSize - borderWidth + iconBounds.left;
            canvas.drawBitmap(bitmap, null, iconBounds, paint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The width left for text is the cell less PADDING and less the text's start x: cellWidth
        // 300, PADDING 10, viewWidth 20 and iconSize 48 leave 222 px.
        String text_ = TextUtils.ellipsize(app.label, textPaint, cellWidth - PADDING - (viewWidth + iconSize), TextUtils.TruncateAt.END).toString();
        // The baseline is the vertical centre of the icon square plus descent.
        canvas.drawText(text_, viewWidth + iconSize, textPaint.descent() + (iconSize / 2 + viewWidth / 2), textPaint);
    }
}
