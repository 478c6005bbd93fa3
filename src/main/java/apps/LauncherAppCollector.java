package apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.onthego.travelmoodslauncher.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import common.WidgetSettings;

/**
 * Chooses the apps of the default home set, one per {@link AppSlot}. HomeLayoutVariant fills
 * {@link #componentKeys} and {@link #appsByPackage} with the device's launcher activities (maps with
 * KEY_APP_PACKAGE_NAME, KEY_APP_ACTIVITY_NAME, KEY_APP_RESOLVE_INFO) and collects the entries in
 * {@link #selectedWidgets}. A slot's category list holds well-known package names for its role; its
 * group holds words that an installed package name may contain; its default value is a package
 * tried before the group's words ("" for none).
 */
public final class LauncherAppCollector {
    public static final String KEY_APP_PACKAGE_NAME = "KEY_APP_PACKAGE_NAME";
    public static final String KEY_APP_ACTIVITY_NAME = "KEY_APP_ACTIVITY_NAME";
    public static final String KEY_APP_RESOLVE_INFO = "KEY_APP_RESOLVE_INFO";

    public Set<String> componentKeys;
    /**
     * Maps a package name to its launcher activities; the first entry is the one taken by default.
     * It must be set before addToGroup, which reads its keys directly.
     */
    public Map<String, List<Map<String, Object>>> appsByPackage;
    /**
     * One entry per filled slot, in slot order. addFirst compares its size with ns.
     */
    public List<WidgetSettings> selectedWidgets = new ArrayList<>();
    /**
     * Kinds 1 to 33 in order, rebuilt by every init.
     */
    public List<AppSlot> appSlots;

    /**
     * Each list is tried in order, and its first installed package that is not yet placed is
     * taken.
     */
    public List<String> phoneSlots, contactsSlots, messagingSlots, calculatorSlots, cameraSlots,
            calendarSlots, clockSlots, gallerySlots, settingsSlots, musicSlots, notesSlots;

    /**
     * Words are matched as substrings of lower-cased package names, so they must be lower case.
     * For example, "messag" matches both messaging and message packages.
     */
    public List<String> slotGroup1, slotGroup2, slotGroup3, slotGroup4, slotGroup5, slotGroup6,
            slotGroup7, slotGroup8, slotGroup9, slotGroup10, slotGroup11, slotGroup12, slotGroup13,
            slotGroup14, slotGroup15, slotGroup16, slotGroup17, slotGroup18, slotGroup19, slotGroup20,
            slotGroup21, slotGroup22, slotGroup23, slotGroup24, slotGroup25, slotGroup26, slotGroup27,
            slotGroup28, slotGroup29, slotGroup30, slotGroup31, slotGroup32, slotGroup33;

    /**
     * Only the kinds listed here have a default. An empty string means none, and so does null.
     */
    public String defaultValue5, defaultValue6, defaultValue7, defaultValue8, defaultValue9,
            defaultValue10, defaultValue11, defaultValue12, defaultValue16, defaultValue22,
            defaultValue23, defaultValue24, defaultValue25, defaultValue26, defaultValue27,
            defaultValue28, defaultValue29, defaultValue30, defaultValue31, defaultValue32,
            defaultValue33;

    private Context context;

