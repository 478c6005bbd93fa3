package callbacks;

import app.folderpage.ColorPickerPage;
import app.folderpage.ColorSwatchClickListener;

/** Receives a new value from a selector, chosen by the case. Case 9: the folder colour's darkness (alpha). */
public final class ShapeChangeListener {
    public final int changeType;
    public final Object target;

    public ShapeChangeListener(Object target, int changeType) {
        this.changeType = changeType;
        this.target = target;
    }

    /** The new darkness as two hex digits, "00" (clear) to "FF" (opaque). */
    public final void onDarknessChange(String alphaHex) {
        switch (this.changeType) {
            case 9:
                // Case 9 needs a ColorPickerPage as the target; any other object throws
                // ClassCastException here.
                ColorPickerPage page = (ColorPickerPage) this.target;
                page.alpha = alphaHex;
                ColorSwatchClickListener.showColor(page, page.hex);
                return;
            // Other cases ignore the value.
            default:
                return;
        }
    }
}
