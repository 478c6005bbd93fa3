package app.folderpage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.onthego.travelmoodslauncher.Launcher;

/** The same folder tile with a notification badge on its top-right corner. */
public final class PreviewTileBadgeView extends PreviewTileView {

    public PreviewTileBadgeView(Launcher launcher, Bitmap bitmap, int tileWidth, int tileHeight, String iconColor,
                                String iconType, int cornerPx, String hex, String alpha) {
        super(launcher, bitmap, tileWidth, tileHeight, iconColor, iconType, cornerPx, hex, alpha);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = tile.width() * 0.12f;
        float cx = tile.right - radius * 0.6f, cy = tile.top + radius * 0.6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4f);
        paint.setColor(Color.parseColor("#" + iconColor));
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
