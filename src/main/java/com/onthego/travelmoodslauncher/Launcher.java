package com.onthego.travelmoodslauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import app.folderpage.ColorPickerPage;
import app.gridpage.GridSettingsPage;
import app.list.HiddenAppsPicker;
import common.AppConfig;
import common.CoverShape;
import common.WeatherRefresh;
import common.WidgetSettings;
import drawer.CoverDrawer;
import listeners.ClockListener;
import listeners.ClockListener2;
import listeners.MusicListener;
import listeners.ThemeListener;
import listeners.TitleListener;
import listeners.WeatherListener;
import pages.BaseLauncherPage;
import widgetbase.BaseWidgetView;

/** The home activity: loads the settings, builds the workspace and hands events to the widgets. */
public class Launcher extends Activity {
    /**
     * Set in onCreate. Static readers see null before that.
     */
    public static Launcher instance;
    public static final Object Companion = new Object();
    /** Item key to label, and item key to loaded icon, kept across app-list loads. */
    public static final HashMap<String, String> labelCache = new HashMap<>();
    public static final HashMap<String, Object> loadedIcons = new HashMap<>();
    public static AppPrefs appPrefs;
    /** The columns that each theme variant's default rows span; other variants take 5. */
    private static final int[] VARIANT_COLUMNS = {5, 5, 6, 5, 5, 5, 6, 7, 7};

