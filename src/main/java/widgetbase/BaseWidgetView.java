package widgetbase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import java.util.ArrayList;

import common.AppConfig;
import common.WidgetSettings;
import listeners.MusicListener;

/**
 * A home-screen widget: a canvas-drawn View that is its own touch listener. In edit mode a touch
 * drags it to another cell; attached widgets are the ones that the launcher's listener roles reach.
 */
public abstract class BaseWidgetView extends View implements View.OnTouchListener {
    /**
     * This list is shared by every widget. It is filled on attach and emptied on detach, and holds
     * each widget only while it is attached.
     */
    public static final ArrayList<BaseWidgetView> attachedWidgets = new ArrayList<>();

    public Context context;
    public WidgetSettings settings;
    public WidgetType widgetType;
    /** The whole view; sized to the cell span that the launcher gives, reset by onDraw. */
    public final RectF frame;
    public float unitSize;
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public BaseWidgetView(Context context, WidgetSettings settings) {
        super(context);
        this.context = context;
        this.settings = settings;
        // With null settings the frame stays empty at 0 × 0 until onDraw resets it.
        frame = settings == null ? new RectF() : new RectF(0, 0, settings.width, settings.height);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted with scaledDensity, so the text follows the user's font size.
        labelPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        overlayPaint.setStyle(Paint.Style.STROKE);
        // The frame is inset by 2 px, which is half of this 4 px stroke, so the whole stroke stays
        // inside the view.
        overlayPaint.setStrokeWidth(4);
        overlayPaint.setColor(Color.RED);
        // Keeps the whole gesture on the widget (else the page takes it after ACTION_DOWN), so the
        // widget's onTouch also gets the ACTION_UP that ends a tap.
        setClickable(true);
        // This runs from the constructor before the subclass's field initializers, so an override
        // must not rely on them.
        setViewType();
    }

    /** Sets {@link #widgetType}. */
    public abstract void setViewType();

    /** Drawn last: the edit-mode frame. */
    public void drawOverlay(Canvas canvas) {
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, overlayPaint);
        }
    }

    /** In edit mode, drags the widget and drops it on the nearest cell. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!Launcher.instance.getWorkspace().getInEditMode()) {
            // Returning false lets the view's own touch and click handling run.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the moving translation does not shift the
                // reference point.
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
                // The translation is reset first, and moveItem gets the whole drag distance from
                // the down point.
                setTranslationX(0);
                setTranslationY(0);
                Launcher.instance.getWorkspace().moveItem(this, settings, event.getRawX() - downX, event.getRawY() - downY);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedWidgets.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedWidgets.remove(this);
        // Once detached, a music widget is taken off the controller so that it no longer receives
        // updates.
        if (this instanceof MusicListener) {
            AppConfig.getInstance().musicController.removeListener((MusicListener) this);
        }
    }
}
