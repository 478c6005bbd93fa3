package actions;

import android.view.View;

import app.gridpage.GridSettingsPage;

import com.onthego.travelmoodslauncher.Launcher;

/** A click listener chosen by the case. Case 15: the grid page's back button, which leaves the page with its choice. */
public final class ClickAction implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ClickAction(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickType) {
            case 15:
                GridSettingsPage page = (GridSettingsPage) this.target;
                if (page.pendingChoice instanceof Integer
                        && (Integer) page.pendingChoice != Launcher.instance.getGridColumnCount()) {
                    // A new count: saved, then the page closes and the workspace is rebuilt with it.
                    Launcher.instance.prefs.edit().putInt("grid_columns", (Integer) page.pendingChoice).commit();
                    page.onConfirm();
                } else {
                    page.handleBackPress();
                }
                return;
            default:
                return;
        }
    }
}
