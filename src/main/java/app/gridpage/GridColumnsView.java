package app.gridpage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import helpers.CallbackAction;

/**
 * The column selector of the grid page: a caption over a row of boxes, one per column count, the
 * chosen one highlighted. The paints and rect are set by the page.
 */
public final class GridColumnsView extends View {
    public static final int[] COLUMN_COUNTS = {3, 4, 5, 6, 7, 8};
    public int highlightIndex;
    public Launcher launcher;
    public Paint borderPaint;
    public RectF rect;
    public TextPaint labelPaint, valuePaint;
    public CallbackAction listener;

    public GridColumnsView(Launcher launcher) {
        super(launcher);
    }

    /** Highlights the box of this count (the nearest one if there is none) and tells the listener. */
    public void setGridColumnNumber(int columns) {
        int index = 0;
        for (int i = 0; i < COLUMN_COUNTS.length; i++) {
            if (COLUMN_COUNTS[i] <= columns) {
                index = i;
            }
        }
        highlightIndex = index;
        invalidate();
        if (listener != null) {
            listener.onGridColsNumberChange(COLUMN_COUNTS[index]);
        }
    }

    public void setOnGridColsNumberChange(CallbackAction listener) {
        this.listener = listener;
    }

    /** The index of the box under x, clamped to the row. */
    public int indexAt(float x) {
        float boxWidth = getWidth() / (float) COLUMN_COUNTS.length;
        int index = boxWidth > 0 ? (int) (x / boxWidth) : 0;
        return Math.max(0, Math.min(COLUMN_COUNTS.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String caption = getResources().getString(R.string.gridSize) + ": " + COLUMN_COUNTS[highlightIndex];
        canvas.drawText(caption, 0, labelPaint.getTextSize(), labelPaint);
        float boxWidth = getWidth() / (float) COLUMN_COUNTS.length;
        float top = labelPaint.getTextSize() * 1.6f, gap = boxWidth * 0.1f;
        for (int i = 0; i < COLUMN_COUNTS.length; i++) {
            rect.set(i * boxWidth + gap, top, (i + 1) * boxWidth - gap, getHeight() - borderPaint.getStrokeWidth());
            if (i == highlightIndex) {
                borderPaint.setStyle(Paint.Style.FILL);
                borderPaint.setAlpha(90);
                canvas.drawRoundRect(rect, gap, gap, borderPaint);
                borderPaint.setAlpha(255);
                borderPaint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawRoundRect(rect, gap, gap, borderPaint);
            valuePaint.setColor(i == highlightIndex ? Color.WHITE : Color.LTGRAY);
            canvas.drawText(String.valueOf(COLUMN_COUNTS[i]), rect.centerX(),
                    rect.centerY() - (valuePaint.descent() + valuePaint.ascent()) / 2f, valuePaint);
        }
    }
}
