/*
 * Checks each theme variant's weather widget against readings written to WeatherService's file. It
 * covers the text the widget draws, that a refresh redraws it with the new reading, that a broken
 * reading leaves the old one drawn, and that a tap opens a web search for the city except in edit
 * mode. The parallel arrays are indexed together by i. start writes the reading and variant,
 * builds the launcher and lays the widget out at its settings size, so draw can render it into a
 * bitmap and collect the text it passes to the canvas.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.LauncherDb;

import java.io.FileWriter;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import weather.WeatherService;
import widgetbase.BaseWidgetView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherWidgetsTest {
    // Theme variant, its weather widget, what its design shows (t temperature, c condition, y city), tap height.
    private static final int[] VARIANTS = {0, 1, 6, 7, 2, 2, 9};
    /**
     * Variant 2 appears twice, at indexes 4 and 5, because two of its views draw weather.
     */
    private static final Class<?>[] VIEWS = {app.widget.WeatherView.class, widget2.WeatherWidget.class,
            app.widget8.WeatherWidget.class, app.clock.WeatherWidget.class, app.widget2.ClockWeatherWidget.class,
            app.widget2.WeatherWidget.class, app.widget5.WeatherWidgetView.class};
    /**
     * Index 6 needs only the condition, so it passes even when it draws no temperature or city.
     */
    private static final String[] SHOWS = {"tc", "tcy", "tcy", "tc", "tcy", "tcy", "c"};
    /**
     * This is a fraction of the widget's height. For example, 0.85 on a 200 px tall widget taps at
     * y 170.
     */
    private static final float[] TAP_Y = {0.3f, 0.5f, 0.3f, 0.3f, 0.85f, 0.5f, 0.5f};
    private final Application app = RuntimeEnvironment.getApplication();
    private Launcher launcher;

    @Test
    public void eachWidgetDrawsTheReadingInForceAndRedrawsAfterRefresh() throws Exception {
        for (int i = 0; i < VIEWS.length; i++) {
            BaseWidgetView w = start(i, "Lisbon", "Clear", 21, "C");
            String a = draw(w);
            check(i, a, "lisbon", "clear", "21°c");
            // Readings are in Celsius, and the unit F converts -3 × 9 / 5 + 32 = 26.6. The widget
            // must draw that as 27°f after lower-casing.
            give("Oslo", "Snow", -3, "F");
            // Clearing the flag first means only an invalidation caused by the refresh can pass
            // the check below.
            shadowOf(w).clearWasInvalidated();
            WeatherRefresh.refresh(launcher);
            assertTrue(VIEWS[i] + " redraws", shadowOf(w).wasInvalidated());
            String b = draw(w);
            check(i, b, "oslo", "snow", "27°f");
            // "21°" catches the old temperature whichever unit letter follows it.
            assertFalse(b.contains("clear") || b.contains("lisbon") || b.contains("21°"));
        }
    }

    @Test
    public void tapInTheWeatherRegionOpensWeatherButNotInEditMode() throws Exception {
        for (int i = 0; i < VIEWS.length; i++) {
            BaseWidgetView w = start(i, "Lima", "Fog", 18, "C");
            draw(w);
            // Edit mode is set directly on the workspace's field, and a tap must then start
            // nothing.
            launcher.getWorkspace().inEditMode = true;
            tap(w, TAP_Y[i]);
            assertNull(shadowOf(app).getNextStartedActivity());
            launcher.getWorkspace().inEditMode = false;
            tap(w, TAP_Y[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(VIEWS[i] + "", Intent.ACTION_WEB_SEARCH, intent.getAction());
            // The search query must carry the city from the reading.
            assertTrue(intent.getStringExtra(SearchManager.QUERY).contains("Lima"));
        }
    }

    @Test
    public void aBrokenReadingLeavesTheLastOne() throws Exception {
        BaseWidgetView w = start(1, "Lisbon", "Clear", 21, "C");
        try (FileWriter f = new FileWriter(WeatherService.readingFile(app))) {
            // temperature=cold is not whole degrees, so WeatherService.current throws an
            // IOException for this file.
            f.write("city=Oslo\ncondition=Snow\ntemperature=cold\nmin=1\nmax=2\n");
        }
        WeatherRefresh.refresh(launcher);
        // The widget must still draw the reading it had before the failed refresh.
        check(1, draw(w), "lisbon", "clear", "21°c");
    }

    private BaseWidgetView start(int i, String city, String condition, int t, String unit) throws Exception {
        give(city, condition, t, unit);
        app.getSharedPreferences("launcher", 0).edit().putInt("theme_variant", VARIANTS[i]).commit();
        if (VIEWS[i] == app.widget2.WeatherWidget.class) { // variant 2 has no "Weather" row of its own
            // Inserts the row into the launcher database before the activity is built, so the
            // workspace has a 3 by 1 row at x 0, y 4 on page 0 to build that widget from.
            try (LauncherDb db = new LauncherDb(app, 2)) {
                db.getWritableDatabase().execSQL("INSERT INTO home (id, type, label, x, y, xspan, yspan, page_index) VALUES ('w', 1, 'Weather', 0, 4, 3, 1, 0)");
            }
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Lets work posted to the main looper within 400 ms run before the widget is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        BaseWidgetView w = (BaseWidgetView) find(launcher.getWindow().getDecorView(), VIEWS[i]);
        // Measures and lays out the widget at the size its settings hold, so draw and tap get a
        // real width and height.
        w.measure(View.MeasureSpec.makeMeasureSpec(w.settings.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(w.settings.height, View.MeasureSpec.EXACTLY));
        w.layout(0, 0, w.settings.width, w.settings.height);
        return w;
    }

    private void give(String city, String condition, int t, String unit) throws Exception {
        try (FileWriter f = new FileWriter(WeatherService.readingFile(app))) {
            // min and max are 2 below and 3 above the temperature, so 21 gives 19 and 24.
            f.write("city=" + city + "\ncondition=" + condition + "\ntemperature=" + t + "\nmin=" + (t - 2) + "\nmax=" + (t + 3) + "\n");
        }
        app.getSharedPreferences("launcher", 0).edit().putString("weather_unit", unit).commit();
    }

    private static void check(int i, String drawn, String city, String condition, String temperature) {
        String shows = SHOWS[i];
        // The condition is always required, while temperature and city are required only when
        // SHOWS[i] has t or y.
        assertTrue(VIEWS[i] + " draws " + drawn, drawn.contains(condition) && (!shows.contains("t") || drawn.contains(temperature))
                && (!shows.contains("y") || drawn.contains(city)));
    }

    /** The texts that the widget draws, lower-cased, one a line. */
    private static String draw(View w) {
        StringBuilder texts = new StringBuilder();
        // Text reaches the result only through these two overrides, which record it and then draw
        // it as usual.
        w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.append(text).append('\n');
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
                texts.append(text).append('\n');
                super.drawTextOnPath(text, path, h, v, paint);
            }
        });
        return texts.toString().toLowerCase();
    }

    private static void tap(View v, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() * y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() * y, 0));
        // Runs the click the tap posted, so the caller can check for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth-first and returns the first instance of c in child order, or
     * null when there is none.
     */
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
}
