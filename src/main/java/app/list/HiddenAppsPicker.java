package app.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.onthego.travelmoodslauncher.Launcher;
import com.onthego.travelmoodslauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapters.AppSelectAdapter;
import app.icons.IconCache;
import app.sorting.AppComparator;
import common.AppConfig;
import common.WidgetSettings;

/**
 * The app picker page: every app with a check box; the checked ones are the hidden apps
 * ({@code Launcher.appPrefs.getHiddenApps()}), which the app-list load leaves out.
 */
public final class HiddenAppsPicker {

    private HiddenAppsPicker() {
    }

    /**
     * The page: a title, the list and Apply. Apply saves the choice, loads the app list again and
     * closes the page (Launcher.closeTopPage).
     */
    public static LinearLayout build(Context context) {
        // The list is built once from the last load and is not refreshed while the page is open.
        IconCache cache = AppConfig.getInstance().iconCache;
        ArrayList<WidgetSettings> items = items(cache, Launcher.appPrefs.getHiddenApps());
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.parseColor("#E6000000"));
        TextView title = new TextView(context);
        title.setText(R.string.hidden_apps);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        page.addView(title);
        ListView list = new ListView(context);
        list.setAdapter(new AppSelectAdapter(items));
        // Height 0 with weight 1 gives the list the space that is left, which keeps Apply on
        // screen.
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button apply = new Button(context);
        apply.setText(R.string.apply);
        apply.setOnClickListener((View v) -> {
            // The choice is stored first, so the reload queued next on the loader thread runs
            // after the preferences hold it.
            saveHidden(items);
            cache.loadApps();
            Launcher.instance.closeTopPage();
        });
        page.addView(apply);
        return page;
    }

    /**
     * Every app of the last load, sorted: the loaded (visible) apps unselected, and the hidden ones,
     * known only by key and cached label, selected.
     */
    public static ArrayList<WidgetSettings> items(IconCache cache, Set<String> hidden) {
        // This reads cache.apps, so call it on the main thread.
        ArrayList<WidgetSettings> items = new ArrayList<>();
        HashSet<String> listed = new HashSet<>();
        for (WidgetSettings app : cache.apps) {
            // The loaded items themselves are listed, with their selected flag reset.
            app.selected = false;
            items.add(app);
            listed.add(app.getKey());
        }
        // The hidden apps come from the saved choice, not from the loader's key set, which its
        // thread refills.
        for (String key : hidden) {
            // Keys have the form "activity##package": "a.Main##a" gives activity "a.Main" and
            // package "a". Keys without "##" are skipped.
            int split = key.indexOf("##");
            // A key that is both hidden and loaded appears once, unselected.
            if (listed.contains(key) || split < 0) {
                continue;
            }
            WidgetSettings app = new WidgetSettings();
            app.type = 1;
            app.activityName = key.substring(0, split);
            app.packageName = key.substring(split + 2);
            String label = Launcher.labelCache.get(key);
            // Without a cached label the package name is used, so the sort never meets a null
            // label.
            app.label = label != null ? label : app.packageName;
            app.selected = true;
            items.add(app);
        }
        // Sorted by label with case ignored. The sort is stable, so equal labels keep this order.
        Collections.sort(items, new AppComparator(cache, 3));
        return items;
    }

    /** Saves the keys of the selected items as the hidden apps. */
    public static void saveHidden(List<WidgetSettings> items) {
        // A fresh set is built every time, so an empty selection saves an empty set.
        HashSet<String> hidden = new HashSet<>();
        for (WidgetSettings app : items) {
            if (app.selected) {
                hidden.add(app.getKey());
            }
        }
        // apply() writes to disk in the background, but the in-memory value changes at once.
        Launcher.instance.prefs.edit().putStringSet("hidden_apps", hidden).apply();
    }
}
