/*
 * Tests that HomeLayoutVariant fills home-screen slots with installed apps by their roles and
 * writes its layout as SQL. setUp installs eight fake packages through Robolectric's package
 * manager shadow, and each package gets a launcher activity plus an intent filter for its role.
 * Each test then adds SMS and calculator apps, either with a matching category or with no role
 * filter so that only a fallback can place them, and builds a variant. assertSlots checks the
 * first eleven primary entries, and the SQL test runs the generated statements against in-memory
 * tables.
 */
package app.home.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.*;
import com.onthego.travelmoodslauncher.Launcher;
import common.WidgetSettings;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowTelephony;

@RunWith(RobolectricTestRunner.class)
public class HomeLayoutVariantTest {
    static final String MAIN = Intent.ACTION_MAIN;

    @Before
    public void setUp() {
        // Launcher.instance must be set before any app() call, because app() reaches the package
        // manager through it.
        Launcher.instance = Robolectric.buildActivity(Launcher.class).get();
        app("phone", Intent.ACTION_DIAL, null);
        app("browser", MAIN, Intent.CATEGORY_APP_BROWSER);
        app("camera", MediaStore.ACTION_IMAGE_CAPTURE, null);
        app("gallery", MAIN, Intent.CATEGORY_APP_GALLERY);
        app("clock", AlarmClock.ACTION_SET_ALARM, null);
        app("calendar", MAIN, Intent.CATEGORY_APP_CALENDAR);
        app("settings", Settings.ACTION_SETTINGS, null);
        app("contacts", MAIN, Intent.CATEGORY_APP_CONTACTS);
    }

    /** com.t.NAME: a launcher activity that also handles the action (+ DEFAULT, category). */
    static void app(String name, String action, String category) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.t." + name;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.name = pi.packageName + ".App"; // an Application class, not an activity
        var pm = shadowOf(Launcher.instance.getPackageManager());
        pm.installPackage(pi);
        // Each fake app exposes one activity, NAME.Main, so app("phone") yields
        // com.t.phone/com.t.phone.Main.
        ComponentName cn = new ComponentName(pi.packageName, pi.packageName + ".Main");
        pm.addActivityIfNotPresent(cn);
        // Every package gets a MAIN + LAUNCHER filter, so it stays launchable even when no role
        // action is given.
        IntentFilter launcher = new IntentFilter(MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, launcher);
        if (action != null) {
            IntentFilter role = new IntentFilter(action);
            role.addCategory(Intent.CATEGORY_DEFAULT);
            // With a null category the filter carries only DEFAULT, which is what implicit actions
            // such as ACTION_DIAL or ACTION_SETTINGS match.
            role.addCategory(category == null ? Intent.CATEGORY_DEFAULT : category);
            pm.addIntentFilterForActivity(cn, role);
        }
    }

    @SuppressWarnings("unchecked")
    static void assertSlots(int variant, String sms, String calc) {
        // The cast is unchecked, which the annotation above silences; the list is read by index
        // only.
        List<WidgetSettings> p = (List<WidgetSettings>) new HomeLayoutVariant(variant).primary;
        // Index 4 is null because that slot holds the launcher's own settings entry rather than a
        // com.t package, and it is checked separately below.
        String[] slots = {"phone", sms, "browser", "camera", null, "gallery", "clock", calc, "calendar", "settings", "contacts"};
        for (int i = 0; i < slots.length; i++) {
            assertEquals(i == 4 ? "launcher.settings" : "com.t." + slots[i], p.get(i).packageName);
        }
        // Label and type are joined into one string, so this expects the label "Launcher Settings"
        // and the type 7.
        assertEquals("Launcher Settings7", p.get(4).label + p.get(4).type);
        // The primary list holds 42 entries, but only the first eleven are tied to roles here.
        assertEquals(42, p.size());
    }

    @Test
    public void firstRunPutsEachRoleInItsSlot() {
        app("sms", MAIN, Intent.CATEGORY_APP_MESSAGING);
        app("calc", MAIN, Intent.CATEGORY_APP_CALCULATOR);
        assertSlots(1, "sms", "calc");
    }

    @Test
    public void fallbacksFindTheDefaultSmsAppAndACalculatorPackage() {
        // texter and calculus declare no role filter, only launcher entries, so the SMS slot must
        // come from the default SMS package set below and the calculator slot from a package
        // lookup.
        app("texter", null, null);
        app("calculus", null, null);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.t.texter");
        assertSlots(0, "texter", "calculus");
        // The calculator fallback is stored in the "default_apps" preferences as
        // activity##package, here com.t.calculus.Main##com.t.calculus.
        assertEquals("com.t.calculus.Main##com.t.calculus",
                Launcher.instance.getSharedPreferences("default_apps", 0).getString("Calculator", ""));
    }

    @Test
    public void sqlStoresTheVariantsWidgetsAndApps() {
        app("sms", MAIN, Intent.CATEGORY_APP_MESSAGING);
        app("calc", MAIN, Intent.CATEGORY_APP_CALCULATOR);
        // Entry v holds the comma-joined widget labels expected for variant v, covering ten
        // variants from 0 to 9.
        String[] widgets = {"Date,Digital Clock,Google,Weather", "Digital Clock,Date,Weather,Google",
                "Digital Clock,Date,Google,Battery", "Google,Date,Music", "Calender,Digital Clock", "Calendar,Music",
                "Calendar,Google", "Calendar,Weather", "Calendar,Digital Clock,Battery,Google", "Calendar,Weather"};
        for (int v = 0; v < widgets.length; v++) {
            // Each variant gets a fresh in-memory database, so rows from the previous variant
            // cannot clash on the id primary key.
            SQLiteDatabase db = SQLiteDatabase.create(null);
            for (String t : new String[] {"home", "widget"}) {
                db.execSQL("CREATE TABLE " + t + " (id TEXT PRIMARY KEY, type INTEGER, label TEXT, x INTEGER, y INTEGER, xspan INTEGER,"
                        + " yspan INTEGER, data TEXT, page_index INTEGER, location TEXT, state TEXT, bg_color TEXT)");
            }
            HomeLayoutVariant home = new HomeLayoutVariant(v);
            db.execSQL(home.buildLayoutSql());
            db.execSQL(home.buildWidgetSql());
            // Type-1 rows in the home table are the widgets, and their labels are compared joined
            // with commas.
            assertEquals(widgets[v], DatabaseUtils.stringForQuery(db, "SELECT group_concat(label) FROM home WHERE type = 1", null));
            // Every variant must write exactly one Battery row to the widget table.
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "widget", "label = 'Battery'"));
            // Ten distinct data values point at test packages, so each resolved role lands in a
            // different com.t app.
            assertEquals("10", DatabaseUtils.stringForQuery(db, "SELECT COUNT(DISTINCT data) FROM home WHERE data LIKE '%##com.t.%'", null));
        }
    }
}
