package app.list;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import common.WidgetSettings;

/**
 * The tap on a home cell. As the cell's touch listener it keeps where the finger went down
 * ({@code touchX}, {@code touchY}); as its click listener it starts the app when that point lies on
 * the icon ({@link AppIconView#findAppAt}).
 */
public final class AppIconClickListener implements View.OnTouchListener, View.OnClickListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the down point is kept. Moves and the up point do not change it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // This listener serves only AppIconView cells; any other view fails this cast.
            AppIconView cell = (AppIconView) view;
            cell.touchX = event.getX();
            cell.touchY = event.getY();
        }
        // Not consumed: the view goes on to its own click handling.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Null means there is no app at the recorded point, and the tap is ignored.
        WidgetSettings app = AppIconView.findAppAt((AppIconView) view);
        if (app != null) {
            startApp(view.getContext(), app);
        }
    }

    /**
     * Starts an item: the launcher's own settings entry (type 7) opens the settings list; an app of
     * another profile starts through LauncherApps; any other starts its activity as a new task.
     * False if nothing could be started, as for a folder (type 3), which names no activity.
     */
    public static boolean startApp(Context context, WidgetSettings app) {
        // The settings entry is handled before any ComponentName is built.
        if (app.type == 7) {
            Launcher.instance.openSettings();
            return true;
        }
        if (app.type == 3) {
            return false;
        }
        ComponentName component = new ComponentName(app.packageName, app.activityName);
        try {
            // A null user counts as the current profile.
            if (app.user != null && !app.user.equals(Process.myUserHandle())) {
                ((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).startMainActivity(component, app.user, null, null);
            } else {
                // NEW_TASK is needed when the context is not an activity. RESET_TASK_IF_NEEDED
                // brings an existing task forward, as a launcher start does.
                context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
