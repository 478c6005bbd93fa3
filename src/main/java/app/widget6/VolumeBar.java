/*
 * Draws a vertical media volume bar: a themed background, a white fill rising from the bottom in
 * proportion to STREAM_MUSIC's level over its maximum, and a volume icon picked by level. create
 * sets up every field and writes the accent colour and corner radius into static theme.WidgetTheme
 * fields, which onDraw reads, so the most recently created bar sets them for all bars. While the
 * bar is attached, a broadcast receiver re-reads the level on volume changes and requests a
 * redraw. The maximum is read only once, in create.
 */
package app.widget6;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import drawing.TextUtils2;

public final class VolumeBar extends shape.ShapeWidget {

    /**
     * Eight values, one x,y pair per corner going clockwise from top-left as Android round-rect
     * radii arrays take them: square top corners and bottom corners of the given radius.
     */
    public static float[] roundBottomRadii(float radius) {
        return new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius};
    }
    /**
     * The top corners use topRadius from the last onDraw and the bottom corners use the shared
     * cornerRadius; only the near-full fill uses this.
     */
    private float[] getCornerRad(){
        return new float[]{topRadius, topRadius, topRadius, topRadius, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius};
    }
    public VolumeBar(Context context) {
        super(context);
    }

    /**
     * Makes the media volume bar at width x height px: its level and maximum are STREAM_MUSIC's,
     * its background the launcher's theme colour.
     */
    public static VolumeBar create(Context context, int width, int height) {
        VolumeBar bar = new VolumeBar(context);
        bar.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bar.frame = new RectF(0, 0, width, height);
        bar.fillBounds = new RectF();
        bar.clipPath = new Path();
        bar.lowerBounds = new RectF();
        bar.upperBounds = new RectF();
        bar.zeroIcon = context.getDrawable(R.drawable.volume_zero);
        bar.lowIcon = context.getDrawable(R.drawable.volume_low);
        bar.midIcon = context.getDrawable(R.drawable.volume_mid);
        bar.highIcon = context.getDrawable(R.drawable.volume_high);
        bar.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bar.maxLevel = bar.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        bar.level = bar.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // onDraw prepends '#' to this value before parsing it with Color.parseColor.
        theme.WidgetTheme.colorHex = Launcher.instance.getAccentColor();
        // A quarter of the width, so that a full bar's top corners match its bottom ones.
        theme.WidgetTheme.cornerRadius = width / 4f;
        return bar;
    }

    /** Redraws the bar when the media volume changes while it is shown. */
    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateVolume();
        }
    };

    public void updateVolume() {
        // Only the level is re-read; maxLevel keeps the value it got in create.
        level = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on every detach; unregisterReceiver throws
        // IllegalArgumentException if the two calls fall out of pairing.
        getContext().registerReceiver(volumeReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
        updateVolume();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(volumeReceiver);
        super.onDetachedFromWindow();
    }

    public RectF fillBounds;
    public Path clipPath;

    public int maxLevel;
    public float level;
    public float topRadius;
    public float slack;
    public float iconSize;
    public float fillHeight;
    public float remainder;
    public float fullHeight;
    public Drawable zeroIcon, lowIcon, midIcon, highIcon;

    public RectF lowerBounds, upperBounds;
    public AudioManager audioManager;

    public Paint paint;
    public RectF frame;




    public Drawable getIconForLevel(int currentLevel) {
        // A level of 0 picks the zero icon, 1 to 4 low, 5 to 10 mid and above 10 high; negative
        // levels fall through to the final mid case.
        if (currentLevel == 0) {
            return zeroIcon;
        } else if (currentLevel > 0 && currentLevel < 5) {
            return lowIcon;
        } else if (currentLevel >= 5 && currentLevel <= 10) {
            return midIcon;
        } else if (currentLevel > 10) {
            return highIcon;
        } else {
            return midIcon;
        }
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.parseColor(("#" + theme.WidgetTheme.colorHex)));
        RectF fr = frame;
        drawBackground(canvas, paint, fr, null);
        fillBounds.set(fr.left, fr.top, fr.right, fr.bottom);

        paint.setColor(Color.parseColor("#00000000"));
        canvas.drawRoundRect(fillBounds, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius, paint);

        fullHeight = fillBounds.height();
        // The fill height is the level's share of the full height: 300 px with a maximum of 15 and
        // a level of 6 gives 120 px. A maxLevel of 0 makes this value non-finite.
        fillHeight = fullHeight / maxLevel * level;
        paint.setColor(Color.parseColor("#ffffff"));

        slack = fullHeight - fillHeight;
        // topRadius shrinks by the empty height above the fill: a full bar 80 px wide gives 20,
        // equal to cornerRadius because frame is the width passed to create.
        topRadius = fillBounds.width() / 4f - slack;
        // remainder is 100 minus the fill height in px and serves as the bottom corner radius of
        // the narrow fill; a 15 px fill gives 85.
        remainder = 100 - fillHeight;

        clipPath.reset();
        if (fillHeight < TextUtils2.heightPercent(fillBounds, 7f, 100f))
        {
            // Very low level: draw a narrower fill
            clipPath.reset();
            // The inset on each side is 16% of the width less the fill height: 80 px wide and 10
            // px filled gives 2.8 px on each side, and the inset shrinks as the fill grows.
            float remain = fillBounds.width() * 16f / 100f - fillHeight;
            upperBounds.set(fillBounds.left + remain, fillBounds.bottom - fillHeight, fillBounds.right - remain, fillBounds.bottom);
            fillPath(clipPath, paint, upperBounds, roundBottomRadii(remainder), canvas);

        } else if (fillHeight < TextUtils2.heightPercent(fillBounds, 92f, 100f))
        {
            // Middle range: a full-width fill with square top corners and bottom corners that
            // match the background's.
            lowerBounds.set(fillBounds.left, fillBounds.bottom - fillHeight, fillBounds.right, fillBounds.bottom);
         fillPath(clipPath, paint, lowerBounds, roundBottomRadii(theme.WidgetTheme.cornerRadius), canvas);
        }
        else {

            // Near full, the top corners are rounded too, by topRadius.
            lowerBounds.set(fillBounds.left, fillBounds.bottom - fillHeight, fillBounds.right, fillBounds.bottom);
            fillPath(clipPath, paint, lowerBounds, getCornerRad(), canvas);
        }

        // The icon is a square 40% of the bar's width, centred horizontally, and the level is cut
        // to an int to choose it.
        iconSize = fillBounds.width() * 0.4f;
        Drawable currentIcon = getIconForLevel((int) level);



        currentIcon.setBounds((int) (fillBounds.centerX() - iconSize / 2), (int) (TextUtils2.heightPercent(frame, 80f, 100f) - iconSize / 2), (int) (fillBounds.centerX() + iconSize / 2), (int) (TextUtils2.heightPercent(frame, 80f, 100f) + iconSize / 2));


        getIconForLevel((int) level).draw(canvas);
    }



}
