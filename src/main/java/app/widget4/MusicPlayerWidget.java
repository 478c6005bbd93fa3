/*
 * Draws a music-player widget panel with the song title, the artist and three icons: previous,
 * play or pause, and next. State comes from the musicController held by the AppConfig singleton.
 * The constructor copies the current title, artist and progress, and later changes arrive through
 * the three listener callbacks, which repaint only while the widget is attached. onDraw recomputes
 * every box from the view size on each pass, and onTouch hit-tests the down point against the
 * boxes from the last draw. A hit calls the matching controller action, opens a song list page
 * once audio-read permission is granted, or seeks to a percentage. Preview widgets neither
 * register with the controller nor handle touches.
 */
package app.widget4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.DrawHelpers;
import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import drawables.DrawableTint;

import drawing.TextUtils2;

import helpers.PermissionHelper;

import java.util.ArrayList;

import listeners.MusicListener;

import music.JsonConverter;
import music.MusicController;
import music.PlaybackListener;

import permissions.PermissionRequester;

import resources.DrawableLoader;

import common.AppConfig;
import common.WidgetSettings;
import common.WidgetUtils;

import widgetbase.BaseWidgetView;
import widgetbase.WidgetType;

public final class MusicPlayerWidget extends BaseWidgetView implements MusicListener, PlaybackListener {
    /**
     * Recomputed on each draw as 40% of the panel height; it sets the side of all three icon
     * boxes.
     */
    public float iconSize;
    public float touchDownX;
    public float touchDownY;
    /**
     * Inset applied to the previous and next icons only, so they draw smaller than the play/pause
     * icon in boxes of the same size.
     */
    public int iconPadding;
    public boolean isPlaying;
    public boolean isAttached;
    public String songTitle = "Unknown";
    public String artistName = "Unknown";
    public final Paint paint;
    public final TextPaint titlePaint;
    public final TextPaint artistPaint;
    public final RectF panelRect;
    public final RectF playRect;
    public final RectF previousRect;
    public final RectF nextRect;
    public final RectF titleRect;
    public final RectF artistRect;
    public final RectF songListRect;
    public final RectF seekBarRect;
    public final Drawable playIcon;
    public final Drawable pauseIcon;
    public final Drawable nextIcon;
    public final Drawable previousIcon;
    /**
     * Percentage from the controller at construction; a seek tap replaces it with a value from 0
     * to 99 before passing it to seekTo.
     */
    public int progress;

