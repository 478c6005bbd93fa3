package app.folderpage;

import android.view.View;

import com.onthego.travelmoodslauncher.Launcher;

import java.util.Locale;

/** The folder-colour page's buttons, chosen by the case: 0 and 1 back, 2 Apply. */
public final class ColorPageClickListener implements View.OnClickListener {
    public final int clickType;
    public final Object target;

    public ColorPageClickListener(Object target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerPage page = (ColorPickerPage) this.target;
        switch (this.clickType) {
            case 0:
            case 1:
                // Back: the page closes and the saved colour stays as it was.
                page.handleBackPress();
                return;
            case 2:
                // Apply: the picked darkness and colour are saved as "#AARRGGBB", then the page
                // closes and the workspace is rebuilt with it.
                String color = ("#" + page.alpha + page.hex).toUpperCase(Locale.ROOT);
                Launcher.instance.prefs.edit().putString("folder_color", color).commit();
                page.onConfirm();
                return;
            default:
                return;
        }
    }
}
