/*
 * The kinds of widget that a BaseWidgetView subclass reports through setViewType.
 */
package widgetbase;

public enum WidgetType {
    CALENDER,
    WEATHER,
    CUSTOMVIEW,
    DIGITAL_CLOCK,
    BATTERY,
    MUSIC_PLAYER
}
