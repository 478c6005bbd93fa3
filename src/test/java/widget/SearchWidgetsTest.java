/*
 * Checks the search bar widget of five theme variants. The launcher must lay it out at its
 * settings size, the drawn bar, label and icon (where present) must show the expected colours in
 * the expected columns, and only a tap inside the bar outside edit mode may start a web search.
 * The parallel arrays are indexed together. Pixels are read from a bitmap the widget draws into,
 * and taps go through the window's root view so they follow the launcher's own touch path.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.onthego.travelmoodslauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import widgetbase.BaseWidgetView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchWidgetsTest {
    // Variant, its "Google" view, bar colour, label colour; the views with a white icon at the bar's right end.
    private static final int[] VARIANTS = {0, 1, 2, 3, 8};
    private static final Class<?>[] VIEWS = {app.widget.CircleLetterView.class, widget2.SearchWidget.class,
            app.widget2.GoogleSearchWidget.class, SearchWidget.class, app.widget7.ExploreSearchView.class};
    private static final int[] BAR = {0xff1ba49c, 0xff89d0ec, 0xff6c81ec, 0xff30303a, 0xffdc373b};
    private static final int[] LABEL = {Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE, Color.WHITE};
    private static final boolean[] ICON = {false, true, true, true, false};

    @Test
    public void drawsBarAtCellSizeAndTapInsideOpensSearch() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < VARIANTS.length; i++) {
            RuntimeEnvironment.getApplication().getSharedPreferences("launcher", 0).edit().putInt("theme_variant", VARIANTS[i]).commit();
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            BaseWidgetView w = (BaseWidgetView) find(launcher.getWindow().getDecorView(), VIEWS[i]);
            // No measure or layout happens here, so the size must come from the launcher's own
            // layout pass.
            int width = w.getWidth(), height = w.getHeight();
            assertEquals(w.settings.width, width);
            assertEquals(w.settings.height, height);
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            w.draw(new Canvas(b));
            // The bar rect is a public field of the view: circleRect for the first view and bounds
            // for the others.
            RectF bar = (RectF) VIEWS[i].getField(i == 0 ? "circleRect" : "bounds").get(w);
            // The bar must cover at least half the widget in each direction, with 1 px allowed for
            // rounding.
            assertTrue(bar.width() >= width / 2f - 1 && bar.height() >= height / 2f - 1);
            // More than 1% of the bar's area must be the bar colour, so a 400 by 100 bar needs
            // over 400 matching pixels.
            assertTrue("bar " + i, count(b, bar, 0, 1, BAR[i]) > bar.width() * bar.height() / 100);
            assertTrue("label " + i, count(b, bar, 0, 0.5f, LABEL[i]) > 20);
            // Only where ICON is true must white appear between 85% and 97% of the bar's width.
            assertTrue("icon " + i, !ICON[i] || count(b, bar, 0.85f, 0.97f, Color.WHITE) > 10);

            // Taps the widget's bottom pixel row at the bar's centre column, and this tap must
            // start nothing.
            tap(w, bar.centerX(), height - 1);
            assertNull(app.getNextStartedActivity());
            launcher.getWorkspace().inEditMode = true;
            tap(w, bar.centerX(), bar.centerY());
            assertNull(app.getNextStartedActivity());
            launcher.getWorkspace().inEditMode = false;
            tap(w, bar.centerX(), bar.centerY());
            assertEquals(Intent.ACTION_WEB_SEARCH, app.getNextStartedActivity().getAction());
        }
    }

    /** A tap at a point of the view, dispatched from the launcher's window. */
    private static void tap(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        // Adding the view's offset in the window turns view coordinates into the root's
        // coordinates.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
    }

    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Pixels near the colour in the rect's columns between the two fractions of its width. */
    private static int count(Bitmap b, RectF r, float from, float to, int color) {
        int n = 0;
        // Scans columns from the from fraction up to, but not including, the to fraction. A bar at
        // left 10 that is 200 wide, scanned from 0.85 to 0.97, covers x 180 to 203.
        for (int x = (int) (r.left + r.width() * from); x < r.left + r.width() * to; x++) {
            for (int y = (int) r.top; y < r.bottom; y++) {
                int p = b.getPixel(x, y);
                // A pixel counts when it is nearly opaque and its red, green and blue together
                // differ from the colour by under 40. Against (100, 100, 100), a pixel (110, 95,
                // 120) differs by 10 + 5 + 20 = 35 and counts.
                if (Color.alpha(p) > 200 && Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 40) {
                    n++;
                }
            }
        }
        return n;
    }
}
