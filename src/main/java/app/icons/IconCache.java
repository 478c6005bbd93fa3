package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.onthego.travelmoodslauncher.Launcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import app.support.IconPack;
import app.widget7.DeferredTask;
import common.WidgetSettings;

/**
 * The app list and its icons. {@link #loadApps()} runs DeferredTask's app-list case in the
 * background: it fills {@link #appKeys} with every launchable app, puts each icon as a Bitmap into
 * {@code Launcher.loadedIcons} under the item key, and hands the sorted visible apps back on the main
 * thread to {@link #setApps}, which keeps them in {@link #apps} and runs {@link #onAppsLoaded}.
 */
public final class IconCache {
    /**
     * A single thread, so loads run one at a time, in the order they are requested.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    /** Icons wider than this are scaled down when cached. */
    private static final int MAX_ICON_PX = 192;

    public Context context;
    /** Keys of every launchable app of the last load, hidden ones included. */
    public final HashSet<String> appKeys = new HashSet<>();
    /** The selected icon pack; null for the system icons. */
    public IconPack iconPack;
    public PackageManager packageManager;
    /** The visible apps of the last load, sorted by label. Main thread only. */
    public final ArrayList<WidgetSettings> apps = new ArrayList<>();
    /** Run on the main thread after each load. */
    public Runnable onAppsLoaded;
    private String iconPackName;

    /** Loads the app list on a background thread; {@link #apps} is filled on the main thread. */
    public void loadApps() {
        LOADER.execute(new DeferredTask(this, 5));
    }

    /**
     * Before a load: takes the launcher's context and package manager, and the icon pack it is set
     * to. When the pack changed since the last load, the cached icons are dropped so they load again.
     */
    public void prepare() {
        context = Launcher.instance.getApplicationContext();
        packageManager = context.getPackageManager();
        // The name must not be null, because it is compared with equals below.
        String name = Launcher.instance.getIconPack();
        // Nothing is cleared on the first load, when no pack name is known yet.
        if (iconPackName != null && !iconPackName.equals(name)) {
            // The shared map is locked here just as it is in getIcon and putIcon.
            synchronized (Launcher.loadedIcons) {
                Launcher.loadedIcons.clear();
            }
        }
        if (!name.equals(iconPackName)) {
            // The launcher's own icons are read the same way, from its own package.
            iconPack = name.equals("SYSTEM") ? null : new IconPack(context, name);
            iconPackName = name;
        }
    }

    /** The cached icon of an item key, or null if it has not been loaded. */
    public Bitmap getIcon(String key) {
        synchronized (Launcher.loadedIcons) {
            Object icon = Launcher.loadedIcons.get(key);
            // Any entry that is not a Bitmap reads as not loaded.
            return icon instanceof Bitmap ? (Bitmap) icon : null;
        }
    }

    /** Caches the item's icon: the pack's icon unless the system icons are chosen, else the system's (with its profile badge). */
    public void loadActivityIcon(LauncherActivityInfo info, WidgetSettings item, IconPack pack, boolean useSystemIcons, boolean useOwnIcons) {
        // Density 0 asks for the default density.
        putIcon(item.getKey(), iconOf(info.getComponentName(), pack, useSystemIcons, () -> info.getBadgedIcon(0)));
    }

    /** As loadActivityIcon, for a resolved launcher activity (before API 26). */
    public void loadIcon(ResolveInfo info, WidgetSettings item, IconPack pack, boolean useSystemIcons, boolean useOwnIcons) {
        ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        putIcon(item.getKey(), iconOf(component, pack, useSystemIcons, () -> info.loadIcon(packageManager)));
    }

    /** The pack's icon of the component, else the system's; null if neither can be read. */
    private static Drawable iconOf(ComponentName component, IconPack pack, boolean useSystemIcons, Supplier<Drawable> system) {
        try {
            // When the system icons are chosen, or there is no pack, the pack is not asked at all.
            Drawable icon = useSystemIcons || pack == null ? null : pack.getIcon(component);
            return icon != null ? icon : system.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The result of a load, on the main thread (CallbackTask 6). */
    public void setApps(ArrayList<WidgetSettings> list) {
        apps.clear();
        apps.addAll(list);
        // Without a callback set, the list is only stored.
        if (onAppsLoaded != null) {
            onAppsLoaded.run();
        }
    }

    private void putIcon(String key, Drawable icon) {
        if (icon == null) {
            // A missing icon still gets a cache entry, so every loaded item has an icon in the
            // cache.
            icon = packageManager.getDefaultActivityIcon();
        }
        // A drawable with no intrinsic size, such as a plain colour, is drawn at 192 px.
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : MAX_ICON_PX;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : MAX_ICON_PX;
        // Taking the min with 1 means icons are never scaled up.
        float scale = Math.min(1f, MAX_ICON_PX / (float) Math.max(w, h));
        // Each side is at least 1 px, because a bitmap cannot have a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), Bitmap.Config.ARGB_8888);
        // The bounds cover the whole bitmap, so the drawable scales itself to fit.
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        synchronized (Launcher.loadedIcons) {
            Launcher.loadedIcons.put(key, bitmap);
        }
    }
}
