package app.folderpage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import java.util.Locale;

import callbacks.ShapeChangeListener;

/**
 * The darkness (alpha) slider of the folder-colour page: a track from clear to black and a thumb.
 * Dragging along it reports the alpha as two hex digits.
 */
public final class ShapeSelectorView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();
    /** 0 (clear) to 255 (opaque). */
    public int value = 255;
    public ShapeChangeListener listener;

    public ShapeSelectorView(Launcher launcher) {
        super(launcher);
    }

    /** Places the thumb at the alpha given as hex digits ("00" to "FF"). */
    public void setIconShapeValue(String alphaHex) {
        try {
            value = Math.max(0, Math.min(255, Integer.parseInt(alphaHex, 16)));
        } catch (NumberFormatException | NullPointerException e) {
            value = 255;
        }
        invalidate();
    }

    public void setOnDarknessChange(ShapeChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 4f;
        track.set(radius, getHeight() / 2f - radius / 2f, getWidth() - radius, getHeight() / 2f + radius / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new LinearGradient(track.left, 0, track.right, 0, Color.parseColor("#40FFFFFF"), Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(track, radius / 2f, radius / 2f, paint);
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(track, radius / 2f, radius / 2f, paint);
        float x = track.left + track.width() * value / 255f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(x, getHeight() / 2f, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The page scrolls vertically: a drag that starts on the slider stays with it.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float width = track.width() > 0 ? track.width() : getWidth();
                int picked = Math.round((event.getX() - track.left) * 255f / width);
                picked = Math.max(0, Math.min(255, picked));
                if (picked != value) {
                    value = picked;
                    invalidate();
                    if (listener != null) {
                        listener.onDarknessChange(String.format(Locale.ROOT, "%02X", value));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