    /** Sets up the slot order (kinds 1 to 33), the category lists, the groups and the defaults. */
    public void init(Context context) {
        this.context = context;
        appSlots = new ArrayList<>();
        // The slots are made fresh each time, so init can run again.
        for (int kind = 1; kind <= 33; kind++) {
            appSlots.add(new AppSlot(kind));
        }
        phoneSlots = list("com.google.android.dialer", "com.android.dialer", "com.samsung.android.dialer");
        contactsSlots = list("com.google.android.contacts", "com.android.contacts", "com.samsung.android.app.contacts");
        messagingSlots = list("com.google.android.apps.messaging", "com.android.messaging", "com.android.mms",
                "com.samsung.android.messaging");
        calculatorSlots = list("com.google.android.calculator", "com.android.calculator2",
                "com.sec.android.app.popupcalculator", "com.miui.calculator");
        cameraSlots = list("com.google.android.GoogleCamera", "com.android.camera2", "com.android.camera",
                "com.sec.android.app.camera");
        calendarSlots = list("com.google.android.calendar", "com.android.calendar", "com.samsung.android.calendar");
        clockSlots = list("com.google.android.deskclock", "com.android.deskclock", "com.sec.android.app.clockpackage");
        gallerySlots = list("com.google.android.apps.photos", "com.android.gallery3d", "com.sec.android.gallery3d",
                "com.miui.gallery");
        settingsSlots = list("com.android.settings");
        musicSlots = list("com.google.android.apps.youtube.music", "com.spotify.music", "com.android.music",
                "com.sec.android.app.music");
        notesSlots = list("com.google.android.keep", "com.samsung.android.app.notes", "com.miui.notes");

        slotGroup1 = list("dialer", "phone");
        slotGroup2 = list("messag", "sms", "mms");
        slotGroup3 = list("browser", "chrome", "firefox");
        slotGroup4 = list("camera");
        slotGroup5 = list("mail");
        slotGroup6 = list("maps", "navigation");
        slotGroup7 = list("youtube", "video");
        slotGroup8 = list("vending", "store", "market");
        slotGroup9 = list("files", "filemanager", "documentsui");
        slotGroup10 = list("weather");
        slotGroup11 = list("whatsapp", "telegram", "chat");
        slotGroup12 = list("gallery", "photos");
        slotGroup13 = list("music", "player");
        slotGroup14 = list("clock", "alarm");
        slotGroup15 = list("calcul");
        slotGroup16 = list("recorder");
        slotGroup17 = list("download");
        slotGroup18 = list("calendar");
        slotGroup19 = list("settings");
        slotGroup20 = list("contacts", "people");
        slotGroup21 = list("notes", "memo");
        slotGroup22 = list("radio");
        slotGroup23 = list("compass");
        slotGroup24 = list("flashlight", "torch");
        slotGroup25 = list("translate");
        slotGroup26 = list("drive", "cloud");
        slotGroup27 = list("news");
        slotGroup28 = list("fitness", "health");
        slotGroup29 = list("wallet", "pay");
        slotGroup30 = list("assistant");
        slotGroup31 = list("security");
        slotGroup32 = list("backup");
        slotGroup33 = list("theme", "wallpaper");

        defaultValue5 = "com.google.android.gm";
        defaultValue6 = "com.google.android.apps.maps";
        defaultValue7 = "com.google.android.youtube";
        defaultValue8 = "com.android.vending";
        defaultValue9 = "com.google.android.apps.nbu.files";
        defaultValue25 = "com.google.android.apps.translate";
        defaultValue26 = "com.google.android.apps.docs";
        // Empty defaults make addToGroup go straight to the group's words.
        defaultValue10 = defaultValue11 = defaultValue12 = defaultValue16 = defaultValue22 = defaultValue23 = "";
        defaultValue24 = defaultValue27 = defaultValue28 = defaultValue29 = defaultValue30 = defaultValue31 = "";
        defaultValue32 = defaultValue33 = "";
    }

    /** The app list's loader runs this before it lists the apps itself: it prepares the collector. */
    public void collect(Context context) {
        // init leaves selectedWidgets and the app maps as they were; everything else is rebuilt.
        init(context);
    }

    /**
     * The launcher activity {@code activityName} of {@code packageName}; with a null activity name,
     * the package's first launcher activity. Null if there is none.
     */
    public Map<String, Object> findActivity(String packageName, String activityName) {
        // A null map, an unknown package and a package without activities all give null.
        List<Map<String, Object>> activities = appsByPackage == null ? null : appsByPackage.get(packageName);
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        // A null activity name takes the package's first activity.
        if (activityName == null) {
            return activities.get(0);
        }
        for (Map<String, Object> m : activities) {
            if (activityName.equals(m.get(KEY_APP_ACTIVITY_NAME))) {
                return m;
            }
        }
        return null;
    }

