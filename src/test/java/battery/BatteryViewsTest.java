/*
 * For theme variants 2, 6 and 8, checks each battery-reporting widget the launcher attaches. Each
 * one must draw the same as a non-live copy told the same level, update on a new battery
 * broadcast, and open the power-usage screen on tap outside edit mode. battery() posts a sticky
 * ACTION_BATTERY_CHANGED and idles, draw() renders a view at its settings size, and told() builds
 * the reference copy. Widgets are picked out as TitleListener instances belonging to the current
 * launcher.
 */
package battery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.WidgetSettings;
import listeners.TitleListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import widgetbase.BaseWidgetView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryViewsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void battery(int level, int scale, boolean charging) {
        // The broadcast is sticky, so a launcher built afterwards still gets the level when it
        // registers; the percentage is level × 100 / scale.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_USB : 0));
        // Idling for 400 ms lets delayed updates posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static Bitmap draw(BaseWidgetView v) {
        int w = v.settings.width, h = v.settings.height;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The same class, not live, told the level (and charging state) straight; the weather widget's texts as the live one's. */
    private static Bitmap told(BaseWidgetView v, int percent, boolean charging) throws Exception {
        // The reference is built through the widget's four-argument constructor with the live
        // view's settings and context.
        BaseWidgetView ref = v.getClass().getConstructor(Context.class, WidgetSettings.class, boolean.class, boolean.class)
                .newInstance(v.getContext(), v.settings, false, true);
        // The reference gets the launcher theme, so its colors match the live view.
        Launcher.instance.applyTheme(ref);
        // Every public non-final String field is copied, so the two bitmaps can differ only in
        // battery state.
        for (Field f : v.getClass().getFields()) {
            if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers())) {
                f.set(ref, f.get(v));
            }
        }
        // Whichever of these public fields a widget class has is set: charging gets the boolean
        // and the others get the percent; missing names are skipped.
        for (String f : new String[]{"level", "percent", "batteryLevel", "charging"}) {
            try {
                ref.getClass().getField(f).set(ref, f.equals("charging") ? (Object) charging : (Object) percent);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return draw(ref);
    }

    @Test
    public void batteryViewsDrawTheBroadcastLevelAndOpenBatteryInfo() throws Exception {
        List<String> seen = new ArrayList<>();
        for (int variant : new int[]{2, 6, 8}) {
            // The theme variant must be stored before the Launcher is built, which reads it at
            // startup.
            app.getSharedPreferences("launcher", 0).edit().putInt("theme_variant", variant).commit();
            battery(70, 100, false);
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            List<BaseWidgetView> views = new ArrayList<>();
            for (BaseWidgetView v : BaseWidgetView.attachedWidgets) {
                // attachedWidgets is static and can still hold widgets from earlier loop passes,
                // so only views whose context is this launcher count.
                if (v instanceof TitleListener && v.getContext() == launcher) {
                    views.add(v);
                    seen.add(v.getClass().getName());
                    assertTrue(v.getClass().getName(), draw(v).sameAs(told(v, 70, false)));
                }
            }
            // 20 of 50 gives 40 percent, now while charging.
            battery(20, 50, true);
            for (BaseWidgetView v : views) {
                Bitmap second = draw(v);
                assertTrue(v.getClass().getName(), second.sameAs(told(v, 40, true)));
                // This proves that the level change really alters the drawing and that the match
                // above is not trivial.
                assertFalse(second.sameAs(told(v, 70, false)));
                for (boolean edit : new boolean[]{true, false}) {
                    launcher.getWorkspace().inEditMode = edit;
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        // The touch lands 30% across and 68% down the widget, sending both down
                        // and up.
                        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.getWidth() * 0.3f, v.getHeight() * 0.68f, 0));
                    }
                    // getNextStartedActivity consumes the intent, so each edit-mode pass sees only
                    // what its own tap started.
                    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    // battery.BatteryView has no tap of its own.
                    assertEquals(edit || v instanceof BatteryView ? null : Intent.ACTION_POWER_USAGE_SUMMARY, started == null ? null : started.getAction());
                }
            }
        }
        // Sorting makes the check independent of attach order: two battery widgets and a weather
        // widget, plus BatteryView three times across the variants.
        seen.sort(null);
        assertEquals(List.of("app.widget2.BatteryWidget", "app.widget7.BatteryWidget", "app.widget8.WeatherWidget",
                "battery.BatteryView", "battery.BatteryView", "battery.BatteryView"), seen);
    }
}