    public SharedPreferences prefs;
    public Typeface labelTypeface = Typeface.DEFAULT;
    /** The font chosen in the settings (pref "font"), or null. */
    public Typeface chosenTypeface;
    public int themeVariant;
    public int gridColumnCount;
    public String folderColor;
    public String iconPack;
    public String iconType;
    public String previewIconName;
    public boolean scaleEnabled;
    public boolean showLabels;
    public int textSizeOffset;
    public float labelSpacing;
    public int screenWidth;
    public ColorPickerPage folderColorPage;
    public GridSettingsPage gridSettingsPage;
    public final ArrayList<WidgetSettings> gridItems = new ArrayList<>();
    private Workspace workspace;
    /** The pages shown over the workspace, the top one last: settings pages, or plain views. */
    public final ArrayList<Object> topPages = new ArrayList<>();
    /** Hands the time, date and battery broadcasts to the widgets of each role. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The loop runs over a copy, so it stays valid if attachedWidgets changes during the
            // callbacks.
            for (BaseWidgetView widget : new ArrayList<>(BaseWidgetView.attachedWidgets)) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                    if (widget instanceof TitleListener) {
                        ((TitleListener) widget).updateBatteryLevel();
                    }
                } else {
                    if (widget instanceof ClockListener2) {
                        ((ClockListener2) widget).onTimeTick();
                    }
                    // ClockListener skips the minute tick and reacts only to time, date and zone
                    // changes. ClockListener2 gets every broadcast except battery.
                    if (widget instanceof ClockListener && !Intent.ACTION_TIME_TICK.equals(action)) {
                        ((ClockListener) widget).tick();
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so code that reads Launcher.instance during the steps below finds it.
        instance = this;
        // Settings load before the workspace, because reload reads the variant and the column
        // count.
        loadSettings();
        AppConfig.getInstance().musicController.connect(this);
        workspace = new Workspace(this);
        // Set after the workspace exists, since refresh uses it, and before loadApps, so a
        // finished load is not missed.
        AppConfig.getInstance().iconCache.onAppsLoaded = this::refresh;
        AppConfig.getInstance().iconCache.loadApps();
        workspace.reload();
        setContentView(workspace);
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Battery changes are a sticky broadcast, so registering delivers the current level at
        // once.
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, filter);
    }

    /** Each return to the home screen asks for the weather again. */
    @Override
    protected void onResume() {
        super.onResume();
        WeatherRefresh.refresh(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Tells the weather widgets that AppConfig's weather data was refreshed. */
    public void onWeatherRefreshed() {
        for (BaseWidgetView widget : new ArrayList<>(BaseWidgetView.attachedWidgets)) {
            if (widget instanceof WeatherListener) {
                ((WeatherListener) widget).onWeatherRefresh();
            }
        }
    }

    /** Hands the theme's accent colour, and the font that the user chose, to a widget of any role. */
    public void applyTheme(BaseWidgetView widget) {
        // A widget that is both a ThemeListener and a MusicListener gets only the ThemeListener
        // calls.
        if (widget instanceof ThemeListener) {
            ((ThemeListener) widget).setAccentColor(getAccentColor());
            // Without a chosen font each widget keeps its own.
            if (chosenTypeface != null) {
                ((ThemeListener) widget).setTypeface(chosenTypeface);
            }
        } else if (widget instanceof MusicListener) {
            ((MusicListener) widget).setAccentColor(getAccentColor());
        }
    }

    /** The launcher's settings: a plain list of its pages. */
    public void openSettings() {
        String[] titles = {getString(R.string.gridSize), getString(R.string.dock_folder_color),
                getString(R.string.folder_cover), getString(R.string.hidden_apps)};
        ListView list = new ListView(this);
        // Alpha F2 (242 of 255) lets the home screen show faintly through the list.
        list.setBackgroundColor(Color.parseColor("#F2202124"));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Positions follow titles: 0 is the grid, 1 the folder colour, 2 the cover, and any other
        // position the hidden apps.
        list.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    openPage(new GridSettingsPage());
                    break;
                case 1:
                    openPage(new ColorPickerPage());
                    break;
                case 2:
                    openPage(new CoverDrawer().page);
                    break;
                default:
                    View picker = HiddenAppsPicker.build(this);
                    // Plain views are pushed onto both stacks here. Back closes them through
                    // closeTopPage.
                    topPages.add(picker);
                    workspace.openPage(picker);
            }
        });
        topPages.add(list);
        workspace.openPage(list);
    }

    /** Shows a settings page over the workspace. */
    public void openPage(BaseLauncherPage page) {
        // topPages and Workspace.openPages must stay in step; closeTopPage pops one from each.
        topPages.add(page);
        workspace.openPage(page.createView());
    }

    /** Back goes to the top page's own back handler, which closes it. */
    @Override
    public void onBackPressed() {
        // With no page open, back does nothing, so the home screen stays.
        if (!topPages.isEmpty()) {
            Object top = topPages.get(topPages.size() - 1);
            if (top instanceof BaseLauncherPage) {
                ((BaseLauncherPage) top).handleBackPress();
            } else {
                closeTopPage();
            }
        }
    }

    /** Reads the settings, with plain defaults. */
    public void loadSettings() {
        prefs = getSharedPreferences("launcher", MODE_PRIVATE);
        appPrefs = new AppPrefs(prefs);
        themeVariant = prefs.getInt("theme_variant", 0);
        // Variants outside the table default to 5 columns. A saved grid_columns value overrides
        // the default.
        gridColumnCount = prefs.getInt("grid_columns", themeVariant >= 0 && themeVariant < VARIANT_COLUMNS.length ? VARIANT_COLUMNS[themeVariant] : 5);
        folderColor = prefs.getString("folder_color", "#FF444444");
        iconPack = prefs.getString("icon_pack", "SYSTEM");
        iconType = prefs.getString("icon_type", "circle");
        previewIconName = prefs.getString("preview_icon", "folder");
        scaleEnabled = prefs.getBoolean("scale", false);
        showLabels = prefs.getBoolean("labels", true);
        textSizeOffset = prefs.getInt("text_size_offset", 0);
        // Loads the asset fonts/<name>.ttf. A name with no such asset makes createFromAsset throw.
        chosenTypeface = prefs.contains("font") ? Typeface.createFromAsset(getAssets(), "fonts/" + prefs.getString("font", "") + ".ttf") : null;
        labelTypeface = chosenTypeface != null ? chosenTypeface : Typeface.DEFAULT;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Stored in dp and kept in px: 4 dp at density 2.75 gives 11 px.
        labelSpacing = prefs.getInt("label_spacing", 4) * metrics.density;
        screenWidth = metrics.widthPixels;
    }

    public void ensureInitialized() {
        // A null prefs means nothing has loaded yet, so settings load once unless reloadWorkspace
        // reloads them.
        if (prefs == null) {
            loadSettings();
        }
    }

    public void onWidgetCreated() {
        ensureInitialized();
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DisplayMetrics getDeviceProfile() {
        return getResources().getDisplayMetrics();
    }

    /** The theme's accent colour, hex digits without '#'. */
    public String getAccentColor() {
        // Needs the workspace to be reloaded first; before that, layout is null.
        return workspace.layout.getThemeColor();
    }

    public int getGridColumnCount() {
        return gridColumnCount;
    }

    public String getFolderColor() {
        return folderColor;
    }

    public String getIconPack() {
        return iconPack;
    }

    public String getIconType() {
        return iconType;
    }

    public String getPreviewIconName() {
        return previewIconName;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    /** Redraws every cell of the workspace. */
    public void refresh() {
        workspace.invalidateCells();
    }

    /** Builds the workspace again from the saved rows, with the current settings. */
    public void reloadWorkspace() {
        // Settings come first, because reload reads the variant and the column count.
        loadSettings();
        workspace.reload();
    }

    public void closeTopPage() {
        if (topPages.isEmpty()) {
            return;
        }
        Object top = topPages.remove(topPages.size() - 1);
        // The fields are cleared only when the closed page is that very object.
        if (top == folderColorPage) {
            folderColorPage = null;
        }
        if (top == gridSettingsPage) {
            gridSettingsPage = null;
        }
        workspace.closeTopPage();
    }

    /** The folders' cover, chosen on the cover page. */
    public CoverShape getFolderCover() {
        // valueOf throws IllegalArgumentException if the saved name is not a CoverShape.
        return CoverShape.valueOf(prefs.getString("folder_cover", CoverShape.DEFAULT_4X4.name()));
    }
}
