/*
 * Draws a three-button music control (previous, play or pause, next) and forwards taps to the
 * shared music controller from AppConfig. The button rects are rebuilt from the view size on every
 * onDraw, and onTouch tests the tap's start point against them. Playback callbacks store the play
 * state and repaint while attached, which switches the centre icon between the play and pause
 * drawables. In preview no listener is registered and touches are ignored.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import music.PlaybackListener;

import listeners.MusicListener;

import common.AppConfig;
import common.WidgetSettings;
import common.WidgetUtils;
import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

import resources.DrawableLoader;

public final class MusicPlayerWidget extends BaseWidgetView implements MusicListener, PlaybackListener {
    public final RectF bounds;
    public final RectF playRect;
    public final RectF previousRect;
    public final RectF nextRect;
    public final Drawable playIcon;
    public final Drawable pauseIcon;
    public final Drawable nextIcon;
    public final Drawable previousIcon;
    /**
     * Holds the inset, in pixels, of the previous and next icons. It is recomputed in onDraw
     * before use.
     */
    public int iconPadding;
    /**
     * Chooses between the pause icon (while playing) and the play icon. It is written by the three
     * playback callbacks.
     */
    public boolean playing;
    public boolean attached;    public float touchX, touchY;

    /**
     * First holds the side of the square button rects, then is reassigned in onDraw as the basis
     * for the icon padding.
     */
    public float buttonSize;
    public MusicPlayerWidget(Context context, WidgetSettings setting, boolean isRound, boolean preview) {
        super(context, setting);

        if (!preview) {
            setOnTouchListener(this);
            // The widget registers with the controller only outside preview; the base class removes
            // it on detach.
            AppConfig.getInstance().musicController.addListener(this);
        }
        bounds = new RectF();
        playRect = new RectF();
        previousRect = new RectF();
        nextRect = new RectF();
        playIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.play, context.getTheme());
        pauseIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.pause, context.getTheme());
        nextIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.next, context.getTheme());
        previousIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.previous, context.getTheme());

    }

    @Override
    public final void setAccentColor(String color) {
        // The colour argument is ignored, since all icons are tinted white. Only a repaint is
        // requested.
        if (attached)
            invalidate();

    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
        // Stores the state and repaints only while attached.
        this.playing = playing;
        if (attached)
            invalidate();
    }

    @Override
    public final void setViewType() {
        //widget type
        super.widgetType = WidgetType.MUSIC_PLAYER;
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // attached is cleared before the base class's detach work, so callbacks arriving during
        // detach do not invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF visibleRect = frame;
        visibleRect.set(0, 0, getWidth(), getHeight());

        // For example, a 400×200 view gives bounds (20, 70, 340, 180), so the buttons are 0.8 ×
        // 110 = 88 px squares.
        bounds.left = visibleRect.width() * 0.05f;
        bounds.top = visibleRect.height() * 0.35f;
        bounds.right = bounds.left + visibleRect.width() * 0.8f;
        bounds.bottom = bounds.top + visibleRect.height() * 0.55f;
        buttonSize = bounds.height() * 0.8f;
        // In the example, the play rect is centred at (180, 125), spanning x 136 to 224 and y 81
        // to 169. Previous sits at x 20 to 108, and next at x 252 to 340, all sharing the same top
        // and bottom.
        playRect.set(bounds.centerX() - buttonSize / 2, bounds.centerY() - buttonSize / 2, bounds.centerX() + buttonSize / 2, bounds.centerY() + buttonSize / 2);
        previousRect.set(bounds.left, playRect.top, bounds.left + buttonSize, playRect.bottom);
        nextRect.set(bounds.right - buttonSize, playRect.top, bounds.right, playRect.bottom);
        // The rects are already fixed, so this reuse only sets the padding base: 0.14 × 110 = 15.4
        // px in the example.
        buttonSize = bounds.height() * 0.14f;
        iconPadding = (int) (buttonSize * 0.55f);

        if (playing) {
            if (pauseIcon != null) {
                canvas.save();
                canvas.translate(playRect.left, playRect.top);
                // The centre icon fills its whole square. Drawing happens after translating the
                // canvas, so the bounds start at 0,0.
                pauseIcon.setBounds(0, 0, (int) playRect.width(), (int) playRect.width());
                WidgetUtils.tintDrawable(pauseIcon, Color.parseColor("#FFFFFF")).draw(canvas);
                canvas.restore();
            }
        } else {
            if (playIcon != null) {
                canvas.save();
                canvas.translate(playRect.left, playRect.top);
                playIcon.setBounds(0, 0, (int) playRect.width(), (int) playRect.width());
                WidgetUtils.tintDrawable(playIcon, Color.parseColor("#FFFFFF")).draw(canvas);
                canvas.restore();
            }
        }
        // The padding used for the side icons is (int)(15.4 × 0.6) = 9 px in the example. Each
        // icon is then drawn 79 px square, shifted in by 4.5 px.
        iconPadding = (int) (buttonSize * 0.6f);
        if (previousIcon != null) {
            canvas.save();
            canvas.translate(previousRect.left + iconPadding / 2f, previousRect.top + iconPadding / 2f);
            previousIcon.setBounds(0, 0, (int) previousRect.width() - iconPadding, (int) previousRect.width() - iconPadding);
            WidgetUtils.tintDrawable(previousIcon, Color.parseColor("#FFFFFF")).draw(canvas);
            canvas.restore();
        }

        if (nextIcon != null) {
            canvas.save();
            canvas.translate(nextRect.left + iconPadding / 2f, nextRect.top + iconPadding / 2f);
            nextIcon.setBounds(0, 0, (int) nextRect.width() - iconPadding, (int) nextRect.width() - iconPadding);
            WidgetUtils.tintDrawable(nextIcon, Color.parseColor("#FFFFFF")).draw(canvas);
            canvas.restore();
        }
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode touches go to the base class, so no playback command is sent.
        if (Launcher.instance.getWorkspace().getInEditMode())
            return super.onTouch(v, event);
        //check if Action is ACTION_DOWN and set the X, Y
        //or if action is ACTION_UP, check the X, Y with range
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP: {
                float endX = event.getX();
                float endY = event.getY();
                if (WidgetUtils.isTap(touchX, endX, touchY, endY, false, false)) {
                    // Each rect is tested with strict bounds against the ACTION_DOWN point. Since
                    // the rects do not overlap, at most one command runs per tap.
                    if (touchX > playRect.left && touchX < playRect.right && touchY > playRect.top && touchY < playRect.bottom)
                        AppConfig.getInstance().musicController.togglePlayPause();
                    else if (touchX > previousRect.left && touchX < previousRect.right && touchY > previousRect.top && touchY < previousRect.bottom)
                        AppConfig.getInstance().musicController.skipToPrevious();
                    else if (touchX > nextRect.left && touchX < nextRect.right && touchY > nextRect.top && touchY < nextRect.bottom)
                        AppConfig.getInstance().musicController.skipToNext();
                }

            }
        }
        // Events are never reported as consumed by this listener.
        return false;
    }

    @Override
    public final void onProgressChanged(int state, boolean playing) {
        // The state code is ignored. Only the playing flag affects what is drawn.
        this.playing = playing;
        if (attached)
            invalidate();
    }

    @Override
    public final void onSongChanged(String track, String album, boolean isPlaying) {
        // The third argument is the play state; this view shows no song text.
        this.playing = isPlaying;
        if (attached)
            invalidate();
    }

}
