/*
 * Checks that the widget page's VolumeBar draws a white fill in proportion to the music volume and
 * redraws after a volume-change broadcast. fill renders the bar at its layout-param size and
 * counts the white pixels down one column. The test compares that count with height × volume / max
 * volume and allows 2 pixels of slack.
 */
package app.widget6;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VolumeBarTest {

    /** The height of the white fill, drawn at the bar's cell size, in the column a quarter in. */
    private static int fill(VolumeBar bar) {
        // The size comes from the layout params because the bar is measured and laid out here by
        // hand.
        int w = bar.getLayoutParams().width, h = bar.getLayoutParams().height, n = 0;
        bar.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(b));
        for (int y = 0; y < h; y++) {
            // Only pixels exactly equal to WHITE count, so anti-aliased edge pixels are left out.
            n += b.getPixel(w / 4, y) == Color.WHITE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void drawsTheMediaVolumeAndRedrawsWhenItChanges() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set before the Launcher is built, so the first drawing should already show
        // 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        FrameLayout page = launcher.getWorkspace().pageViews.get(Workspace.WIDGET_PAGE);
        VolumeBar bar = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            // The last VolumeBar child on the widget page is kept; with none, bar stays null and
            // the next line fails.
            bar = page.getChildAt(i) instanceof VolumeBar ? (VolumeBar) page.getChildAt(i) : bar;
        }
        int h = bar.getLayoutParams().height, max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // If the height were 300 and the max 15, volume 5 would expect about 100 white pixels,
        // give or take 2.
        assertEquals(h * 5f / max, fill(bar), 2);

        // Clearing the flag means the later assertion sees only an invalidation caused by the
        // broadcast.
        shadowOf(bar).clearWasInvalidated();
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        // The volume-change action is broadcast explicitly; the bar must react to it by
        // invalidating and redrawing at the new level.
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(bar).wasInvalidated());
        assertEquals(h * 12f / max, fill(bar), 2);
    }
}