    public MusicPlayerWidget(Context context, WidgetSettings widgetSettings, boolean ignoredFlag, boolean preview) {
        super(context, widgetSettings);
        // Only live widgets take touches and subscribe to controller updates; a preview stays at
        // the values copied below.
        if (!preview) {
            setOnTouchListener(this);
            AppConfig.getInstance().musicController.addListener(this);
        }
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A bold version of the asset font, shared by the title and artist paints.
        Typeface typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);
        this.titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.titlePaint.setColor(Color.parseColor("#ffffff"));
        this.titlePaint.setTextAlign(Paint.Align.LEFT);
        this.titlePaint.setTypeface(typeface);
        // Text sizes come from whatever height frame holds while the constructor runs. onDraw does
        // not rescale them.
        this.titlePaint.setTextSize(this.frame.height() * 0.275f);
        this.artistPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.artistPaint.setTextAlign(Paint.Align.LEFT);
        this.artistPaint.setColor(Color.parseColor("#d9d9d9"));
        this.artistPaint.setTextSize(this.frame.height() * 0.205f);
        this.artistPaint.setTypeface(typeface);
        this.panelRect = new RectF();
        this.playRect = new RectF();
        this.previousRect = new RectF();
        this.nextRect = new RectF();
        this.titleRect = new RectF();
        this.artistRect = new RectF();
        this.songListRect = new RectF();
        this.seekBarRect = new RectF();
        this.playIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.play, context.getTheme());
        this.pauseIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.pause, context.getTheme());
        this.nextIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.next, context.getTheme());
        this.previousIcon = DrawableLoader.getDrawable(context.getResources(), R.drawable.previous, context.getTheme());
        // The current song is copied in so the widget has text before any callback arrives.
        // isPlaying is not copied, so the play icon shows until a callback reports the state.
        this.songTitle = AppConfig.getInstance().musicController.songTitle;
        this.artistName = AppConfig.getInstance().musicController.artistName;
        this.progress = AppConfig.getInstance().musicController.progressPercent;
    }

    @Override
    public final void setAccentColor(String color) {
    }

    @Override
    public final void onPlayStateChanged(boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void onProgressChanged(int currentPos, boolean isPlaying) {
        this.isPlaying = isPlaying;
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void onSongChanged(String songTitle, String artistName, boolean isPlaying) {
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.isPlaying = isPlaying;
        if (this.isAttached) {
            invalidate();
        }
    }

    @Override
    public final void setViewType() {
        this.widgetType = WidgetType.MUSIC_PLAYER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isAttached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // The attached flag is cleared before the base detach runs, so callbacks arriving
        // afterwards stop calling invalidate.
        this.isAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame is reset to the view's size on every draw, and all boxes below derive from it.
        this.frame.set(0.0f, 0.0f, getWidth(), getHeight());
        // The panel starts 5% in from the left and 10% down. For example, a 500x200 widget gives
        // left = 25 and top = 20.
        this.panelRect.left = this.frame.width() * 0.05f;
        this.panelRect.top = this.frame.height() * 0.1f;
        this.panelRect.right = DrawHelpers.offsetByWidth(this.frame, 0.9f, this.panelRect.left);
        this.panelRect.bottom = TextUtils2.offsetByHeight(this.frame, 0.8f, this.panelRect.top);
        // For example, an 80 px tall panel gives iconSize = 32, so each icon box is 32x32 centred
        // on the panel's vertical middle.
        this.iconSize = this.panelRect.height() * 0.4f;
        // Play sits at the 0.855 fraction across the panel, with previous at 0.755 and next at
        // 0.955. Each box is centred on its point by subtracting and adding half of iconSize.
        this.playRect.left = (DrawHelpers.offsetByWidth(this.panelRect, 0.855f, this.panelRect.left) - this.iconSize / 2.0f);
        this.playRect.top = (this.panelRect.centerY() - this.iconSize / 2.0f);
        this.playRect.right = (DrawHelpers.offsetByWidth(this.panelRect, 0.855f, this.panelRect.left) + this.iconSize / 2.0f);
        this.playRect.bottom = (this.panelRect.centerY() + this.iconSize / 2.0f);
        this.nextRect.left = (DrawHelpers.offsetByWidth(this.panelRect, 0.955f, this.panelRect.left) - this.iconSize / 2.0f);
        this.nextRect.top = (this.panelRect.centerY() - this.iconSize / 2.0f);
        this.nextRect.right = (DrawHelpers.offsetByWidth(this.panelRect, 0.955f, this.panelRect.left) + this.iconSize / 2.0f);
        this.nextRect.bottom = (this.panelRect.centerY() + this.iconSize / 2.0f);
        this.previousRect.left = (DrawHelpers.offsetByWidth(this.panelRect, 0.755f, this.panelRect.left) - this.iconSize / 2.0f);
        this.previousRect.top = (this.panelRect.centerY() - this.iconSize / 2.0f);
        this.previousRect.right = (DrawHelpers.offsetByWidth(this.panelRect, 0.755f, this.panelRect.left) + this.iconSize / 2.0f);
        this.previousRect.bottom = (this.panelRect.centerY() + this.iconSize / 2.0f);
        this.paint.setColor(Color.WHITE);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.RED);
        // The title box covers from 0.025 to 0.6 of the panel width and ends at the panel's
        // vertical centre, leaving the right side to the icons.
        this.titleRect.left = DrawHelpers.offsetByWidth(this.panelRect, 0.025f, this.panelRect.left);
        this.titleRect.top = TextUtils2.offsetByHeight(this.panelRect, 0.2f, this.panelRect.top);
        this.titleRect.right = DrawHelpers.offsetByWidth(this.panelRect, 0.6f, this.panelRect.left);
        this.titleRect.bottom = this.panelRect.centerY();
        // Long titles lose characters from the middle and get an ellipsis there, so the start and
        // end stay readable within the box width.
        String ellipsize = TextUtils.ellipsize(songTitle, this.titlePaint, this.titleRect.width(), TextUtils.TruncateAt.MIDDLE).toString();
        float width = this.titleRect.left;
        float centerY = this.titleRect.centerY();
        float descent = this.titlePaint.descent();
        // Subtracting half of ascent plus descent centres the glyphs on the box's middle. For
        // example, with ascent -30 and descent 8, the baseline lands at centerY + 11.
        canvas.drawText(ellipsize, width, centerY - ((this.titlePaint.ascent() + descent) / 2.0f), this.titlePaint);
        this.paint.setColor(Color.GRAY);
        this.artistRect.left = this.titleRect.left;
        // The artist box copies the title box's horizontal extent and is placed below the title
        // bottom. Its top and bottom come from the 0.05 panel-height fraction applied to the title
        // bottom, and to the title bottom plus the title height.
        this.artistRect.top = TextUtils2.offsetByHeight(this.panelRect, 0.05f, this.titleRect.bottom);
        this.artistRect.right = this.titleRect.right;
        this.artistRect.bottom = TextUtils2.offsetByHeight(this.panelRect, 0.05f, this.titleRect.bottom + this.titleRect.height());
        String ellipsize2 = TextUtils.ellipsize(artistName, this.artistPaint, this.artistRect.width(), TextUtils.TruncateAt.MIDDLE).toString();
        float f = this.artistRect.left;
        float centerY2 = this.artistRect.centerY();
        float descent2 = this.artistPaint.descent();
        canvas.drawText(ellipsize2, f, centerY2 - ((this.artistPaint.ascent() + descent2) / 2.0f), this.artistPaint);
        // 27.5% of the icon size, truncated to int. For example, 32 px icons give 8 px, so
        // previous and next draw at 24 px, inset 4 px on each side.
        this.iconPadding = (int) (this.iconSize * 0.275f);
        // Pause is drawn while playing and play otherwise, both in the same play box. A null
        // drawable is skipped rather than drawn.
        if (this.isPlaying) {
            if (this.pauseIcon != null) {
                // Translating to the box corner lets setBounds start at 0,0; restore undoes the
                // translation before the next icon.
                canvas.save();
                canvas.translate(this.playRect.left, this.playRect.top);
                // The box width is used for both sides; the boxes are square, so the icon fills
                // them exactly.
                this.pauseIcon.setBounds(0, 0, (int) this.playRect.width(), (int) this.playRect.width());
                // Mutating first gives this drawable its own state, so the tint does not spread to
                // other drawables loaded from the same resource.
                Drawable tinted = this.pauseIcon.mutate();
                DrawableTint.setTint(tinted, Color.parseColor("#d9d9d9"));
                tinted.draw(canvas);
                canvas.restore();
            }
        } else if (this.playIcon != null) {
            canvas.save();
            canvas.translate(this.playRect.left, this.playRect.top);
            this.playIcon.setBounds(0, 0, (int) this.playRect.width(), (int) this.playRect.width());
            Drawable tinted = this.playIcon.mutate();
            DrawableTint.setTint(tinted, Color.parseColor("#d9d9d9"));
            tinted.draw(canvas);
            canvas.restore();
        }
        if (this.previousIcon != null) {
            canvas.save();
            // The half-padding offset, paired with bounds shrunk by the full padding, keeps the
            // smaller icon centred in its box.
            canvas.translate(this.previousRect.left + this.iconPadding / 2.0f, this.previousRect.top + this.iconPadding / 2.0f);
            this.previousIcon.setBounds(0, 0, (int) this.previousRect.width() - this.iconPadding, (int) this.previousRect.width() - this.iconPadding);
            Drawable tinted = this.previousIcon.mutate();
            DrawableTint.setTint(tinted, Color.parseColor("#d9d9d9"));
            tinted.draw(canvas);
            canvas.restore();
        }
        if (this.nextIcon != null) {
            canvas.save();
            canvas.translate(this.nextRect.left + this.iconPadding / 2.0f, this.nextRect.top + this.iconPadding / 2.0f);
            this.nextIcon.setBounds(0, 0, (int) this.nextRect.width() - this.iconPadding, (int) this.nextRect.width() - this.iconPadding);
            Drawable tinted = this.nextIcon.mutate();
            DrawableTint.setTint(tinted, Color.parseColor("#d9d9d9"));
            tinted.draw(canvas);
            canvas.restore();
        }
        // The overlay is drawn after all content so it sits on top.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Launcher.Companion.getClass();
        // In workspace edit mode the base class gets the touch and none of the player controls
        // respond.
        if (Launcher.instance.getWorkspace().getInEditMode()) {
            return super.onTouch(view, event);
        }
        switch (event.getAction()) {
            case 0:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                break;
            case 1:
                float f = event.getX();
                float f2 = event.getY();

                // Only a confirmed tap acts, and the down point decides the target. Boxes are
                // tested in order: play, previous, next, song list, seek bar. The first match
                // wins, and edge points do not count.
                if (WidgetUtils.isTap(this.touchDownX, f, this.touchDownY, f2, false, false)) {
                    if (this.touchDownX > this.playRect.left && this.touchDownX < this.playRect.right && this.touchDownY > this.playRect.top && this.touchDownY < this.playRect.bottom) {
                        // The widget does not change isPlaying itself; it waits for the
                        // controller's play-state callback.
                        AppConfig.getInstance().musicController.togglePlayPause();
                        break;
                    } else if (this.touchDownX > this.previousRect.left && this.touchDownX < this.previousRect.right && this.touchDownY > this.previousRect.top && this.touchDownY < this.previousRect.bottom) {
                        AppConfig.getInstance().musicController.skipToPrevious();
                        break;
                    } else if (this.touchDownX > this.nextRect.left && this.touchDownX < this.nextRect.right && this.touchDownY > this.nextRect.top && this.touchDownY < this.nextRect.bottom) {
                        AppConfig.getInstance().musicController.skipToNext();
                        break;
                    } else if (this.touchDownX > this.songListRect.left && this.touchDownX < this.songListRect.right && this.touchDownY > this.songListRect.top && this.touchDownY < this.songListRect.bottom) {
                        // Open the song list, asking for audio access first if it is missing
                        MusicController musicController = AppConfig.getInstance().musicController;
                        // Edit mode is checked again here before opening the list or asking for
                        // permission.
                        if (!Launcher.instance.getWorkspace().getInEditMode()) {
                            int sdkInt = Build.VERSION.SDK_INT;
                            ArrayList songs = musicController.songs;
                            Context controllerContext = musicController.context;
                            // On Android 13 (TIRAMISU) and later, audio access needs
                            // READ_MEDIA_AUDIO; older versions use READ_EXTERNAL_STORAGE.
                            if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
                                if (PermissionHelper.checkPermission(controllerContext, "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                    // Without the permission this tap only requests it, with
                                    // request code 23; the list is not opened until a later tap
                                    // finds the permission granted.
                                    PermissionRequester.requestPermissions(Launcher.instance, new String[]{"android.permission.READ_MEDIA_AUDIO"}, 23);
                                } else {
                                    // The controller's song list is serialised to JSON and passed
                                    // with the page name "SONG_LIST".
                                    WidgetUtils.openPage(new JsonConverter().toJson(songs), "SONG_LIST");
                                }
                            } else if (PermissionHelper.checkPermission(controllerContext.getApplicationContext(),
                                    "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                // On older versions the permission is checked against the
                                // application context of the controller's context.
                                PermissionRequester.requestPermissions(Launcher.instance, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 23);
                            } else {
                                WidgetUtils.openPage(new JsonConverter().toJson(songs), "SONG_LIST");
                            }
                        }
                        break;
                    } else if (this.touchDownX > this.seekBarRect.left && this.touchDownX < this.seekBarRect.right && this.touchDownY > this.seekBarRect.top && this.touchDownY < this.seekBarRect.bottom) {
                        // Seeking is ignored while paused.
                        if (this.isPlaying) {
                            // The percentage is the tap's distance from the bar's left edge
                            // divided by one hundredth of its width, then truncated. For example,
                            // a 200 px bar tapped 50 px in gives 50 / 2 = 25.
                            this.progress = (int) ((this.touchDownX - this.seekBarRect.left) / (this.seekBarRect.width() / 100.0f));
                            AppConfig.getInstance().musicController.seekTo(this.progress);
                        }
                        break;
                    }
                }
                break;
        }
        // The method returns false on every path outside edit mode.
        return false;
    }
}
