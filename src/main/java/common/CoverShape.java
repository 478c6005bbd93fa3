package common;

/** The cover style of a folder or big cell: four icons, a circle, a 3x3 grid, or a scalloped circle. */
public enum CoverShape {
    /**
     * Saved by name in the "folder_cover" pref, and choice i follows this order.
     */
    DEFAULT_4X4,
    CIRCLE,
    GRID_9X9,
    ID_ROUNDED_CIRCLE
}
