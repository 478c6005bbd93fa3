package app.folderpage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

/**
 * A dock folder as it will look: the tile in "#" + alpha + hex, shaped by the launcher's icon type
 * ("circle", "square", otherwise rounded by cornerPx), with the folder icon on it in iconColor.
 */
public class PreviewTileView extends View {
    public final Bitmap bitmap;
    public final int tileWidth, tileHeight, cornerPx;
    public final String iconColor, iconType;
    public String hex, alpha;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final RectF tile = new RectF();
    public final RectF iconRect = new RectF();

    public PreviewTileView(Launcher launcher, Bitmap bitmap, int tileWidth, int tileHeight, String iconColor,
                           String iconType, int cornerPx, String hex, String alpha) {
        super(launcher);
        this.bitmap = bitmap;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.iconColor = iconColor;
        this.iconType = iconType;
        this.cornerPx = cornerPx;
        this.hex = hex;
        this.alpha = alpha;
    }

    /** Shows the folder in another colour ("RRGGBB") and darkness ("AA"). */
    public void setFolderColor(String hex, String alpha) {
        this.hex = hex;
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() > 0 ? getWidth() : tileWidth;
        int h = getHeight() > 0 ? getHeight() : tileHeight;
        // The tile is the largest square that fits, centred; it keeps 10% free around it.
        float side = Math.min(w, h) * 0.9f;
        tile.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        paint.setColorFilter(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + alpha + hex));
        if ("circle".equalsIgnoreCase(iconType)) {
            canvas.drawCircle(tile.centerX(), tile.centerY(), side / 2f, paint);
        } else if ("square".equalsIgnoreCase(iconType)) {
            canvas.drawRect(tile, paint);
        } else {
            canvas.drawRoundRect(tile, cornerPx, cornerPx, paint);
        }
        if (bitmap != null) {
            // The icon fills 60% of the tile, keeping its own proportions.
            float scale = Math.min(side * 0.6f / bitmap.getWidth(), side * 0.6f / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            iconRect.set(tile.centerX() - iw / 2f, tile.centerY() - ih / 2f, tile.centerX() + iw / 2f, tile.centerY() + ih / 2f);
            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + iconColor), PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, iconRect, paint);
            paint.setColorFilter(null);
        }
    }
}
