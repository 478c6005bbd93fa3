/*
 * Tests app-list loading, taps on icon cells and the hidden-app picker against a Robolectric
 * Launcher. setUp builds a Launcher, makes it the static instance and resets its preferences,
 * AppPrefs and the static label and icon caches. The loading test feeds activities to the
 * LauncherApps shadow and runs DeferredTask on an IconCache. The tap test touches an AppIconView
 * below its icon and then on it, and the picker test clicks adapter rows and saves the selection.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.onthego.travelmoodslauncher.AppPrefs;
import com.onthego.travelmoodslauncher.Launcher;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;

import adapters.AppSelectAdapter;
import app.icons.IconCache;
import app.widget7.DeferredTask;
import common.WidgetSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private Launcher launcher;

    @Before
    public void setUp() {
        launcher = Robolectric.buildActivity(Launcher.class).get();
        Launcher.instance = launcher;
        launcher.iconPack = "SYSTEM";
        launcher.prefs = launcher.getSharedPreferences("launcher", Context.MODE_PRIVATE);
        Launcher.appPrefs = new AppPrefs(launcher.prefs);
        // Both caches are static and survive from one test to the next in the same JVM, so they
        // are cleared to keep results from leaking between tests.
        Launcher.labelCache.clear();
        Launcher.loadedIcons.clear();
    }

    /** Under Robolectric the label falls back to the package name (LauncherActivityInfo.getLabel). */
    private LauncherActivityInfo info(String pkg) throws Exception {
        ActivityInfo a = new ActivityInfo();
        a.packageName = pkg;
        a.name = pkg + ".Main";
        a.applicationInfo = new ApplicationInfo();
        a.applicationInfo.packageName = pkg;
        // LauncherActivityInfo's constructor is not public, so it is reached by reflection with an
        // internal record that wraps the ActivityInfo for the current user.
        Constructor<LauncherActivityInfo> c = LauncherActivityInfo.class.getDeclaredConstructor(Context.class, LauncherActivityInfoInternal.class);
        c.setAccessible(true);
        return c.newInstance(launcher, new LauncherActivityInfoInternal(a, null, Process.myUserHandle()));
    }

    @Test
    public void loadsLaunchableAppsSortedWithoutHidden() throws Exception {
        // Hidden apps are keyed as activity##package, so this hides only Banana.
        launcher.prefs.edit().putStringSet("hidden_apps", Collections.singleton("Banana.Main##Banana")).commit();
        LauncherApps apps = launcher.getSystemService(LauncherApps.class);
        // The apps are added unsorted and in mixed case to exercise the sort.
        for (String pkg : new String[]{"Cherry", "apple", "Banana"}) {
            shadowOf(apps).addActivity(Process.myUserHandle(), info(pkg));
        }
        IconCache cache = new IconCache();
        new DeferredTask(cache, 5).run();
        // Idling the main looper lets any work the task posted there finish before the cache is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The sort ignores case: apple comes before Cherry even though 'C' sorts before 'a' in
        // plain string order.
        assertEquals("apple", cache.apps.get(0).label);
        assertEquals("Cherry", cache.apps.get(1).label);
        assertEquals(2, cache.apps.size());
        // appKeys still lists all three apps, hidden Banana included, while apps leaves Banana
        // out.
        assertEquals(3, cache.appKeys.size());
        assertNotNull(cache.getIcon("apple.Main##apple"));
    }

    @Test
    public void tapOnIconStartsItsApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        WidgetSettings mail = new WidgetSettings();
        mail.setComponent("com.example.mail/com.example.mail.Main");
        AppIconView cell = AppCells.newIconCell(activity, mail, 200, 240);
        frame.addView(cell);
        shadowOf(Looper.getMainLooper()).idle();
        // y lies halfway down the icon below topOffset; x comes from the cell width and icon size.
        float x = cell.viewWidth / 2f + cell.iconSize / 2f, y = cell.topOffset + cell.iconSize / 2f;
        long t = SystemClock.uptimeMillis();
        // The first tap is at y = 230 in a 240-pixel cell, below the icon, and must start nothing.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 230, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 230, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The second tap hits the icon and must start exactly the component set on the
        // WidgetSettings.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.mail/com.example.mail.Main", started.getComponent().flattenToString());
    }

    @Test
    public void pickerClicksToggleRowsAndSaveTheHiddenApps() {
        ArrayList<WidgetSettings> items = new ArrayList<>();
        View[] rows = new View[3];
        AppSelectAdapter adapter = new AppSelectAdapter(items);
        for (int i = 0; i < 3; i++) {
            items.add(new WidgetSettings());
            items.get(i).setComponent("p" + i + "/p" + i + ".Main");
            // Each row keeps its AppSelectHolder as the view tag, which the checks below read
            // back.
            rows[i] = adapter.getView(i, null, new FrameLayout(launcher));
        }
        rows[0].performClick();
        rows[2].performClick();
        assertTrue(items.get(0).selected && items.get(2).selected && !items.get(1).selected);
        // Clicking row 0 again must clear both its selected flag and its checkbox, while row 2
        // stays checked.
        rows[0].performClick();
        assertFalse(items.get(0).selected || ((AppSelectHolder) rows[0].getTag()).checkBox.isChecked());
        assertTrue(((AppSelectHolder) rows[2].getTag()).checkBox.isChecked());
        // Only selected items are saved, and each is stored as activity##package, so "p2/p2.Main"
        // becomes "p2.Main##p2".
        HiddenAppsPicker.saveHidden(items);
        assertEquals(Collections.singleton("p2.Main##p2"), Launcher.appPrefs.getHiddenApps());
    }
}
