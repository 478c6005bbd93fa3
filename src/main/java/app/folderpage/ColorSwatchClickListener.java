package app.folderpage;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

/**
 * A tap on one cell of the folder-colour palette, chosen by the case. Case 0: cells 0 to 10 pick
 * their colour, cell 11 ("more") asks for any six-digit hex colour.
 */
public final class ColorSwatchClickListener implements View.OnClickListener {
    public final int clickType;
    public final int index;
    public final Object target;

    public ColorSwatchClickListener(Object target, int index, int clickType) {
        this.clickType = clickType;
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerPage page = (ColorPickerPage) this.target;
        switch (this.clickType) {
            case 0:
                if (index < 11) {
                    showColor(page, (String) page.colorHexes.get(index));
                    return;
                }
                EditText input = new EditText(page.launcher);
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
                input.setText(page.hex);
                new AlertDialog.Builder(page.launcher)
                        .setTitle("#RRGGBB")
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            String hex = input.getText().toString().trim();
                            if (hex.matches("[0-9a-fA-F]{6}")) {
                                showColor(page, hex);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                return;
            default:
                return;
        }
    }

    /** The picked colour becomes the page's colour, and the previews that loaded show it. */
    public static void showColor(ColorPickerPage page, String hex) {
        page.hex = hex;
        if (page.selectedPreview != null) {
            page.selectedPreview.setFolderColor(page.hex, page.alpha);
        }
        if (page.unselectedPreview != null) {
            page.unselectedPreview.setFolderColor(page.hex, page.alpha);
        }
    }
}
