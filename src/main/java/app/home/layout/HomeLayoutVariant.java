/*
 * Builds the default home-screen content for one of several numbered layout variants and answers
 * that variant's layout and measurement questions. The int-only constructor queries the package
 * manager for launchable activities. It then fills the collector's slot list one category at a
 * time through a chain of fallbacks, tops the list up and pads it to 42 entries, and may fold two
 * leftover apps into a folder at the last position. Last, it splits the result into the primary
 * and secondary lists. The SQL builders produce one INSERT string per variant for the home and
 * widget tables. The measurement methods cast primary to a page container and secondary to a Rect,
 * so they work only on an instance built with the page-container constructor.
 */
package app.home.layout;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import apps.AppSlot;
import apps.LauncherAppCollector;
import drawing.TextUtils2;
import util.ItemFlags;
import common.CoverShape;
import model.ItemGroup;
import common.WidgetSettings;
import common.WidgetUtils;

public final class HomeLayoutVariant extends BaseHomeLayout {
    /**
     * Selects the branch of every switch below. Variant 0 makes the measurement methods use the
     * horizontal axis and any other value the vertical axis. Ids without a case in a given switch
     * get that switch's default branch.
     */
    public final int variant;

    /**
     * Runs the whole default-selection pass eagerly and leaves its result in primary and
     * secondary. Each construction builds a fresh collector and repeats every package-manager
     * query. Launcher.instance must already be set, because its package manager and resources are
     * used throughout.
     */
    public HomeLayoutVariant(int variantId) {
        variant = variantId;
        // anchor starts at -1 here, whereas the page-container constructor starts it at
        // Integer.MIN_VALUE.
        anchor = -1;
        LauncherAppCollector appCollector = new LauncherAppCollector();
        Launcher launcher = Launcher.instance;
        // Logged on every construction; no condition is checked before it.
        Log.d("LAUNCHER_LOG", "There is no default app configured yet, so going to run default app engine.");
        // The collector is initialised before its key set and package map are replaced just below,
        // so anything init stores in those two fields is discarded.
        appCollector.init(launcher);
        List<ResolveInfo> resolveInfos;
        PackageManager packageManager = launcher.getPackageManager();
        // ACTION_MAIN with CATEGORY_LAUNCHER and flags 0 enumerates every launchable activity;
        // this one list feeds both the key set and the per-package map.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveInfos = packageManager.queryIntentActivities(intent, 0);
        // Both containers are fresh and live only for this pass; the constructor clears and nulls
        // them near its end.
        appCollector.componentKeys = new HashSet<>();
        appCollector.appsByPackage = new HashMap<>();
        for (ResolveInfo ri : resolveInfos) {
            String packageName = ri.activityInfo.packageName;
            String activityName = ri.activityInfo.name;
            // The key is the activity name, then "##", then the package, e.g. a.b.Main##a.b. The
            // folder step splits on "##" and reads index 0 as the activity and index 1 as the
            // package, so this order must stay as it is.
            String ckey = TextUtils2.join(activityName, "##", packageName);
            // A HashSet drops duplicate keys and does not keep query order, so every later pass
            // over componentKeys visits activities in hash order rather than launcher order.
            appCollector.componentKeys.add(ckey);
            // Each package maps to a list with one three-key map per launcher activity, in query
            // order; a package with two launcher activities gets a two-element list. The two
            // branches build identical maps and differ only in whether the list is created or
            // fetched.
            if (appCollector.appsByPackage.get(packageName) == null) {
                List<Map<String, Object>> plist = new LinkedList<>();
                Map<String, Object> m = new HashMap<>();
                m.put("KEY_APP_PACKAGE_NAME", packageName);
                m.put("KEY_APP_ACTIVITY_NAME", activityName);
                m.put("KEY_APP_RESOLVE_INFO", ri);
                plist.add(m);
                appCollector.appsByPackage.put(packageName, plist);
            } else {
                List<Map<String, Object>> plist = appCollector.appsByPackage.get(packageName);
                Map<String, Object> m = new HashMap<>();
                m.put("KEY_APP_PACKAGE_NAME", packageName);
                m.put("KEY_APP_ACTIVITY_NAME", activityName);
                m.put("KEY_APP_RESOLVE_INFO", ri);
                plist.add(m);
                appCollector.appsByPackage.put(packageName, plist);
            }
        }
        // Filled in slot order below. Its size is the running count tested against the 4-entry
        // settings insert and the 42-entry cap.
        appCollector.selectedWidgets = new ArrayList<>();
        // Slots are handled in the collector's list order, and that order decides which categories
        // claim the early positions.
        for (AppSlot slot : appCollector.appSlots) {
            // ns is the size before this slot is handled. Each guarded step below runs only while
            // the size still equals ns, so the first step that adds anything stops the remaining
            // fallbacks for this slot.
            int ns = appCollector.selectedWidgets.size();
            if (ns == 4) { //after 4 entries are added the launcher settings entry is added
                // The check sits at the top of the loop, so the settings entry goes in only if
                // some iteration starts with exactly 4 entries; if the count never rests at 4
                // there, it is never added. The slot is created with type 7, and ns is re-read so
                // the guards and cap below see the new size.
                appCollector.selectedWidgets.add(LauncherAppCollector.createSlot("Launcher Settings",
                        "launcher.settings", "launcher.settings.Activity", 7, null));
                ns = appCollector.selectedWidgets.size();
            }
            if (ns >= 42) { //at most 42 entries are supported
                // Breaking here ends the whole slot loop; later slots are not visited at all.
                break;
            }
            // Each slot kind selects one category. A kind with no case here matches nothing in the
            // switch and adds nothing.
            switch (slot.kind) {
                // Phone fallback chain: the activity resolved for ACTION_DIAL, then any handler of
                // ACTION_DIAL, then fillCategory over phoneSlots, then addToGroup. Example: with
                // ns 6 and a default dialer the collector accepts, the size becomes 7 and both
                // later guards fail.
                case 1: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> callIntent = null;
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // MATCH_DEFAULT_ONLY asks for the single activity chosen for this
                            // intent. If the result is null, dereferencing it throws inside the
                            // try; the catch swallows that and callIntent stays null, so the
                            // enumeration below runs.
                            ResolveInfo r = packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                            callIntent = appCollector.findActivity(r.activityInfo.packageName, r.activityInfo.name);
                        } catch (Exception e) {
                        }
                        if (callIntent == null) {
                            // Walks every handler in the order the package manager returns them
                            // and keeps the first one for which findActivity returns non-null.
                            List<ResolveInfo> ril = packageManager.queryIntentActivities(i, 0);
                            for (ResolveInfo r1 : ril) {
                                callIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                                if (callIntent != null) {
                                    break;
                                }
                            }
                        }
                        if (callIntent != null) {
                            // slotFromMap turns the collector's map into the WidgetSettings stored
                            // in the list, and recordApp files the same map under the category
                            // name "Phone".
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(callIntent));
                            appCollector.recordApp("Phone", callIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        // Second fallback: fillCategory receives the phone candidate list and ns,
                        // and the size check that follows tells whether it added anything.
                        appCollector.fillCategory(appCollector.phoneSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        // Last fallback, reached only if neither lookup nor candidate list added
                        // an entry; the default value passed is an empty string.
                        appCollector.addToGroup(appCollector.slotGroup1, slot, "", ns);
                    }
                }
                break;
                // Messaging uses the phone chain with one extra lookup. When MAIN plus
                // APP_MESSAGING resolution and enumeration both fail, the package named by
                // Telephony.Sms.getDefaultSmsPackage is tried before falling back to
                // messagingSlots.
                case 2: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> smsIntent = null;
                        Intent i_sms = new Intent();
                        i_sms.setAction(Intent.ACTION_MAIN);
                        i_sms.addCategory(Intent.CATEGORY_APP_MESSAGING);
                        i_sms.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // A null resolve result throws inside this try and is swallowed,
                            // leaving smsIntent null for the enumeration step.
                            ResolveInfo r = packageManager.resolveActivity(i_sms, PackageManager.MATCH_DEFAULT_ONLY);
                            smsIntent = appCollector.findActivity(r.activityInfo.packageName, r.activityInfo.name);
                        } catch (Exception exception) {
                        }
                        if (smsIntent == null) {
                            List<ResolveInfo> ril = packageManager.queryIntentActivities(i_sms, 0);
                            for (ResolveInfo r1 : ril) {
                                smsIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                                if (smsIntent != null) {
                                    break;
                                }
                            }
                        }
                        if (smsIntent == null) {
                            // getApplicationInfo throws NameNotFoundException when that package is
                            // not installed; the catch below absorbs it and smsIntent stays null,
                            // so messagingSlots is tried next.
                            String smsa = Telephony.Sms.getDefaultSmsPackage(launcher);
                            try {
                                ApplicationInfo ai = packageManager.getApplicationInfo(smsa, 0);
                                // A null activity name takes the package's launcher activity.
                                smsIntent = appCollector.findActivity(ai.packageName, null);
                            } catch (PackageManager.NameNotFoundException ignored) {
                            }
                        }
                        if (smsIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(smsIntent));
                            appCollector.recordApp("Messaging", smsIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.messagingSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup2, slot, "", ns);
                    }
                }
                break;
                case 3: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> browserIntent = null;
                        // A VIEW intent carrying an http URI resolves to the activity chosen to
                        // open web links, if one is set.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
                        try {
                            ResolveInfo r = packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                            browserIntent = appCollector.findActivity(r.activityInfo.packageName, r.activityInfo.name);
                        } catch (Exception e) {
                        }
                        if (browserIntent == null) {
                            Intent i_browser = new Intent();
                            i_browser.setAction(Intent.ACTION_MAIN);
                            // CATEGORY_DEFAULT is added because resolution with MATCH_DEFAULT_ONLY
                            // only considers activities that declare it.
                            i_browser.addCategory(Intent.CATEGORY_DEFAULT);
                            i_browser.addCategory(Intent.CATEGORY_APP_BROWSER);
                            try {
                                ResolveInfo r1 = packageManager.resolveActivity(i_browser, PackageManager.MATCH_DEFAULT_ONLY);
                                browserIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            } catch (Exception e) {
                            }
                            if (browserIntent == null) {
                                // Enumeration uses the APP_BROWSER intent, not the http VIEW
                                // intent tried first.
                                List<ResolveInfo> ril = packageManager.queryIntentActivities(i_browser, 0);
                                for (ResolveInfo r1 : ril) {
                                    browserIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                                    if (browserIntent != null) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (browserIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(browserIntent));
                            appCollector.recordApp("Browser", browserIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup3, slot, "", ns);
                    }
                }
                break;
                // Camera: the handler of ACTION_IMAGE_CAPTURE is resolved, then all of its
                // handlers are enumerated, then cameraSlots, and finally group 4.
                case 4: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> cameraIntent = null;
                        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // As in the other lookups, a null resolve result is absorbed by the
                            // catch so the enumeration still runs.
                            ResolveInfo r = packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
                            cameraIntent = appCollector.findActivity(r.activityInfo.packageName, r.activityInfo.name);
                        } catch (Exception e) {
                        }
                        if (cameraIntent == null) {
                            List<ResolveInfo> ril = packageManager.queryIntentActivities(i, 0);
                            for (ResolveInfo r1 : ril) {
                                cameraIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                                if (cameraIntent != null) {
                                    break;
                                }
                            }
                        }
                        if (cameraIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(cameraIntent));
                            appCollector.recordApp("Camera", cameraIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.cameraSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup4, slot, "", ns);
                    }
                }
                break;
                // Kinds 5 to 11, 16, 17 and 22 to 33 have no lookup of their own. addToGroup is
                // called at once with that kind's default value (kind 17 passes an empty string).
                // There is no size guard because nothing earlier in these cases can add an entry.
                case 5:
                    appCollector.addToGroup(appCollector.slotGroup5, slot, appCollector.defaultValue5, ns);
                    break;
                case 6:
                    appCollector.addToGroup(appCollector.slotGroup6, slot, appCollector.defaultValue6, ns);
                    break;
                case 7:
                    appCollector.addToGroup(appCollector.slotGroup7, slot, appCollector.defaultValue7, ns);
                    break;
                case 8:
                    appCollector.addToGroup(appCollector.slotGroup8, slot, appCollector.defaultValue8, ns);
                    break;
                case 9:
                    appCollector.addToGroup(appCollector.slotGroup9, slot, appCollector.defaultValue9, ns);
                    break;
                case 10:
                    appCollector.addToGroup(appCollector.slotGroup10, slot, appCollector.defaultValue10, ns);
                    break;
                case 11:
                    appCollector.addToGroup(appCollector.slotGroup11, slot, appCollector.defaultValue11, ns);
                    break;
                // Gallery: an ACTION_PICK on external images is resolved first, then MAIN plus
                // APP_GALLERY is resolved and enumerated, then gallerySlots. The last step passes
                // defaultValue12, whereas the other looked-up kinds pass an empty string.
                case 12: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> galleryIntent = null;
                        Intent i_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        try {
                            ResolveInfo r = packageManager.resolveActivity(i_gallery, PackageManager.MATCH_DEFAULT_ONLY);
                            galleryIntent = appCollector.findActivity(r.activityInfo.packageName, r.activityInfo.name);
                        } catch (Exception e) {
                        }
                        if (galleryIntent == null) {
                            // The second intent is built only when the pick handler yields
                            // nothing; its resolve and enumerate steps follow the browser pattern.
                            Intent j_gallery = new Intent();
                            j_gallery.setAction(Intent.ACTION_MAIN);
                            j_gallery.addCategory(Intent.CATEGORY_APP_GALLERY);
                            j_gallery.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                ResolveInfo r1 = packageManager.resolveActivity(j_gallery, PackageManager.MATCH_DEFAULT_ONLY);
                                galleryIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            } catch (Exception e) {
                            }
                            if (galleryIntent == null) {
                                List<ResolveInfo> ril = packageManager.queryIntentActivities(j_gallery, 0);
                                for (ResolveInfo r1 : ril) {
                                    galleryIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                                    if (galleryIntent != null) {
                                        break;
                                    }
                                }
                            }
                        }
                        if (galleryIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(galleryIntent));
                            appCollector.recordApp("Gallery", galleryIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.gallerySlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup12, slot, appCollector.defaultValue12, ns);
                    }
                }
                break;
                // Music skips any intent lookup. fillCategory runs with no guard, which changes
                // nothing because the size equals ns on entry, and addToGroup runs only if
                // fillCategory added nothing.
                case 13: {
                    appCollector.fillCategory(appCollector.musicSlots, ns);
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup13, slot, "", ns);
                    }

                }
                break;
                // Clock only enumerates handlers of ACTION_SET_ALARM; there is no resolveActivity
                // step, so the first accepted handler in list order wins even when a default is
                // set.
                case 14: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> clockIntent = null;
                        Intent i_clock = new Intent();
                        i_clock.setAction(AlarmClock.ACTION_SET_ALARM);
                        i_clock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> ril = packageManager.queryIntentActivities(i_clock, 0);
                        for (ResolveInfo r1 : ril) {
                            clockIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            if (clockIntent != null) {
                                break;
                            }
                        }
                        if (clockIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(clockIntent));
                            appCollector.recordApp("Clock", clockIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.clockSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup14, slot, "", ns);
                    }
                }
                break;
                // Calculator: handlers of MAIN plus APP_CALCULATOR are tried first. If none is
                // accepted, every installed package whose lower-cased name contains "calcul" is
                // tried in list order, and the collector is asked for that package's launcher
                // activity.
                case 15: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> calculatorIntent = null;
                        Intent i_calc = new Intent();
                        i_calc.setAction(Intent.ACTION_MAIN);
                        i_calc.addCategory(Intent.CATEGORY_APP_CALCULATOR);
                        i_calc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> ril = packageManager.queryIntentActivities(i_calc, 0);
                        for (ResolveInfo r1 : ril) {
                            calculatorIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            if (calculatorIntent != null) {
                                break;
                            }
                        }
                        if (calculatorIntent == null) {
                            List<PackageInfo> packs = packageManager.getInstalledPackages(0);
                            for (PackageInfo pi : packs) {
                                // Lower-casing makes the substring test case-insensitive, so a
                                // package named x.y.Calculator matches "calcul".
                                String packageName = pi.packageName.toString().toLowerCase();
                                if (packageName.contains("calcul")) {
                                    try {
                                        ApplicationInfo ai = packageManager.getApplicationInfo(pi.packageName, 0);
                                        calculatorIntent = appCollector.findActivity(ai.packageName, null);
                                        if (calculatorIntent != null) {
                                            break;
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        // A package that cannot be looked up is logged and
                                        // skipped, and the scan continues with the next package.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (calculatorIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(calculatorIntent));
                            appCollector.recordApp("Calculator", calculatorIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.calculatorSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup15, slot, "", ns);
                    }
                }
                break;
                case 16:
                    appCollector.addToGroup(appCollector.slotGroup16, slot, appCollector.defaultValue16, ns);
                    break;
                case 17:
                    appCollector.addToGroup(appCollector.slotGroup17, slot, "", ns);
                    break;
                // Calendar, like settings (19) and contacts (20), follows the clock pattern:
                // enumerate one intent, then try the kind's candidate list, then its group.
                case 18: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> calendarIntent = null;
                        Intent i_calendar = new Intent();
                        i_calendar.setAction(Intent.ACTION_MAIN);
                        i_calendar.addCategory(Intent.CATEGORY_APP_CALENDAR);
                        i_calendar.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> ril = packageManager.queryIntentActivities(i_calendar, 0);
                        for (ResolveInfo r1 : ril) {
                            calendarIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            if (calendarIntent != null) {
                                break;
                            }
                        }
                        if (calendarIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(calendarIntent));
                            appCollector.recordApp("Calendar", calendarIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.calendarSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup18, slot, "", ns);
                    }
                }
                break;
                case 19: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> settingsIntent = null;
                        // Settings.ACTION_SETTINGS is the platform action for the system settings
                        // screen; enumeration returns every activity that declares it.
                        Intent i_settings = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        i_settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> ril = packageManager.queryIntentActivities(i_settings, 0);
                        for (ResolveInfo r1 : ril) {
                            settingsIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            if (settingsIntent != null) {
                                break;
                            }
                        }
                        if (settingsIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(settingsIntent));
                            appCollector.recordApp("Settings", settingsIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.settingsSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup19, slot, "", ns);
                    }
                }
                break;
                case 20: {
                    if (ns == appCollector.selectedWidgets.size()) {
                        Map<String, Object> contactsIntent = null;
                        Intent i_contacts = new Intent();
                        i_contacts.setAction(Intent.ACTION_MAIN);
                        // CATEGORY_APP_CONTACTS selects the contacts app through its MAIN entry
                        // point, the same way messaging and calendar are matched.
                        i_contacts.addCategory(Intent.CATEGORY_APP_CONTACTS);
                        i_contacts.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> ril = packageManager.queryIntentActivities(i_contacts, 0);
                        for (ResolveInfo r1 : ril) {
                            contactsIntent = appCollector.findActivity(r1.activityInfo.packageName, r1.activityInfo.name);
                            if (contactsIntent != null) {
                                break;
                            }
                        }
                        if (contactsIntent != null) {
                            appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(contactsIntent));
                            appCollector.recordApp("Contacts", contactsIntent);
                        }
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.fillCategory(appCollector.contactsSlots, ns);
                    }
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup20, slot, "", ns);
                    }
                }
                break;
                case 21: {
                    // Notes mirrors music: no intent lookup, fillCategory first, then addToGroup
                    // only if it added nothing.
                    appCollector.fillCategory(appCollector.notesSlots, ns);
                    if (ns == appCollector.selectedWidgets.size()) {
                        appCollector.addToGroup(appCollector.slotGroup21, slot, "", ns);
                    }
                }
                break;
                case 22:
                    appCollector.addToGroup(appCollector.slotGroup22, slot, appCollector.defaultValue22, ns);
                    break;
                case 23:
                    appCollector.addToGroup(appCollector.slotGroup23, slot, appCollector.defaultValue23, ns);
                    break;
                case 24:
                    appCollector.addToGroup(appCollector.slotGroup24, slot, appCollector.defaultValue24, ns);
                    break;
                case 25:
                    appCollector.addToGroup(appCollector.slotGroup25, slot, appCollector.defaultValue25, ns);
                    break;
                case 26:
                    appCollector.addToGroup(appCollector.slotGroup26, slot, appCollector.defaultValue26, ns);
                    break;
                case 27:
                    appCollector.addToGroup(appCollector.slotGroup27, slot, appCollector.defaultValue27, ns);
                    break;
                case 28:
                    appCollector.addToGroup(appCollector.slotGroup28, slot, appCollector.defaultValue28, ns);
                    break;
                case 29:
                    appCollector.addToGroup(appCollector.slotGroup29, slot, appCollector.defaultValue29, ns);
                    break;
                case 30:
                    appCollector.addToGroup(appCollector.slotGroup30, slot, appCollector.defaultValue30, ns);
                    break;
                case 31:
                    appCollector.addToGroup(appCollector.slotGroup31, slot, appCollector.defaultValue31, ns);
                    break;
                case 32:
                    appCollector.addToGroup(appCollector.slotGroup32, slot, appCollector.defaultValue32, ns);
                    break;
                case 33:
                    appCollector.addToGroup(appCollector.slotGroup33, slot, appCollector.defaultValue33, ns);
                    break;
            }
        }
        // Top-up: when the slots left room, any launchable activity not yet present is looked up
        // with findByKey and appended until the list reaches 42. An activity counts as present if
        // a flag-2 entry has its key or a child of a flag-3 entry does. Entries with neither flag
        // are not searched.
        if (appCollector.selectedWidgets.size() < 42) {
            for (String key : appCollector.componentKeys) {
                boolean widgetContainsKey = false;
                for (WidgetSettings w : appCollector.selectedWidgets) {
                    if (ItemFlags.hasFlag(w.type, 2)) {
                        if (w.getKey().equals(key)) {
                            widgetContainsKey = true;
                            // This break leaves only the scan over selected widgets, which is
                            // enough because the key is already known to be present.
                            break;
                        }
                    } else if (ItemFlags.hasFlag(w.type, 3)) {
                        for (WidgetSettings c : w.children) {
                            if (c.getKey().equals(key)) {
                                widgetContainsKey = true;
                                break;
                            }
                        }
                        // The child loop's break ends only the child scan; this second break
                        // carries the result out to the widget scan.
                        if (widgetContainsKey) {
                            break;
                        }
                    }
                }
                if (!widgetContainsKey) {
                    // findByKey may return null, in which case the key is skipped. The cap check
                    // still runs after each missing key, so the loop ends as soon as 42 is
                    // reached.
                    Map<String, Object> param = appCollector.findByKey(key);
                    if (param != null) {
                        appCollector.selectedWidgets.add(LauncherAppCollector.slotFromMap(param));
                    }
                    if (appCollector.selectedWidgets.size() >= 42) {
                        break;
                    }
                }
            }
        }
        // Padding: a non-empty list shorter than 42 is filled with entry 0 repeated, and every
        // added position holds that same object rather than a copy, so a change through any of
        // them shows at index 0 and at every padded index. Example: 30 entries give leftCount 12,
        // and indices 30 to 41 all refer to entry 0. An empty list stays empty.
        if (appCollector.selectedWidgets.size() < 42
                && appCollector.selectedWidgets.size() > 0) {
            WidgetSettings w = appCollector.selectedWidgets.get(0);
            int leftCount = 42 - appCollector.selectedWidgets.size();
            for (int i = 0; i < leftCount; i++) {
                appCollector.selectedWidgets.add(w);
            }
        }
        // Every entry is scanned; a single flag-3 entry anywhere is enough to skip the folder step
        // below.
        boolean containsFolder = false;
        for (WidgetSettings w : appCollector.selectedWidgets) {
            if (ItemFlags.hasFlag(w.type, 3)) {
                containsFolder = true;
            }
        }
        if (!containsFolder) {
            UUID.randomUUID().toString();
            // Collects at most two launchable activities that are still absent, again in hash
            // order, as new type-2 slots.
            List<WidgetSettings> foldedApps = new LinkedList<>();
            for (String key : appCollector.componentKeys) {
                boolean found = false;
                // An activity counts as present if a top-level entry or any child of a folder
                // entry carries its key.
                for (WidgetSettings w : appCollector.selectedWidgets) {
                    if (ItemFlags.hasFlag(2, w.type)) {
                        if (w.getKey().equals(key)) {
                            found = true;
                            break;
                        }
                    } else if (ItemFlags.hasFlag(3, w.type)) {
                        for (WidgetSettings c : w.children) {
                            if (c.getKey().equals(key)) {
                                found = true;
                                break;
                            }
                        }
                        if (found) break;
                    }
                }
                if (!found) {
                    // comp[0] is the activity and comp[1] the package, the reverse of
                    // ComponentName's argument order, hence new ComponentName(comp[1], comp[0]).
                    String[] comp = key.split("##");
                    Intent appIntent = new Intent();
                    appIntent.setComponent(new ComponentName(comp[1], comp[0]));
                    ResolveInfo ri = packageManager.resolveActivity(appIntent, 0);
                    String appKey = comp[1];
                    String appName = comp[0];
                    // The initial literal label stays when resolveActivity returns null or label
                    // loading throws, because the catch swallows both.
                    String appLabel = "zzzzzzzzzzzyyyy";
                    try {
                        appLabel = ri.activityInfo.loadLabel(packageManager).toString();
                    } catch (Exception e) {
                    }
                    // createSlot receives the label, the package as key, the activity as name, and
                    // type 2.
                    WidgetSettings app = LauncherAppCollector.createSlot(appLabel,
                            appKey, appName, 2, null);
                    foldedApps.add(app);
                    // Two apps are enough for the folder, so the key scan stops at the second.
                    if (foldedApps.size() >= 2) {
                        break;
                    }
                }
            }
            // The folder replaces the entry at index 41, which is the last one once the list holds
            // 42. This happens only when two loose apps were found and the list has at least 42
            // entries, as it does after padding any non-empty list. The label, key, type and
            // children of that entry are overwritten in place.
            if (foldedApps.size() >= 2 && appCollector.selectedWidgets.size() >= 42) {
                appCollector.selectedWidgets.get(41).type = 3;
                // The label comes from the launcher's R.string.folder resource, so it follows the
                // device locale.
                appCollector.selectedWidgets.get(41).label = launcher.getResources().getString(R.string.folder);
                appCollector.selectedWidgets.get(41).setKey("Folder/Folder");
                appCollector.selectedWidgets.get(41).children = foldedApps;
            }
        }
        // Releases the collector's working data: the package map, key set and per-category
        // candidate lists are emptied and then set to null, so any later read of those fields on
        // this collector sees null. The collector is local and becomes unreachable when the
        // constructor returns.
        appCollector.appsByPackage.clear();
        appCollector.componentKeys.clear();
        appCollector.appsByPackage = null;
        appCollector.componentKeys = null;
        appCollector.phoneSlots.clear();
        appCollector.contactsSlots.clear();
        appCollector.messagingSlots.clear();
        appCollector.calculatorSlots.clear();
        appCollector.cameraSlots.clear();
        appCollector.calendarSlots.clear();
        appCollector.clockSlots.clear();
        appCollector.gallerySlots.clear();
        appCollector.settingsSlots.clear();
        appCollector.musicSlots.clear();
        appCollector.notesSlots.clear();
        appCollector.phoneSlots = null;
        appCollector.contactsSlots = null;
        appCollector.messagingSlots = null;
        appCollector.calculatorSlots = null;
        appCollector.cameraSlots = null;
        appCollector.calendarSlots = null;
        appCollector.clockSlots = null;
        appCollector.gallerySlots = null;
        appCollector.settingsSlots = null;
        appCollector.musicSlots = null;
        appCollector.notesSlots = null;
        // The slot groups are released the same way. selectedWidgets is kept because it becomes
        // the result that is split below.
        appCollector.slotGroup1.clear();
        appCollector.slotGroup2.clear();
        appCollector.slotGroup20.clear();
        appCollector.slotGroup18.clear();
        appCollector.slotGroup12.clear();
        appCollector.slotGroup14.clear();
        appCollector.slotGroup15.clear();
        appCollector.slotGroup3.clear();
        appCollector.slotGroup17.clear();
        appCollector.slotGroup8.clear();
        appCollector.slotGroup4.clear();
        appCollector.slotGroup13.clear();
        appCollector.slotGroup19.clear();
        appCollector.slotGroup21.clear();
        appCollector.slotGroup29.clear();
        appCollector.slotGroup30.clear();
        appCollector.slotGroup5.clear();
        appCollector.slotGroup6.clear();
        appCollector.slotGroup10.clear();
        appCollector.slotGroup9.clear();
        appCollector.slotGroup7.clear();
        appCollector.slotGroup11.clear();
        appCollector.slotGroup22.clear();
        appCollector.slotGroup24.clear();
        appCollector.slotGroup16.clear();
        appCollector.slotGroup33.clear();
        appCollector.slotGroup25.clear();
        appCollector.slotGroup28.clear();
        appCollector.slotGroup1 = null;
        appCollector.slotGroup2 = null;
        appCollector.slotGroup20 = null;
        appCollector.slotGroup18 = null;
        appCollector.slotGroup12 = null;
        appCollector.slotGroup14 = null;
        appCollector.slotGroup15 = null;
        appCollector.slotGroup3 = null;
        appCollector.slotGroup17 = null;
        appCollector.slotGroup8 = null;
        appCollector.slotGroup4 = null;
        appCollector.slotGroup13 = null;
        appCollector.slotGroup19 = null;
        appCollector.slotGroup21 = null;
        appCollector.slotGroup29 = null;
        appCollector.slotGroup30 = null;
        appCollector.slotGroup5 = null;
        appCollector.slotGroup6 = null;
        appCollector.slotGroup10 = null;
        appCollector.slotGroup9 = null;
        appCollector.slotGroup7 = null;
        appCollector.slotGroup11 = null;
        appCollector.slotGroup22 = null;
        appCollector.slotGroup24 = null;
        appCollector.slotGroup16 = null;
        appCollector.slotGroup33 = null;
        appCollector.slotGroup25 = null;
        appCollector.slotGroup28 = null;
        // The split keeps list order: flag-3 entries go to secondary and all others to primary.
        // Here both fields hold lists; the page-container constructor stores a container and a
        // Rect in the same fields.
        List<WidgetSettings> allWidgets = appCollector.selectedWidgets;
        primary = new ArrayList<WidgetSettings>();
        secondary = new ArrayList<WidgetSettings>();
        for (int i = 0; i < allWidgets.size(); i++) {
            if (ItemFlags.hasFlag(allWidgets.get(i).type, 3)) {
                ((List<WidgetSettings>) secondary).add(allWidgets.get(i));
            } else {
                ((List<WidgetSettings>) primary).add(allWidgets.get(i));
            }
        }
    }

    /**
     * Builds the variant 1 home insert: four widget rows, then 22 item rows. Ten items pass 0
     * after the widget argument, at x 0 to 4 on y -1 and -2. Twelve pass 1 and cover x 0 to 4 on y
     * 0 to 2, with the bigWidget() row (sizes 2, 2) at (0,0) standing for four cells: 15 - 4 + 1 =
     * 12.
     */
    private String buildDesktopSqlA() {
        StringBuilder sb_desktop = new StringBuilder();
        // SQL requires every appended tuple to supply twelve values in this column order.
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, 0, "Digital Clock", 2, 2, 150, ItemGroup.Desktop, "#000000");
        // The caller writes the ", " between rows. Dropping one would run two tuples together, and
        // adding one after the last row would leave a trailing comma that the INSERT rejects.
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -5, "Date", 5, 2, 450, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, -3, "Weather", 3, 1, 350, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 4, -3, "Google", 1, 1, 750, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetSettings tempWidget;
        // The first empty item is held in tempWidget before being passed; every other row calls
        // emptyWidget() inline, with the same effect.
        tempWidget = emptyWidget();
        WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, tempWidget, 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        // The only item with sizes 2, 2 and a CIRCLE cover; the rows that follow skip the four
        // positions it spans.
        WidgetUtils.appendItemRow(sb_desktop, 0, 0, 2, 2, bigWidget(), 1, CoverShape.CIRCLE);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        return sb_desktop.toString();
    }

    /**
     * Variant 0 insert: four widget rows and 22 item rows. Ten first-group items lie at x 0 to 4
     * on y -1 and -2. Twelve second-group items cover y 0 to 2 around bigWidget() at (3,1), which
     * spans (3,1), (4,1), (3,2) and (4,2): 5 + 3 + 1 + 3 = 12 calls.
     */
    private String buildDesktopSqlB() {
        StringBuilder sb_desktop = new StringBuilder();
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, 0, "Date", 3, 2, 1459, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, 4, "Digital Clock", 3, 1, 1159, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -3, "Google", 5, 1, 1759, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, -4, "Weather", 3, 1, 1359, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetSettings tempWidget;
        tempWidget = emptyWidget();
        WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, tempWidget, 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        // Placed at (3,1) with sizes 2, 2, so rows 1 and 2 list only x 0 to 2.
        WidgetUtils.appendItemRow(sb_desktop, 3, 1, 2, 2, bigWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        return sb_desktop.toString();
    }

    /**
     * Variant 2 insert: four widget rows and 25 items. Ten first-group items run down x 0 and x 5
     * for y 2 to 6. Fifteen second-group items span x 0 to 5 over y 0 to 2, with a circular
     * bigWidget() at (0,1): 6 + 1 + 4 + 4 = 15. Position (5,2) appears in both groups, which
     * differ only in the argument after the widget.
     */
    private String buildDesktopSqlC() {
        StringBuilder sb_desktop = new StringBuilder();
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, -6, "Digital Clock", 4, 3, 553, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, -3, "Date", 4, 1, 453, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -1, "Google", 6, 1, 753, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, -2, "Battery", 4, 1, 53, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetSettings tempWidget;
        tempWidget = emptyWidget();
        WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, tempWidget, 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 4, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 5, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 6, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 4, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 5, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 6, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        // Spans (0,1) to (1,2), which is why rows 1 and 2 start at x 2.
        WidgetUtils.appendItemRow(sb_desktop, 0, 1, 2, 2, bigWidget(), 1, CoverShape.CIRCLE);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        return sb_desktop.toString();
    }

    /**
     * Variant 3 insert: three widget rows over exactly the same 22 item rows as buildDesktopSqlB,
     * including bigWidget() at (3,1) with the default cover.
     */
    private String buildDesktopSqlD() {
        StringBuilder sb_desktop = new StringBuilder();
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -3, "Google", 5, 1, 756, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -5, "Date", 3, 2, 456, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 3, -4, "Music", 2, 1, 956, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetSettings tempWidget;
        tempWidget = emptyWidget();
        WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, tempWidget, 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 0, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 1, 2, 2, bigWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        return sb_desktop.toString();
    }

    /**
     * Variant 4 insert: two widget rows and 27 items. Fifteen first-group items sit at x 0 to 4 on
     * y -1, -2 and -3. Twelve second-group items use the same y values around bigWidget() at
     * (3,-2), so positions such as (0,-3) occur once in each group.
     */
    private String buildDesktopSqlE() {
        StringBuilder sb_desktop = new StringBuilder();
        // Same header text as the other builders, split across two literals; the leading space
        // before data keeps the column names apart.
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan," +
                " data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, 0, "Calender", 2, 1, 474, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, 1, "Digital Clock", 2, 1, 174, ItemGroup.Desktop, "#000000");
        sb_desktop.append(", ");
        WidgetSettings tempWidget;
        tempWidget = emptyWidget();
        WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, tempWidget, 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -3, 1, 1, emptyWidget(), 0, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -3, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -3, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -3, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -3, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -3, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        // Sizes 2, 2 at (3,-2) cover x 3 and 4 on y -2 and -1, so the y -1 row lists only x 0 to
        // 2.
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 2, 2, bigWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 1, CoverShape.DEFAULT_4X4);
        return sb_desktop.toString();
    }

    /**
     * Returns a six-digit hex colour without a leading #, unlike the bg_color values written into
     * the SQL rows. Variants 2 and 7 share one colour, and 5, 6 and 8 share another. Variant 0 has
     * no case, so it gets the default, as does any unknown id.
     */
    @Override
    public String getThemeColor() {
        switch (variant) {
            case 1:
                return "439992";
            case 2:
                return "1BA1E2";
            case 3:
                return "476ba1";
            case 4:
                return "2ddb7c";
            case 5:
            case 6:
                return "A9A9A9";
            case 7:
                return "1BA1E2";
            case 8:
                return "A9A9A9";
            default:
                return "444444";
        }
    }

    /**
     * Usable length along the scroll axis: container size minus both paddings on that axis.
     * Example for variant 0: width 1080 with left padding 24 and right padding 32 gives 1024.
     */
    @Override
    public int getInnerExtent() {
        switch (variant) {
            case 0:
                PageContainer lm = (PageContainer) primary;
                return lm.width - lm.getLeftPadding() - ((PageContainer) primary).getRightPadding();
            default:
                lm = (PageContainer) primary;
                return lm.height - lm.getTopPadding() - ((PageContainer) primary).getBottomPadding();
        }
    }

    /**
     * getDecoratedBounds writes the view's bounds into the Rect held in secondary, and the wanted
     * edge is read straight back. This method and getStartEdge overwrite that one Rect on every
     * call, so only the returned int is stable, and concurrent calls would interfere.
     */
    @Override
    public int getEndEdge(View view) {
        switch (variant) {
            case 0:
                ((PageContainer) primary).getDecoratedBounds(view, (Rect) secondary);
                return ((Rect) secondary).right;
            default:
                ((PageContainer) primary).getDecoratedBounds(view, (Rect) secondary);
                return ((Rect) secondary).bottom;
        }
    }

    /**
     * Uses the same shared Rect as getEndEdge and returns its left edge for variant 0, its top
     * edge otherwise.
     */
    @Override
    public int getStartEdge(View view) {
        switch (variant) {
            case 0:
                ((PageContainer) primary).getDecoratedBounds(view, (Rect) secondary);
                return ((Rect) secondary).left;
            default:
                ((PageContainer) primary).getDecoratedBounds(view, (Rect) secondary);
                return ((Rect) secondary).top;
        }
    }

    /**
     * Does nothing; this class holds no per-view state to release on detach.
     */
    @Override
    public void onDetachViews() {

    }

    /**
     * Fixed size per variant, rising from 50 for variant 1 to 105 for variant 8. Variant 0 gets
     * 126 and any unknown id gets 121, the two largest values.
     */
    @Override
    public int getCellSize() {
        switch (variant) {
            case 0:
                return 126;
            case 1:
                return 50;
            case 2:
                return 53;
            case 3:
                return 56;
            case 4:
                return 74;
            case 5:
                return 84;
            case 6:
                return 85;
            case 7:
                return 93;
            case 8:
                return 105;
            default:
                return 121;
        }
    }

    /**
     * Only variant 2 gets black text; every other id, unknown ones included, gets white. The
     * format matches getThemeColor: six hex digits without a leading #.
     */
    @Override
    public String getTextColor() {
        switch (variant) {
            case 2:
                return "000000";
            default:
                return "FFFFFF";
        }
    }

    /**
     * A no-op, like the other lifecycle hooks here, so call order among them has no effect in this
     * class.
     */
    @Override
    public void onAttachViews() {

    }

    @Override
    public void onBeginLayout() {

    }

    /**
     * True for variants 0, 1, 4, 7 and any unknown id; false for 2, 3, 5, 6 and 8.
     */
    @Override
    public boolean isFixedPage() {
        switch (variant) {
            case 2:
            case 3:
            case 5:
            case 6:
            case 8:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onEndLayout() {

    }

    /**
     * Variant 0 sets the container's start offset and every other id its end offset; each return
     * only ends the switch.
     */
    @Override
    public void setScrollPosition(int value) {
        switch (variant) {
            case 0:
                ((PageContainer) primary).setStartOffset(value);
                return;
            default:
                ((PageContainer) primary).setEndOffset(value);
                return;
        }
    }

    /**
     * Size across the scroll axis including margins, the opposite axis to getMeasuredSize. Variant
     * 0 returns measured height plus top and bottom margins; others return measured width plus
     * left and right margins. Example: measured height 200 with margins 8 and 12 gives 220.
     */
    public int getOuterSize(View view) {
        switch (variant) {
            case 0:
                PageLayoutParams lp = (PageLayoutParams) view.getLayoutParams();
                return PageContainer.getMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            default:
                lp = (PageLayoutParams) view.getLayoutParams();
                return PageContainer.getMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
        }
    }

    /**
     * No saved state exists in this class, so clearing and restoring are both empty.
     */
    @Override
    public void onClearState() {

    }

    @Override
    public void onRestoreState() {

    }

    /**
     * Two for variant 2, one for every other id.
     */
    @Override
    public int getSpanCount() {
        switch (variant) {
            case 2:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Six for variants 2 and 6, seven for 7 and 8, five for all others, unknown ids included.
     */
    @Override
    public int getRowCount() {
        switch (variant) {
            case 2:
            case 6:
                return 6;
            case 7:
            case 8:
                return 7;
            default:
                return 5;
        }
    }

    /**
     * Used for any variant id without its own case in buildLayoutSql. Two widget rows are followed
     * by the same 22 item positions as buildDesktopSqlA, but bigWidget() keeps the default cover
     * instead of the circle.
     */
    private String buildDesktopSqlGeneric() {
        StringBuilder sb_desktop = new StringBuilder();
        // These locals only shorten the calls below; they hold fixed values.
        ItemGroup grid = ItemGroup.Desktop;
        CoverShape dockCover = CoverShape.DEFAULT_4X4;
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, 0, "Calendar", 3, 1, 1421, grid, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, 1, "Weather", 5, 2, 1321, grid, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 0, 2, 2, bigWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 2, 1, 1, emptyWidget(), 1, dockCover);
        return sb_desktop.toString();
    }

    /**
     * Variant 5 insert: two widget rows and 22 items. Ten first-group items sit on y -3 and -4.
     * Twelve second-group items fill y 5 to 7, with a circular bigWidget() at (0,6) covering x 0
     * and 1 on rows 6 and 7, so those rows list only x 2 to 4.
     */
    private String buildLauncherSqlG() {
        StringBuilder sb_desktop = new StringBuilder();
        CoverShape dockCover = CoverShape.DEFAULT_4X4;
        ItemGroup desk = ItemGroup.Desktop;
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 1, 5, "Calendar", 3, 1, 484, desk, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -1, "Music", 5, 1, 984, desk, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 5, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 5, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 5, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 5, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 5, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 6, 2, 2, bigWidget(), 1, CoverShape.CIRCLE);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 6, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 6, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 6, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 7, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 7, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 7, 1, 1, emptyWidget(), 1, dockCover);
        return sb_desktop.toString();
    }

    /**
     * Variant 6 insert: two widget rows and 27 items. Twelve first-group items take x 2 to 5 on y
     * -2, -3 and -4. Fifteen second-group items fill x 0 to 5 over y 0 to 2 around bigWidget() at
     * (4,0): 4 + 1 + 4 + 6 = 15.
     */
    private String buildLauncherSqlH() {
        StringBuilder sb_desktop = new StringBuilder();
        CoverShape dockCover = CoverShape.DEFAULT_4X4;
        ItemGroup desk = ItemGroup.Desktop;
        sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -6, "Calendar", 2, 5, 485, desk, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendWidgetRow(sb_desktop, 0, -1, "Google", 6, 1, 385, desk, "#000000");
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, -2, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, -3, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, -4, 1, 1, emptyWidget(), 0, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        // Sizes 2, 2 at (4,0) cover x 4 and 5 on y 0 and 1, so those rows list only x 0 to 3.
        WidgetUtils.appendItemRow(sb_desktop, 4, 0, 2, 2, bigWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 1, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 3, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 4, 2, 1, 1, emptyWidget(), 1, dockCover);
        sb_desktop.append(", ");
        WidgetUtils.appendItemRow(sb_desktop, 5, 2, 1, 1, emptyWidget(), 1, dockCover);
        return sb_desktop.toString();
    }

    /**
     * Dispatches on variant: 0 to B, 1 to A, 2 to C, 3 to D, 4 to E, 5 to G and 6 to H. Variants 7
     * and 8 are built inline, and any other id uses the generic builder. Case order does not
     * affect matching, so 6 may precede 5.
     */
    @Override
    public String buildLayoutSql() {
        switch (variant) {
            case 0:
                return buildDesktopSqlB();
            case 1:
                return buildDesktopSqlA();
            case 2:
                return buildDesktopSqlC();
            case 3:
                return buildDesktopSqlD();
            case 4:
                return buildDesktopSqlE();
            case 6:
                return buildLauncherSqlH();
            case 5:
                return buildLauncherSqlG();
            // Variant 7 insert, with items along x 0 to 6. Fourteen first-group items sit on y -1
            // and -2. Eighteen second-group items cover y 0 to 2 around a GRID_9X9 bigWidget() at
            // (4,0), so rows 0 and 1 skip x 4 and 5: 6 + 5 + 7 = 18.
            case 7: {
                CoverShape cover9 = CoverShape.GRID_9X9;
                CoverShape dockCover = CoverShape.DEFAULT_4X4;
                ItemGroup desk = ItemGroup.Desktop;
                StringBuilder sb_desktop = new StringBuilder();
                sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_desktop, 0, 0, "Calendar", 7, 3, 493, desk, "#000000");

                sb_desktop.append(", ");
                WidgetUtils.appendWidgetRow(sb_desktop, 1, 3, "Weather", 5, 1, 393, desk, "#000000");
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 0, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, -2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 0, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                // The only item using the GRID_9X9 cover; it spans x 4 and 5 on y 0 and 1.
                WidgetUtils.appendItemRow(sb_desktop, 4, 0, 2, 2, bigWidget(), 1, cover9);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 0, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 0, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 2, 1, 1, emptyWidget(), 1, dockCover);
                return sb_desktop.toString();
            }
            // Variant 8 insert: four widget rows and 23 items. Eleven first-group items run along
            // x 0 to 6 on y -1 and up x 6 for y 0 to 3. Twelve second-group items lie in x 1 to 5
            // over y 0 to 2 around a GRID_9X9 bigWidget() at (1,0), so rows 0 and 1 list only x 3
            // to 5: 1 + 3 + 3 + 5 = 12.
            case 8: {
                CoverShape cover9 = CoverShape.GRID_9X9;
                CoverShape dockCover = CoverShape.DEFAULT_4X4;
                ItemGroup desk = ItemGroup.Desktop;
                StringBuilder sb_desktop = new StringBuilder();
                sb_desktop.append("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_desktop, 0, 0, "Calendar", 3, 2, 1405, desk, "#000000");
                sb_desktop.append(", ");
                WidgetUtils.appendWidgetRow(sb_desktop, 0, 2, "Digital Clock", 3, 1, 1105, desk, "#000000");
                sb_desktop.append(", ");
                WidgetUtils.appendWidgetRow(sb_desktop, 0, 3, "Battery", 1, 3, 1005, desk, "#000000");
                sb_desktop.append(", ");
                WidgetUtils.appendWidgetRow(sb_desktop, 0, -4, "Google", 7, 3, 1705, desk, "#000000");
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 0, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, -1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 0, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 1, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 2, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 6, 3, 1, 1, emptyWidget(), 0, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, 0, 2, 2, bigWidget(), 1, cover9);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, 0, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, 1, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 1, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 2, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 3, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 4, 2, 1, 1, emptyWidget(), 1, dockCover);
                sb_desktop.append(", ");
                WidgetUtils.appendItemRow(sb_desktop, 5, 2, 1, 1, emptyWidget(), 1, dockCover);
                return sb_desktop.toString();
            }
            default:
                return buildDesktopSqlGeneric();
        }
    }

    /**
     * Writes one Battery row with a red background into the widget table. All ten branches are
     * identical except variant 2, which passes 427 where the others pass 1034, so the output
     * differs only for that id.
     */
    @Override
    public String buildWidgetSql() {
        StringBuilder sb_widget = new StringBuilder();
        switch (variant) {
            case 0:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 1:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 2:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 427, ItemGroup.Widget, "#FF0000");
                break;
            case 3:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 4:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 5:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 6:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 7:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            case 8:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
            default:
                sb_widget.append("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                WidgetUtils.appendWidgetRow(sb_widget, 0, 0, "Battery", 2, 3, 1034, ItemGroup.Widget, "#FF0000");
                break;
        }
        return sb_widget.toString();
    }

    /**
     * Far edge including the view's inset and trailing margin: right plus insets.right plus
     * rightMargin for variant 0, the bottom-based sum otherwise. Example: right 300, inset 6 and
     * margin 10 give 316. The layout params must be PageLayoutParams for the cast to succeed.
     */
    @Override
    public int getEndBound(View view) {
        switch (variant) {
            case 0:
                PageLayoutParams lp = (PageLayoutParams) view.getLayoutParams();
                return view.getRight() + ((PageLayoutParams) view.getLayoutParams()).insets.right
                        + lp.rightMargin;
            default:
                lp = (PageLayoutParams) view.getLayoutParams();
                return view.getBottom() + ((PageLayoutParams) view.getLayoutParams()).insets.bottom
                        + lp.bottomMargin;
        }
    }

    /**
     * Size along the scroll axis including both margins, measured through the container's static
     * helpers. Example for variant 0: measured width 120 with margins 4 and 4 gives 128.
     */
    @Override
    public int getMeasuredSize(View view) {
        switch (variant) {
            case 0:
                PageLayoutParams lp = (PageLayoutParams) view.getLayoutParams();
                return PageContainer.getMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            default:
                lp = (PageLayoutParams) view.getLayoutParams();
                return PageContainer.getMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
        }
    }

    /**
     * Mirror of getEndBound: the near edge minus inset and margin. Example for variant 0: left
     * 100, insets.left 8 and leftMargin 4 give 88.
     */
    @Override
    public int getStartBound(View view) {
        switch (variant) {
            case 0:
                return view.getLeft() - ((PageLayoutParams) view.getLayoutParams()).insets.left
                        - ((PageLayoutParams) view.getLayoutParams()).leftMargin;
            default:
                return view.getTop() - ((PageLayoutParams) view.getLayoutParams()).insets.top
                        - ((PageLayoutParams) view.getLayoutParams()).topMargin;
        }
    }

    /**
     * Empty hooks: nothing needs preparing or resetting before or between layouts in this class.
     */
    @Override
    public void onPrepare() {

    }

    /**
     * The whole container width for variant 0, or height otherwise, with paddings included.
     */
    @Override
    public int getContainerSize() {
        switch (variant) {
            case 0:
                return ((PageContainer) primary).width;
            default:
                return ((PageContainer) primary).height;
        }
    }

    /**
     * Container size minus only the trailing padding, so unlike getInnerExtent the leading padding
     * stays in. Example for variant 0: width 1080 with right padding 32 gives 1048.
     */
    @Override
    public int getEffectiveSize() {
        switch (variant) {
            case 0:
                PageContainer lm = (PageContainer) primary;
                return lm.width - lm.getRightPadding();
            default:
                lm = (PageContainer) primary;
                return lm.height - lm.getBottomPadding();
        }
    }

    @Override
    public void onReset() {

    }

    /**
     * 15 for variants 1, 2, 7 and 8; 2 for 0 and 5; 1 for 3 and 4; 0 for 6 and any unknown id.
     */
    @Override
    public int getIconCount() {
        switch (variant) {
            case 2:
            case 1:
                return 15;
            case 0:
            case 5:
                return 2;
            case 3:
            case 4:
                return 1;

            case 8:
            case 7:
                return 15;
            default:
                return 0;
        }
    }

    /**
     * A fixed number per variant with no common formula: 4 and 5 both give 42, 0 and 7 both give
     * 13, and unknown ids give 57.
     */
    @Override
    public int getGridSize() {
        switch (variant) {
            case 0:
                return 13;
            case 6:
                return 29;
            case 7:
                return 13;
            case 5:
                return 42;
            case 1:
                return 32;
            case 2:
                return 33;
            case 3:
                return 8;
            case 4:
                return 42;
            case 8:
                return 11;
            default:
                return 57;
        }
    }

    @Override
    public void onFinish() {

    }

    /**
     * 27 for variant 1, 4 for variant 2, and 14 for every other id.
     */
    @Override
    public int getSpacingValue() {
        switch (variant) {
            case 1:
                return 27;
            case 2:
                return 4;
            default:
                return 14;
        }
    }

    /**
     * 0 for variant 5, 25 for 6, 10 for 7 and 8, and 20 for every other id.
     */
    @Override
    public int getPaddingValue() {
        switch (variant) {
            case 5:
                return 0;
            case 6:
                return 25;
            case 7:
            case 8:
                return 10;
            default:
                return 20;
        }
    }

    @Override
    public void onUpdate() {
    }

    /**
     * 0.04 for variant 3, 0.06 for 4, 0.08 for 5 and 0.01 for 8; every other id, including 0, 1,
     * 2, 6 and 7, gets 0.02.
     */
    @Override
    public float getScaleFactor() {
        switch (variant) {
            case 3:
                return 0.04f;
            case 4:
                return 0.06f;
            case 5:
                return 0.08f;
            case 8:
                return 0.01f;
            default:
                return 0.02f;
        }
    }

    /**
     * Variant 0 reads the container's startInset and every other id its endInset, so the vertical
     * variants report the end inset under this name.
     */
    @Override
    public int getPaddingStart() {
        switch (variant) {
            case 0:
                return ((PageContainer) primary).startInset;
            default:
                return ((PageContainer) primary).endInset;
        }
    }

    @Override
    public void onSync() {

    }

    /**
     * Returns the leading padding on the scroll axis, left for variant 0 and top otherwise; the
     * value comes from padding, not from a stored offset.
     */
    @Override
    public int getTotalScroll() {
        switch (variant) {
            case 0:
                return ((PageContainer) primary).getLeftPadding();
            default:
                return ((PageContainer) primary).getTopPadding();
        }
    }

    // Measurement helper bound to a page container: variant 0 measures horizontally, any other value vertically.
    public HomeLayoutVariant(PageContainer layoutManager, int variantId) {
        variant = variantId;
        // anchor starts at Integer.MIN_VALUE here, unlike the -1 set by the list-building
        // constructor.
        anchor = Integer.MIN_VALUE;
        // This Rect is the buffer that getStartEdge and getEndEdge overwrite on every call; it
        // must be a Rect because they cast secondary to one.
        secondary = new Rect();
        // Every measurement method casts primary to PageContainer, so the container passed here
        // must not be null for them to work.
        primary = layoutManager;
    }
}
