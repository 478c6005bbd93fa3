package app.gridpage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import common.WidgetSettings;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A miniature home screen for the grid page: the clock at the top, then `columns` x `rows` cells,
 * those that hold a home item filled. The fields are set by the page.
 */
public final class ClockPreviewView extends View {
    public Launcher launcher;
    public RectF rect;
    public Paint paint;
    public TextPaint labelPaint;
    public int columns, rows;
    public ArrayList<WidgetSettings> items = new ArrayList<>();

    public ClockPreviewView(Launcher launcher) {
        super(launcher);
    }

    /** Shows the grid with this many columns and these home items, and redraws. */
    public void setGrid(int columns, ArrayList<WidgetSettings> items) {
        this.columns = Math.max(1, columns);
        this.items = items != null ? items : new ArrayList<>();
        invalidate();
    }

    /** As wide as the page allows, four fifths as tall. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width * 4 / 5, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = getWidth() * 0.08f;
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        float captionBottom = pad + labelPaint.getTextSize();
        canvas.drawText(time, pad, captionBottom, labelPaint);
        rect.set(pad, captionBottom + pad / 2f, getWidth() - pad, getHeight() - pad / 2f);
        float cellWidth = rect.width() / columns, cellHeight = rect.height() / Math.max(1, rows);
        float radius = Math.min(cellWidth, cellHeight) * 0.3f;
        boolean[][] taken = new boolean[columns][Math.max(1, rows)];
        for (WidgetSettings item : items) {
            for (int x = item.x; x < item.x + item.xspan; x++) {
                for (int y = item.y; y < item.y + item.yspan; y++) {
                    if (x >= 0 && y >= 0 && x < columns && y < rows) {
                        taken[x][y] = true;
                    }
                }
            }
        }
        paint.setStrokeWidth(2f);
        for (int x = 0; x < columns; x++) {
            for (int y = 0; y < rows; y++) {
                paint.setStyle(taken[x][y] ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(taken[x][y] ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(rect.left + cellWidth * (x + 0.5f), rect.top + cellHeight * (y + 0.5f), radius, paint);
            }
        }
    }
}