    /** Looks up a key "activity##package". */
    public Map<String, Object> findByKey(String componentKey) {
        // split drops trailing empty parts, so "a.Main##" gives one part and returns null. A key
        // with more "##" gives more parts, and null too.
        String[] parts = componentKey.split("##");
        // Part 0 is the activity and part 1 is the package.
        return parts.length == 2 ? findActivity(parts[1], parts[0]) : null;
    }

    /** An app entry (type 2) for a launcher activity map, labelled as the activity. */
    public static WidgetSettings slotFromMap(Map<String, Object> map) {
        // Requires Launcher.instance, whose package manager loads the label.
        ResolveInfo ri = (ResolveInfo) map.get(KEY_APP_RESOLVE_INFO);
        PackageManager pm = Launcher.instance.getPackageManager();
        return createSlot(ri.loadLabel(pm).toString(), (String) map.get(KEY_APP_PACKAGE_NAME),
                (String) map.get(KEY_APP_ACTIVITY_NAME), 2, null);
    }

    /**
     * An entry of the given type, keyed "activity##package". {@code extra} is not kept: every
     * caller passes null.
     */
    public static WidgetSettings createSlot(String label, String packageName, String activityName, int type, Object extra) {
        WidgetSettings w = new WidgetSettings();
        w.label = label;
        w.packageName = packageName;
        w.activityName = activityName;
        w.type = type;
        return w;
    }

    /** Keeps the app chosen for a role ("Phone", "Messaging"...) in the "default_apps" preferences. */
    public void recordApp(String role, Map<String, Object> app) {
        // Before init there is no context, so nothing is saved.
        if (context != null) {
            // Stored as "activity##package", the same form that findByKey reads.
            context.getSharedPreferences("default_apps", Context.MODE_PRIVATE).edit()
                    .putString(role, app.get(KEY_APP_ACTIVITY_NAME) + "##" + app.get(KEY_APP_PACKAGE_NAME)).apply();
        }
    }

    /** Adds the first installed, not yet placed package of {@code packages}, if the slot is still empty. */
    public void fillCategory(List<String> packages, int ns) {
        // Stops at the first package that is added. Packages that are missing or already placed
        // are passed over.
        for (String packageName : packages) {
            if (addFirst(packageName, ns)) {
                return;
            }
        }
    }

    /**
     * Adds, if the slot is still empty, the default package if it is installed, else the first
     * package (in name order) whose name contains one of the group's words.
     */
    public void addToGroup(List<String> group, AppSlot slot, String defaultValue, int ns) {
        // A default that is not installed, or is already placed, falls through to the group's
        // words.
        if (defaultValue != null && !defaultValue.isEmpty() && addFirst(defaultValue, ns)) {
            return;
        }
        // Words take precedence over names: every package is tried for the first word before the
        // second word is tried.
        for (String word : group) {
            // Sorting the names makes the pick the same from run to run, because map key order is
            // not fixed.
            for (String packageName : new TreeSet<>(appsByPackage.keySet())) {
                if (packageName.toLowerCase().contains(word) && addFirst(packageName, ns)) {
                    return;
                }
            }
        }
    }

    /** Adds the package's first launcher activity unless the slot is filled or the app is placed. */
    private boolean addFirst(String packageName, int ns) {
        Map<String, Object> app = findActivity(packageName, null);
        // An app is added only while exactly ns entries are in. A filled slot has more entries,
        // and a slot left empty before this one keeps the count lower.
        if (app == null || selectedWidgets.size() != ns) {
            return false;
        }
        // An app already placed under this key is not placed again.
        String key = app.get(KEY_APP_ACTIVITY_NAME) + "##" + packageName;
        for (WidgetSettings w : selectedWidgets) {
            if (key.equals(w.getKey())) {
                return false;
            }
        }
        selectedWidgets.add(slotFromMap(app));
        return true;
    }

    private static List<String> list(String... values) {
        // Returns a resizable copy, because Arrays.asList alone is fixed-size.
        return new ArrayList<>(Arrays.asList(values));
    }
}
