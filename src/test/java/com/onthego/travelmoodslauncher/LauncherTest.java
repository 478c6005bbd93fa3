/*
 * Starts the launcher activity under Robolectric on one fixed screen size and checks what it
 * builds: each theme variant's widgets and app icons, that a second start reads the rows the first
 * one saved, and how touch input toggles edit mode, drags a widget, opens the settings pages and
 * turns pages by fling. Every test goes through start, which saves the variant to the "launcher"
 * preferences and installs five apps before building the activity. The tests then read a page's
 * child views through cells.
 */
package com.onthego.travelmoodslauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.database.DatabaseUtils;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.*;
import app.list.AppIconView;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import widgetbase.BaseWidgetView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LauncherTest {
    /**
     * Indexed by theme variant, this holds the widget class names expected on page 0. They are in
     * the sorted order the TreeSet in the first test produces and are joined by single spaces.
     */
    static final String[] WIDGETS = {
        "app.widget.CalendarWidgetView app.widget.CircleLetterView app.widget.DigitalClockView app.widget.WeatherView",
        "widget2.CalendarWidget widget2.DigitalClockWidget widget2.SearchWidget widget2.WeatherWidget",
        "app.widget2.BatteryWidget app.widget2.CalendarWidget app.widget2.ClockWeatherWidget app.widget2.GoogleSearchWidget",
        "widget.DateTimeWidget widget.MusicPlayerWidget widget.SearchWidget",
        "app.widget3.CalendarView app.widget3.DigitalClockView",
        "app.widget4.DateTimeWidget app.widget4.MusicPlayerWidget",
        "app.widget8.DateWidget app.widget8.WeatherWidget",
        "app.clock.ClockWidgetView app.clock.WeatherWidget",
        "app.widget7.BatteryWidget app.widget7.ClockWidget app.widget7.ExploreSearchView app.widget8.DateWidget"};

    /** Starts the launcher for a theme variant on a device with a dialer, a browser, a camera, a gallery and notes. */
    static Launcher start(int variant) {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the variant is in place when the activity built below
        // reads its preferences.
        app.getSharedPreferences("launcher", 0).edit().putInt("theme_variant", variant).commit();
        install("dialer", new IntentFilter(Intent.ACTION_DIAL));
        install("browser", role(Intent.CATEGORY_APP_BROWSER));
        install("camera", new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        install("gallery", role(Intent.CATEGORY_APP_GALLERY));
        // notes gets no role filter, only the launcher entry, so it is an app that answers none of
        // the role intents.
        install("notes", null);
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    static IntentFilter role(String category) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(category);
        return filter;
    }

    /** A launchable app com.t.NAME that also answers its role's intent. */
    static void install(String name, IntentFilter role) {
        ComponentName cn = new ComponentName("com.t." + name, "com.t." + name + ".Main");
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The IfNotPresent form lets a second start in the same test reuse the activity it already
        // added.
        pm.addActivityIfNotPresent(cn);
        pm.addIntentFilterForActivity(cn, role(Intent.CATEGORY_LAUNCHER));
        if (role != null) {
            // Implicit intents resolved to start an activity only match filters that carry the
            // default category, so the role filter needs it.
            role.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(cn, role);
        }
    }

    static List<View> cells(Launcher l, int page) {
        List<View> views = new ArrayList<>();
        // page indexes the workspace's pageViews list, and each child of that page's group is one
        // cell, in child order.
        ViewGroup group = l.getWorkspace().pageViews.get(page);
        for (int i = 0; i < group.getChildCount(); i++) views.add(group.getChildAt(i));
        return views;
    }

    @Test
    public void eachVariantShowsItsWidgetsAndTheDevicesApps() {
        for (int v = 0; v < 9; v++) {
            Launcher l = start(v);
            TreeSet<String> widgets = new TreeSet<>();
            boolean notes = false;
            for (View cell : cells(l, 0)) {
                if (cell instanceof BaseWidgetView) widgets.add(cell.getClass().getName());
                // The notes icon may sit on page 0 or page 1, so both pages are searched and the
                // flag only ever turns true.
                notes |= cell instanceof AppIconView && "com.t.notes".equals(((AppIconView) cell).app.packageName);
            }
            for (View cell : cells(l, 1)) {
                notes |= cell instanceof AppIconView && "com.t.notes".equals(((AppIconView) cell).app.packageName);
            }
            assertEquals(WIDGETS[v], String.join(" ", widgets));
            assertTrue("variant " + v, notes);
            // Every variant must also show a battery view on the widget page, whatever its own
            // widgets are.
            assertTrue(cells(l, Workspace.WIDGET_PAGE).stream().anyMatch(c -> c instanceof battery.BatteryView));
        }
    }

    @Test
    public void aSecondStartReadsTheSavedRows() {
        Launcher first = start(1);
        // This relabels each type-2 row directly in the table, outside the launcher. The second
        // start can then only show 'Kept' by reading those rows back.
        first.getWorkspace().db.getWritableDatabase().execSQL("UPDATE home SET label = 'Kept' WHERE type = 2");
        long rows = DatabaseUtils.queryNumEntries(first.getWorkspace().db.getReadableDatabase(), "home");
        Launcher second = start(1);
        // The count must not change, so the second start may not add rows to the table it finds.
        assertEquals(rows, DatabaseUtils.queryNumEntries(second.getWorkspace().db.getReadableDatabase(), "home"));
        // This relies on the first cell of page 1 being an app icon built from a type-2 row.
        assertEquals("Kept", ((AppIconView) cells(second, 1).get(0)).app.label);
    }

    @Test
    public void aLongPressTogglesEditModeWhereADraggedWidgetKeepsItsNewCell() {
        Launcher l = start(1);
        Workspace w = l.getWorkspace();
        w.pageViews.get(0).performLongClick();
        assertTrue(w.getInEditMode());
        BaseWidgetView widget = (BaseWidgetView) cells(l, 0).stream()
                .filter(c -> c instanceof BaseWidgetView && ((BaseWidgetView) c).settings.x > 0).findFirst().get();
        int x = widget.settings.x;
        int[] at = new int[2], ws = new int[2];
        widget.getLocationInWindow(at);
        // Both locations are in window coordinates. Their difference puts the touch in the
        // workspace's own coordinates, 5 px inside the widget's top-left corner.
        w.getLocationInWindow(ws);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) { // one cell left in 400 ms, released while moving: no fling
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Step i is i quarters of cellWidth to the left. With cellWidth 100 the pointer goes
            // 0, 25, 50, 75 and 100 px left, so the release lands one whole cell left of the
            // press.
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, action, at[0] - ws[0] + 5 - i * w.cellWidth / 4f, at[1] - ws[1] + 5, 0));
        }
        assertEquals(x - 1, widget.settings.x);
        // The move must also be written to the widget's row, matched by its id.
        assertEquals(x - 1, DatabaseUtils.longForQuery(w.db.getReadableDatabase(),
                "SELECT x FROM home WHERE id = ?", new String[]{widget.settings.id}));
        assertEquals(0, w.pages.getCurrentPage());
        w.pageViews.get(0).performLongClick();
        assertFalse(w.getInEditMode());
    }

    @Test
    public void theSettingsCellOpensThePagesAndBackClosesThem() {
        Launcher l = start(0);
        AppIconView settings = (AppIconView) cells(l, 0).stream()
                .filter(c -> c instanceof AppIconView && ((AppIconView) c).app.type == 7).findFirst().get();
        // The x coordinate is half the view width plus half the icon size, and y is the icon's
        // vertical middle. With viewWidth 200, iconSize 48 and topOffset 10 this taps at (124,
        // 34).
        float x = settings.viewWidth / 2f + settings.iconSize / 2f, y = settings.topOffset + settings.iconSize / 2f;
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted to the main looper before the open pages are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView list = (android.widget.ListView) l.getWorkspace().openPages.get(0);
        // Clicking the first list item must open a GridSettingsPage as the second entry of
        // topPages.
        list.performItemClick(null, 0, 0);
        assertTrue(l.topPages.get(1) instanceof app.gridpage.GridSettingsPage);
        l.onBackPressed();
        l.onBackPressed();
        // Two back presses must close everything, leaving both topPages and the workspace's
        // openPages empty.
        assertTrue(l.topPages.isEmpty() && l.getWorkspace().openPages.isEmpty());
    }

    @Test
    public void aFlingTurnsToTheNextPage() {
        Workspace w = start(2).getWorkspace();
        // Two swipes, each moving 200 px left within 20 ms. Both must count as flings.
        for (int i = 0; i < 2; i++) {
            long t = SystemClock.uptimeMillis();
            w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 400, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 400, 0));
            w.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
        }
        assertEquals(Workspace.WIDGET_PAGE, w.pages.getCurrentPage());
        // The page view must also sit at left 0, so the page is actually in place, not only
        // recorded as current.
        assertEquals(0, w.pageViews.get(Workspace.WIDGET_PAGE).getLeft());
    }
}
