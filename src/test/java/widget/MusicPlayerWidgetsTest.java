/*
 * Checks the music player widgets of theme variants 3 and 5. A tap on each control must send the
 * matching media key unless the workspace is in edit mode, and a media session's metadata and
 * playback changes must redraw the widgets, switch play to pause, and still show after a workspace
 * reload. launch builds a launcher for a variant and lays its music widget out at its settings
 * size. The widgets' public RectF fields, read by name through reflection, give tap and playCorner
 * the points to press or sample, and playCorner renders the widget into a bitmap to read one
 * pixel.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.onthego.travelmoodslauncher.Launcher;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioManager;

import widgetbase.BaseWidgetView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlayerWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapOnEachControlSendsItsMediaKey() throws Exception {
        ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));
        // Expected keys in tap order. Each tap yields two events, so event i has code codes[i /
        // 2].
        int[] codes = {KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT};
        for (int variant : new int[]{3, 5}) {
            BaseWidgetView w = launch(variant);
            audio.clearDispatchedMediaKeyEvents();
            Launcher.instance.getWorkspace().inEditMode = true;
            // This tap happens in edit mode and must send nothing; the total of 6 below leaves no
            // room for it.
            tap(w, "playRect");
            Launcher.instance.getWorkspace().inEditMode = false;
            for (String control : new String[]{"previousRect", "playRect", "nextRect"}) {
                tap(w, control);
            }
            List<KeyEvent> keys = audio.getDispatchedMediaKeyEvents();
            assertEquals(6, keys.size());
            for (int i = 0; i < 6; i++) {
                assertEquals(codes[i / 2], keys.get(i).getKeyCode());
                // Actions alternate 0 and 1, KeyEvent.ACTION_DOWN then ACTION_UP, so event 3 is
                // the play/pause key going up.
                assertEquals(i % 2, keys.get(i).getAction());
            }
        }
    }

    @Test
    public void sessionChangeRedrawsSongAndPlayPause() throws Exception {
        BaseWidgetView[] widgets = {launch(3), launch(5)};
        // Both widgets must follow this one session once it is added below.
        MediaController session = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(session);
        for (BaseWidgetView w : widgets) {
            // Alpha 0 at the sample point means nothing is drawn there, so the pause square is not
            // showing before playback.
            assertEquals(0, Color.alpha(playCorner(w)));
            shadowOf(w).clearWasInvalidated();
        }
        shadowOf(session).executeOnMetadataChanged(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Song").putString(MediaMetadata.METADATA_KEY_ARTIST, "The Band").build());
        shadowOf(session).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1).build());
        // Runs the updates the session callbacks posted before the widgets are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (BaseWidgetView w : widgets) {
            assertTrue(shadowOf(w).wasInvalidated());
            // An opaque pixel at the sample point means the pause square is drawn.
            assertTrue(Color.alpha(playCorner(w)) > 200);
        }
        // The next song, while music plays, keeps the pause control.
        shadowOf(session).executeOnMetadataChanged(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Next Song").build());
        // No looper idle follows this change, and widgets[1]'s fields are still expected to hold
        // the first song.
        assertTrue(Color.alpha(playCorner(widgets[0])) > 200);
        app.widget4.MusicPlayerWidget panel = (app.widget4.MusicPlayerWidget) widgets[1];
        assertEquals("Blue Song", panel.songTitle);
        assertEquals("The Band", panel.artistName);
        // A rebuilt workspace shows the state that plays now.
        Launcher.instance.reloadWorkspace();
        BaseWidgetView rebuilt = find(Launcher.instance.getWindow().getDecorView(), app.widget4.MusicPlayerWidget.class);
        rebuilt.layout(0, 0, rebuilt.settings.width, rebuilt.settings.height);
        assertTrue(Color.alpha(playCorner(rebuilt)) > 200);
    }

    /** Starts the launcher with the variant and draws its music widget at its cell size. */
    private BaseWidgetView launch(int variant) {
        app.getSharedPreferences("launcher", 0).edit().putInt("theme_variant", variant).commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BaseWidgetView w = find(launcher.getWindow().getDecorView(), variant == 3 ? MusicPlayerWidget.class : app.widget4.MusicPlayerWidget.class);
        w.layout(0, 0, w.settings.width, w.settings.height);
        // Draws once and discards the result, so the widget has been drawn at its size before a
        // test taps or samples it.
        playCorner(w);
        return w;
    }

    /** A point of the play/pause control inside the pause square and outside the play triangle. */
    private static int playCorner(BaseWidgetView w) {
        Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        w.draw(new Canvas(b));
        RectF r = rect(w, "playRect");
        // Samples 70% across and 30% down the play rect. With a rect of (0, 0, 100, 100) that is
        // pixel (70, 30).
        return b.getPixel((int) (r.left + r.width() * 0.7f), (int) (r.top + r.height() * 0.3f));
    }

    private static RectF rect(View w, String name) {
        try {
            // getField finds only public fields, and a missing one fails the test with an
            // AssertionError.
            return (RectF) w.getClass().getField(name).get(w);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View w, String control) {
        RectF r = rect(w, control);
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        // Sends down and up at the rect's centre, 50 ms apart, straight to the widget rather than
        // through the window.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    /**
     * Searches depth-first for the first match in child order. A match is cast to BaseWidgetView,
     * so c must be one of its subclasses.
     */
    private static BaseWidgetView find(View v, Class<?> c) {
        if (c.isInstance(v)) {
            return (BaseWidgetView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseWidgetView f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
