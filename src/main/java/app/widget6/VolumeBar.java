package app.widget6;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;

import util.TextUtils2;

/**
 * Draws a vertical level bar whose filled height tracks level out of maxLevel, with an icon chosen
 * by the whole-number level.
 */
public final class VolumeBar extends shape.ShapeWidget {

    /**
     * Radii come in top-left, top-right, bottom-right, bottom-left x/y pairs, so only the two
     * bottom corners are rounded.
     */
    public static float[] roundBottomRadii(float radius) {
        return new float[]{0f, 0f, 0f, 0f, radius, radius, radius, radius};
    }
    private float[] getCornerRad(){
        // Top corners use topRadius, which shrinks as the bar empties, so the top only rounds when
        // the fill is close to full.
        return new float[]{topRadius, topRadius, topRadius, topRadius, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius, theme.WidgetTheme.cornerRadius};
    }
    public VolumeBar(Context context) {
        super(context);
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




    /**
     * Levels 1 to 4 are low, 5 to 10 mid, above 10 high; negative levels fall through to the mid
     * icon.
     */
    public Drawable getIconForLevel(int currentLevel) {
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
        // maxLevel of zero gives an infinite or NaN height. Example: 400 px tall, maxLevel 15,
        // level 6 gives 160 px.
        fillHeight = fullHeight / maxLevel * level;
        paint.setColor(Color.parseColor("#ffffff"));

        slack = fullHeight - fillHeight;
        // With a 100 px wide bar and 10 px of slack this is 100/4 - 10 = 15; it turns negative
        // once slack passes a quarter of the width.
        topRadius = fillBounds.width() / 4f - slack;
        // Mixes a fixed 100 with pixel heights, so the value depends on the view size rather than
        // a percentage.
        remainder = 100 - fillHeight;

        clipPath.reset();
        // Below 7% of the height the fill is inset from both sides so its rounded bottom fits the
        // narrow strip.
        if (fillHeight < TextUtils2.heightPercent(fillBounds, 7f, 100f))
        {
            // Very low level: draw a narrower fill
            clipPath.reset();
            // Inset per side is 16% of the width minus the fill height, so the strip widens as the
            // fill grows.
            float remain = fillBounds.width() * 16f / 100f - fillHeight;
            upperBounds.set(fillBounds.left + remain, fillBounds.bottom - fillHeight, fillBounds.right - remain, fillBounds.bottom);
            fillPath(clipPath, paint, upperBounds, roundBottomRadii(remainder), canvas);

        } else if (fillHeight < TextUtils2.heightPercent(fillBounds, 92f, 100f))
        {
            lowerBounds.set(fillBounds.left, fillBounds.bottom - fillHeight, fillBounds.right, fillBounds.bottom);
         fillPath(clipPath, paint, lowerBounds, roundBottomRadii(theme.WidgetTheme.cornerRadius), canvas);
        }
        else {

            lowerBounds.set(fillBounds.left, fillBounds.bottom - fillHeight, fillBounds.right, fillBounds.bottom);
            fillPath(clipPath, paint, lowerBounds, getCornerRad(), canvas);
        }

        iconSize = fillBounds.width() * 0.4f;
        Drawable currentIcon = getIconForLevel((int) level);



        // The icon is a square of 40% of the bar width, centred horizontally and at 80% of the
        // frame height.
        currentIcon.setBounds((int) (fillBounds.centerX() - iconSize / 2), (int) (TextUtils2.heightPercent(frame, 80f, 100f) - iconSize / 2), (int) (fillBounds.centerX() + iconSize / 2), (int) (TextUtils2.heightPercent(frame, 80f, 100f) + iconSize / 2));


        getIconForLevel((int) level).draw(canvas);
    }



}
