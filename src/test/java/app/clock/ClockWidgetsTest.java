/*
 * Runs each clock or calendar widget of each theme variant under Robolectric with native graphics
 * and checks it by what it draws and what it starts. Entry i of the parallel arrays gives the
 * theme variant, the row label, the widget class expected, the date patterns whose formatted text
 * must be drawn, and the tap points. start stores the variant, launches the launcher, finds the
 * widget by its label and lays it out at its settings size. zone shifts the default time zone so
 * the wall time is a chosen offset from midnight, and draw captures each drawn text through a
 * Canvas subclass.
 */
package app.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.LauncherDb;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import widgetbase.BaseWidgetView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetsTest {
    /**
     * Milliseconds in a day, also the length of the UTC day that zone counts in.
     */
    private static final long DAY = 86400000L;
    // Variant, row label, the view the launcher makes of it, the texts it draws (date patterns, one
    // drawn text each, '#' the ordinal suffix), its tap regions (c clock / k calendar, x%, y%).
    private static final int[] VARIANTS = {0, 0, 1, 1, 8, 8, 3, 4, 4, 5, 7, 2, 2, 9, 9};
    private static final String[] LABELS = {"Date", "Digital Clock", "Date", "Digital Clock", "Digital Clock", "Calendar", "Date",
            "Calender", "Digital Clock", "Calendar", "Calendar", "Date", "Digital Clock", "Calendar", "Date"};
    private static final Class<?>[] VIEWS = {app.widget.CalendarWidgetView.class, app.widget.DigitalClockView.class,
            widget2.CalendarWidget.class, widget2.DigitalClockWidget.class, app.widget7.ClockWidget.class,
            app.widget8.DateWidget.class, widget.DateTimeWidget.class, app.widget3.CalendarView.class,
            app.widget3.DigitalClockView.class, app.widget4.DateTimeWidget.class, ClockWidgetView.class,
            app.widget2.CalendarWidget.class, app.widget2.ClockWeatherWidget.class, app.widget5.DateWidgetView.class,
            app.widget5.DateWidgetView.class};
    /**
     * '|' separates the patterns. Each formatted pattern must appear as one whole drawn text, so
     * "hh|mm" needs the hours and the minutes drawn as two separate texts.
     */
    private static final String[] SHOWS = {"MMM|d|EEEE|yyyy", "hh|mm", "dd|MMMM|EEEE", "hh:mm", "hh:mm a", "MMM-d|hh:mm",
            "hh : mm|EEEE|dd", "dd|/ MMM", "hh:mm", "EEEE|hh : mma", "EEE|hh:mm|MMMM|d", "'TODAY''S 'd# MMMM, yyyy",
            "EEEE|hh:mm", "dd|yyyy|EEEE|MMMM", "MMM|'Today''s 'EEEE"};
    /**
     * Each space-separated tap is c or k followed by x and y as percentages of the width and
     * height; c50,50 is the centre and must open the clock.
     */
    private static final String[] TAPS = {"k50,40", "c50,50", "k50,40", "c50,65", "c50,50", "k65,75 c30,30",
            "c30,55 k30,88", "k60,50", "c60,50", "c50,85 k50,30", "c27,74 k50,30", "k50,50", "c12,52 k50,20", "k50,50", "k50,50"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The baseline y of each text drawn on a path, keyed by that text; draw fills it.
     */
    private final HashMap<String, Float> baselines = new HashMap<>();
    private Launcher launcher;

    @After
    public void resetZone() {
        // zone changes the JVM-wide default, so setting it back to null returns later tests to the
        // system zone.
        TimeZone.setDefault(null);
    }

    @Test
    public void eachWidgetDrawsTheClockAndAMinuteLaterTheNextMinuteAndDay() {
        for (int i = 0; i < VIEWS.length; i++) {
            // Wall time is one minute before midnight, so the next step crosses both a minute and
            // a day.
            zone(-60000); // 23:59
            BaseWidgetView w = start(i);
            check(i, w);
            zone(0); // a minute later: 00:00 of the next day
            // Clears the flag so the assert below sees only a redraw caused by the broadcasts.
            shadowOf(w).clearWasInvalidated();
            // The time tick and the date change broadcasts are delivered on the main looper when
            // it idles.
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(VIEWS[i] + " redraws", shadowOf(w).wasInvalidated());
            // The same patterns, formatted in the new zone, must now show 00:00 and the next day.
            check(i, w);
        }
    }

    @Test
    public void tapInEachRegionOpensTheClockOrTheCalendarButNotInEditMode() {
        for (int i = 0; i < VIEWS.length; i++) {
            BaseWidgetView w = start(i);
            for (String t : TAPS[i].split(" ")) {
                String[] xy = t.substring(1).split(",");
                // Percent becomes px: c50,65 on a view 400 px high gives y = 260.
                float x = w.getWidth() * Float.parseFloat(xy[0]) / 100, y = w.getHeight() * Float.parseFloat(xy[1]) / 100;
                // In edit mode the same tap must start nothing.
                launcher.getWorkspace().inEditMode = true;
                tap(w, x, y);
                assertNull(shadowOf(app).getNextStartedActivity());
                launcher.getWorkspace().inEditMode = false;
                tap(w, x, y);
                Intent intent = shadowOf(app).getNextStartedActivity();
                // A c tap must open the alarms and not the calendar category, and a k tap the
                // reverse; a tap that starts nothing fails on the null intent.
                assertEquals(VIEWS[i] + " " + t, t.charAt(0) == 'c', AlarmClock.ACTION_SHOW_ALARMS.equals(intent.getAction()));
                assertEquals(t.charAt(0) == 'k', intent.hasCategory(Intent.CATEGORY_APP_CALENDAR));
            }
        }
    }

    /** Every day number over seven weeks round today; in December and January they hold the week-year edge too. */
    @Test
    public void ordinalSuffixOfEveryDayAndTheCalendarYear() {
        app.widget2.CalendarWidget line = (app.widget2.CalendarWidget) start(11);
        app.widget5.DateWidgetView date = (app.widget5.DateWidgetView) start(13);
        // 48 consecutive days around the next midnight, which cover every day number from 1 to 31
        // and so every ordinal suffix.
        for (int k = -24; k < 24; k++) {
            zone(k * DAY);
            // tick recomputes the texts directly, without a draw or a broadcast.
            line.tick();
            date.tick();
            // day is upper-cased because format upper-cases its result.
            assertEquals(format("d#"), line.day.toUpperCase());
            // Compared with yyyy, the calendar year, not the week-based year.
            assertEquals(format("yyyy"), date.yearText);
        }
    }

    @Test
    public void monthSharesTheBaselineOfTheDayNumber() {
        ClockWidgetView w = (ClockWidgetView) start(10);
        // Drawing records each path text's baseline in baselines.
        draw(w);
        // The two baselines may differ by at most 1 px.
        assertEquals(baselines.get(w.dayText), baselines.get(w.monthName), 1f);
    }

    /** Local time is the next midnight (UTC date) plus {@code ms}, from now on. */
    private static void zone(long ms) {
        long now = System.currentTimeMillis();
        // The offset is the time from now to the next UTC midnight plus ms, so local time now
        // reads midnight plus ms. At 10:00 UTC with ms = -60000 the offset is 13 h 59 min, and
        // local time reads 23:59.
        TimeZone.setDefault(new SimpleTimeZone((int) ((now / DAY + 1) * DAY + ms - now), "T"));
    }

    private static String format(String pattern) {
        // SimpleDateFormat uses the default zone that zone has set.
        String s = new SimpleDateFormat(pattern).format(new Date());
        int d = Integer.parseInt(new SimpleDateFormat("d").format(new Date()));
        // Days 10 to 19 and last digits 4 to 9 take "th". Any other day is indexed by its last
        // digit, so 0 gives th, 1 st, 2 nd and 3 rd: 22 gives nd and 12 gives th.
        return s.replace("#", d / 10 == 1 || d % 10 > 3 ? "th" : new String[]{"th", "st", "nd", "rd"}[d % 10]).toUpperCase();
    }

    private void check(int i, BaseWidgetView w) {
        String drawn = draw(w);
        for (String p : SHOWS[i].split("\\|")) {
            // The newlines on both sides make a pattern match only a whole drawn text, not part of
            // a longer one.
            assertTrue(VIEWS[i] + " draws " + format(p) + " in " + drawn, drawn.contains("\n" + format(p) + "\n"));
        }
    }

    /** Starts the launcher in entry i's variant; draws its widget once before the refreshes run. */
    private BaseWidgetView start(int i) {
        // commit writes the variant synchronously, before the launcher reads it.
        app.getSharedPreferences("launcher", 0).edit().putInt("theme_variant", VARIANTS[i]).commit();
        if (i == 14) { // no default row of variant 9 is the "Date" one
            // Before the launcher starts and reads the rows, inserts a Date row 3 wide and 2 high
            // at x 0, y 4 of page 0.
            LauncherDb db = new LauncherDb(app, 9);
            db.getWritableDatabase().execSQL("INSERT INTO home (id, type, label, x, y, xspan, yspan, page_index) VALUES ('d', 1, 'Date', 0, 4, 3, 2, 0)");
            db.close();
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BaseWidgetView w = find(launcher.getWindow().getDecorView(), LABELS[i]);
        assertTrue(VIEWS[i] + " is " + w, VIEWS[i].isInstance(w));
        // Gives the widget exactly its settings size, so that percentage taps and the capture
        // bitmap have known dimensions.
        w.measure(View.MeasureSpec.makeMeasureSpec(w.settings.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(w.settings.height, View.MeasureSpec.EXACTLY));
        w.layout(0, 0, w.settings.width, w.settings.height);
        draw(w);
        // Runs main-looper work that falls due within 400 ms, such as refreshes posted after the
        // widget is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return w;
    }

    /** The texts that the widget draws, upper-cased, one a line; keeps each one's baseline. */
    private String draw(View w) {
        StringBuilder texts = new StringBuilder("\n");
        RectF r = new RectF();
        // Each text is still drawn for real and is also recorded, upper-cased, on its own line.
        w.draw(new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                super.drawText(text, x, y, paint);
                texts.append(text.toUpperCase()).append('\n');
            }

            @Override
            public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
                super.drawTextOnPath(text, path, h, v, paint);
                texts.append(text.toUpperCase()).append('\n');
                // The baseline of text on a path is taken as the top of the path's bounds plus the
                // vertical offset v.
                path.computeBounds(r, true);
                baselines.put(text, r.top + v);
            }
        });
        return texts.toString();
    }

    private static void tap(View v, float x, float y) {
        // Key down, then key up 50 ms later at the same point, makes a short tap.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first widget whose settings label matches, or null if
     * none does.
     */
    private static BaseWidgetView find(View v, String label) {
        if (v instanceof BaseWidgetView && label.equals(((BaseWidgetView) v).settings.label)) {
            return (BaseWidgetView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseWidgetView f = find(((ViewGroup) v).getChildAt(i), label);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
