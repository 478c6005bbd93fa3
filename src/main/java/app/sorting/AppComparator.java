package app.sorting;

import java.util.Comparator;

import common.WidgetSettings;

/**
 * Orders app items for a list; built as {@code new AppComparator(target, sortType)}. Every sort type
 * used (3, the app list) orders by label, ignoring case, so the "zzz..." placeholder of an app
 * without a label comes last.
 */
public final class AppComparator implements Comparator<Object> {
    public final int sortType;
    public final Object target;

    public AppComparator(Object target, int sortType) {
        this.target = target;
        this.sortType = sortType;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both items must be WidgetSettings with non-null labels, or the comparison throws.
        return String.CASE_INSENSITIVE_ORDER.compare(((WidgetSettings) a).label, ((WidgetSettings) b).label);
    }
}
