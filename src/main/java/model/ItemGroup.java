package model;

/** The table or area that a home row belongs to. */
public enum ItemGroup {
    /**
     * The names are used as written, so name() and valueOf() return exactly these spellings.
     */
    Desktop,
    Widget
}
