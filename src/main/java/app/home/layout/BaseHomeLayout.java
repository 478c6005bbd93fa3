package app.home.layout;

import android.view.View;

import java.util.List;

import common.WidgetSettings;

/**
 * A home layout: either the default item set of a theme variant with its SQL and theme values, or
 * a measuring helper bound to a {@link PageContainer} along one axis. {@code primary} holds the
 * item list or the container, {@code secondary} the folder list or a scratch Rect, and
 * {@code anchor} the item cursor (-1 before the first item) or Integer.MIN_VALUE for a helper.
 */
public abstract class BaseHomeLayout {
    public Object primary;
    public Object secondary;
    public int anchor;

    /** The next entry of the default set, in order; null once the set is used up. */
    @SuppressWarnings("unchecked")
    public WidgetSettings emptyWidget() {
        List<WidgetSettings> items = (List<WidgetSettings>) primary;
        if (items == null || anchor + 1 >= items.size()) {
            return null;
        }
        return items.get(++anchor);
    }

    /** The folder of the default set for the 2x2 cell; the next entry if no folder was made. */
    @SuppressWarnings("unchecked")
    public WidgetSettings bigWidget() {
        List<WidgetSettings> folders = (List<WidgetSettings>) secondary;
        return folders != null && !folders.isEmpty() ? folders.get(0) : emptyWidget();
    }

    public abstract String getThemeColor();

    public abstract String getTextColor();

    public abstract int getCellSize();

    public abstract int getIconCount();

    public abstract int getGridSize();

    public abstract int getSpacingValue();

    public abstract int getPaddingValue();

    public abstract float getScaleFactor();

    public abstract int getSpanCount();

    public abstract int getRowCount();

    public abstract boolean isFixedPage();

    public abstract String buildLayoutSql();

    public abstract String buildWidgetSql();

    /** Inner length of the container along the axis (without padding). */
    public abstract int getInnerExtent();

    public abstract int getEndEdge(View view);

    public abstract int getStartEdge(View view);

    /** Moves every page by {@code value} px along the axis. */
    public abstract void setScrollPosition(int value);

    public abstract int getEndBound(View view);

    public abstract int getMeasuredSize(View view);

    public abstract int getStartBound(View view);

    public abstract int getContainerSize();

    public abstract int getEffectiveSize();

    /** The measure-spec mode of the container along the axis. */
    public abstract int getPaddingStart();

    /** The leading padding of the container along the axis. */
    public abstract int getTotalScroll();

    public abstract void onDetachViews();

    public abstract void onAttachViews();

    public abstract void onBeginLayout();

    public abstract void onEndLayout();

    public abstract void onClearState();

    public abstract void onRestoreState();

    public abstract void onPrepare();

    public abstract void onReset();

    public abstract void onFinish();

    public abstract void onUpdate();

    public abstract void onSync();
}
