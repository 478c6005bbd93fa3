/*
 * Runs one deferred job, chosen by taskType, on a target object that is cast to the class that job
 * expects. Types 0 to 4 refresh a clock, date, weather, calendar or second weather widget, and
 * each checks that widget's attached or refreshing flag. Type 1 also reschedules itself on the
 * date widget's handler. Any other type treats the target as an icon cache and rebuilds the list
 * of launchable apps: it enumerates activities, resolves labels and icons through shared caches,
 * drops hidden apps, sorts the rest and posts the result to the main thread. A target whose class
 * does not match the type fails with a ClassCastException.
 */
package app.widget7;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;

import com.onthego.travelmoodslauncher.Launcher;

import app.callbacks.CallbackTask;
import apps.LauncherAppCollector;
import common.WidgetSettings;
import app.icons.IconCache;
import app.sorting.AppComparator;
import app.widget8.DateWidget;
import app.widget8.WeatherWidget;
import widget2.CalendarWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run, and it must agree with the runtime class of target.
     */
    public final int taskType;
    public final Object target;

    public DeferredTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Object obj = this.target;
        switch (i) {
            case 0:
                ClockWidget clockWidget = (ClockWidget) obj;
                // The flag is read when the task runs, not when it was posted. A clock detached in
                // the meantime is left untouched.
                if (clockWidget.attached) {
                    clockWidget.updateTime();
                    clockWidget.invalidate();
                    return;
                }
                return;
            case 1:
                // It keeps rescheduling itself through the widget's handler while the widget is attached.
                DateWidget dateWidget = (DateWidget) obj;
                // The date is updated and redrawn even when detached; the attached flag only
                // decides whether to reschedule.
                dateWidget.updateTime();
                dateWidget.invalidate();
                long uptimeMillis = SystemClock.uptimeMillis();
                // Runs again at the start of the next full second.
                if (dateWidget.attached) {
                    // With uptime 12345, 12345 % 1000 = 345, so the next run is at 12345 + 655 =
                    // 13000. At exactly 12000 the delay is a full 1000, so the task never reposts
                    // for the same instant.
                    dateWidget.handler.postAtTime(dateWidget.refreshTask, uptimeMillis + (1000 - (uptimeMillis % 1000)));
                }
                return;
            case 2:
                WeatherWidget weatherWidget = (WeatherWidget) obj;
                if (weatherWidget.attached) {
                    weatherWidget.updateWeather();
                    weatherWidget.invalidate();
                    return;
                }
                return;
            case 3:
                CalendarWidget calendarWidget = (CalendarWidget) obj;
                // For the calendar, the refreshing flag plays the role of attached. The update and
                // redraw happen only while it is set.
                if (calendarWidget.refreshing) {
                    calendarWidget.updateDates();
                    calendarWidget.invalidate();
                    return;
                }
                return;
            case 4:
                widget2.WeatherWidget forecastWidget = (widget2.WeatherWidget) obj;
                // This is a different weather class from case 2. It is guarded by its own
                // refreshing flag rather than attached.
                if (forecastWidget.refreshing) {
                    forecastWidget.updateWeather();
                    forecastWidget.invalidate();
                    return;
                }
                return;
            default:
                // Reached for any taskType other than 0 to 4.
                IconCache iconCache = (IconCache) obj;
                Log.d("Wallpaper_Fix", "App Loading..Executing Task Now..");
                ArrayList arrayList = new ArrayList();
                LauncherAppCollector launcherAppCollector = new LauncherAppCollector();
                iconCache.prepare();
                Context context = iconCache.context;
                launcherAppCollector.collect(context);
                Set set = (Set) iconCache.appKeys;
                // The set is cleared, then refilled below with the key of every activity processed
                // in this pass, hidden ones included. Only the returned list drops hidden apps.
                set.clear();
                // The icon pack setting is read once per pass, and both flags are passed to every
                // icon load.
                boolean useSystemIcons = Launcher.instance.getIconPack().equals("SYSTEM");
                boolean useOwnIcons = Launcher.instance.getIconPack().equals("com.onthego.travelmoodslauncher");
                // A null result means nothing is filtered; the null check below handles that.
                HashSet hiddenApps = Launcher.appPrefs.getHiddenApps();
                // On API 26 and higher, LauncherApps is queried per user profile. Older versions
                // query the PackageManager for MAIN/LAUNCHER activities instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    for (UserHandle handle : launcherApps.getProfiles()) {
                        new Intent("android.intent.action.MAIN", null).addCategory("android.intent.category.LAUNCHER");
                        // Passing null as the package lists launchable activities from all
                        // packages in this profile.
                        for (LauncherActivityInfo info : launcherApps.getActivityList(null, handle)) {
                            // Any exception while handling one activity skips only that app, and
                            // the loop continues with the next.
                            try {
                                String packageName = info.getComponentName().getPackageName();
                                ComponentName componentName = info.getComponentName();
                                String className = componentName.getClassName();
                                WidgetSettings widgetSettings = new WidgetSettings();
                                // The key is built from "package/class". It is used for the label
                                // cache, the icon cache, appKeys and the hidden-app check.
                                widgetSettings.setComponent(packageName + "/" + className);
                                widgetSettings.type = 1;
                                widgetSettings.user = handle;
                                HashMap map = Launcher.labelCache;
                                // A cached label skips loading the label from the system. A miss
                                // loads it and stores it under the same key.
                                String cachedLabel = (String) map.get(widgetSettings.getKey());
                                if (cachedLabel == null) {
                                    String label = info.getLabel().toString();
                                    // Apps without a label get a placeholder that sorts last.
                                    if (label.isEmpty()) {
                                        label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                                    }
                                    // Apps from other profiles are marked as clones.
                                    if (handle.toString().equals("UserHandle{0}")) {
                                        widgetSettings.label = label;
                                    } else {
                                        widgetSettings.label = label + "(Clone)";
                                    }
                                    map.put(widgetSettings.getKey(), label);
                                } else {
                                    widgetSettings.label = cachedLabel;
                                }
                                // An icon is loaded only when none is cached for the key, so
                                // repeated passes reuse icons that are already loaded.
                                if (Launcher.loadedIcons.get(widgetSettings.getKey()) == null) {
                                    iconCache.loadActivityIcon(info, widgetSettings, iconCache.iconPack, useSystemIcons, useOwnIcons);
                                }
                                set.add(widgetSettings.getKey());
                                // Hidden apps still count as known in appKeys but are left out of
                                // the list.
                                if (hiddenApps == null || !hiddenApps.contains(widgetSettings.getKey())) {
                                    arrayList.add(widgetSettings);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } else {
                    // This path builds one launcher intent and resolves it once for the current
                    // user, with no profile handling and no clone labels.
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    Iterator it = iconCache.packageManager.queryIntentActivities(intent, 0).iterator();
                    while (it.hasNext()) {
                        ResolveInfo resolveInfo = (ResolveInfo) it.next();
                        try {
                            ActivityInfo activityInfo = resolveInfo.activityInfo;
                            String packageName = activityInfo.packageName;
                            String className = activityInfo.name;
                            WidgetSettings widgetSettings = new WidgetSettings();
                            widgetSettings.setComponent(packageName + "/" + className);
                            widgetSettings.type = 1;
                            HashMap map = Launcher.labelCache;
                            String cachedLabel = (String) map.get(widgetSettings.getKey());
                            if (cachedLabel == null) {
                                // On this path the label comes from ActivityInfo through the
                                // PackageManager rather than from LauncherActivityInfo.
                                String label = resolveInfo.activityInfo.loadLabel(iconCache.packageManager).toString();
                                if (label.isEmpty()) {
                                    label = "zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss";
                                }
                                widgetSettings.label = label;
                                map.put(widgetSettings.getKey(), label);
                            } else {
                                widgetSettings.label = cachedLabel;
                            }
                            if (Launcher.loadedIcons.get(widgetSettings.getKey()) == null) {
                                // Uses the ResolveInfo variant of the icon loader, with the same
                                // cache check and icon-pack flags as the newer path.
                                iconCache.loadIcon(resolveInfo, widgetSettings, iconCache.iconPack, useSystemIcons, useOwnIcons);
                            }
                            set.add(widgetSettings.getKey());
                            if (hiddenApps == null || !hiddenApps.contains(widgetSettings.getKey())) {
                                arrayList.add(widgetSettings);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Sorting happens after filtering, so only visible apps are ordered.
                Collections.sort(arrayList, new AppComparator(iconCache, 3));
                // Posting through a Handler on the main looper delivers the list on the main
                // thread, whichever thread ran this task.
                new Handler(Looper.getMainLooper()).post(new CallbackTask(6, iconCache, arrayList));
                return;
        }
    }
}
