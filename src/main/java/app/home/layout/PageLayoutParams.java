package app.home.layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/** The layout params of a page in a {@link PageContainer}: margins and decoration insets. */
public class PageLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Decoration insets, zero until set. They enlarge a page's decorated bounds and shrink the
     * page's measured size.
     */
    public final Rect insets = new Rect();

    public PageLayoutParams(int width, int height) {
        super(width, height);
    }

    /** Copies the size, and the margins if {@code source} has them. */
    public PageLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) source;
            // The super constructor copies only the width and height, so the margins are set here.
            setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
    }
}
