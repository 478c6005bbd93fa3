package app.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import common.WidgetSettings;
import common.WidgetUtils;

/** Makes the launcher's home cells. */
public final class AppCells {

    private AppCells() {
    }

    /**
     * A home cell for an app item, cellWidth x cellHeight px: the icon centred near the top, the
     * label centred under it; a tap on the icon starts the app (AppIconClickListener).
     */
    public static AppIconView newIconCell(Context context, WidgetSettings app, int cellWidth, int cellHeight) {
        AppIconView view = new AppIconView(context);
        view.bounds = new RectF();
        view.iconBounds = new RectF();
        view.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        view.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        view.textPaint.setColor(Color.WHITE);
        // The label is drawn at the icon's centre x.
        view.textPaint.setTextAlign(Paint.Align.CENTER);
        view.textPaint.setShadowLayer(2, 0, 1, Color.BLACK);
        view.cellWidth = cellWidth;
        view.cellHeight = cellHeight;
        // For example, a 200x240 cell gives min(120, 120) = 120 px. The multiply comes before the
        // divide, so integer division does not lose the 3/5.
        view.iconSize = Math.min(cellWidth * 3 / 5, cellHeight / 2);
        // The icon's left edge is viewWidth / 2, so this centres it in the cell.
        view.viewWidth = cellWidth - view.iconSize;
        // The label's baseline is 2.9 x topOffset below the icon's top plus iconSize: keep it inside the cell.
        view.topOffset = Math.max(0, (cellHeight - view.iconSize - WidgetUtils.dpToPx(20)) / 3);
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        view.setConfiguredApp(app);
        AppIconClickListener listener = new AppIconClickListener();
        view.setOnClickListener(listener);
        // The touch listener records the down point, which the click uses to check for a hit on
        // the icon.
        view.setOnTouchListener(listener);
        view.setOnClickListener((View.OnClickListener) listener);
        return view;
    }
}
