package helpers;

import app.gridpage.ClockPreviewView;
import app.gridpage.GridSettingsPage;

import com.onthego.travelmoodslauncher.Launcher;

/** A value callback chosen by the case. Case 11: the grid page's column count changed. */
public final class CallbackAction {
    public final int callbackType;
    public final Object target;
    public final Object view;

    public CallbackAction(int callbackType, Object target, Object view) {
        this.callbackType = callbackType;
        this.target = target;
        this.view = view;
    }

    public final void onGridColsNumberChange(int columns) {
        // Only case 11 acts; target must be a GridSettingsPage and view a ClockPreviewView, or the
        // casts throw.
        switch (this.callbackType) {
            case 11:
                // The count is held by the page until it is left through its back button, and
                // the preview shows it at once.
                GridSettingsPage page = (GridSettingsPage) this.target;
                // Nothing is saved here; only the pending choice changes.
                page.pendingChoice = columns;
                ((ClockPreviewView) this.view).setGrid(columns, Launcher.instance.gridItems);
                return;
            default:
                return;
        }
    }
}
