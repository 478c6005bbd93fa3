/*
 * Maps a theme variant and a row's label to a widget view, and every view receives the context,
 * the row's settings and two false flags. Each variant matches labels as exact, case-sensitive
 * strings and falls back to one default widget, so a label that matches nothing still gets a
 * widget. Any variant outside 0 to 8 uses the last set.
 */
package com.onthego.travelmoodslauncher;

import android.content.Context;

import common.WidgetSettings;
import widgetbase.BaseWidgetView;

/** Makes the widget of a home row: the theme variant picks the widget set, the row's label the widget. */
public final class WidgetFactory {
    /**
     * The label is read once, and a null label throws, because both the string switch and equals
     * dereference it.
     */
    public static BaseWidgetView create(Context c, int variant, WidgetSettings s) {
        String label = s.label;
        switch (variant) {
            case 0:
                switch (label) {
                    case "Date": return new app.widget.CalendarWidgetView(c, s, false, false);
                    case "Digital Clock": return new app.widget.DigitalClockView(c, s, false, false);
                    case "Weather": return new app.widget.WeatherView(c, s, false, false);
                    default: return new app.widget.CircleLetterView(c, s, false, false);
                }
            case 1:
                switch (label) {
                    case "Date": return new widget2.CalendarWidget(c, s, false, false);
                    case "Digital Clock": return new widget2.DigitalClockWidget(c, s, false, false);
                    case "Weather": return new widget2.WeatherWidget(c, s, false, false);
                    default: return new widget2.SearchWidget(c, s, false, false);
                }
            case 2:
                switch (label) {
                    case "Date": return new app.widget2.CalendarWidget(c, s, false, false);
                    case "Digital Clock": return new app.widget2.ClockWeatherWidget(c, s, false, false);
                    case "Battery": return new app.widget2.BatteryWidget(c, s, false, false);
                    case "Weather": return new app.widget2.WeatherWidget(c, s, false, false);
                    default: return new app.widget2.GoogleSearchWidget(c, s, false, false);
                }
            case 3:
                switch (label) {
                    case "Date": return new widget.DateTimeWidget(c, s, false, false);
                    case "Music": return new widget.MusicPlayerWidget(c, s, false, false);
                    default: return new widget.SearchWidget(c, s, false, false);
                }
            case 4:
                // Variants 4 to 7 have two widgets each: one label picks the first, and any other
                // label picks the second. For example, in variant 6 a row labelled Date gets the
                // weather widget, because only Calendar picks the date widget.
                return label.equals("Digital Clock") ? new app.widget3.DigitalClockView(c, s, false, false)
                        : new app.widget3.CalendarView(c, s, false, false);
            case 5:
                return label.equals("Music") ? new app.widget4.MusicPlayerWidget(c, s, false, false)
                        : new app.widget4.DateTimeWidget(c, s, false, false);
            case 6:
                return label.equals("Calendar") ? new app.widget8.DateWidget(c, s, false, false)
                        : new app.widget8.WeatherWidget(c, s, false, false);
            case 7:
                return label.equals("Weather") ? new app.clock.WeatherWidget(c, s, false, false)
                        : new app.clock.ClockWidgetView(c, s, false, false);
            // Variant 8 uses the same calendar widget class as variant 6, but takes its clock,
            // battery and search widgets from another set.
            case 8:
                switch (label) {
                    case "Calendar": return new app.widget8.DateWidget(c, s, false, false);
                    case "Digital Clock": return new app.widget7.ClockWidget(c, s, false, false);
                    case "Battery": return new app.widget7.BatteryWidget(c, s, false, false);
                    default: return new app.widget7.ExploreSearchView(c, s, false, false);
                }
            default:
                switch (label) {
                    case "Weather": return new app.widget5.WeatherWidgetView(c, s, false, false);
                    // One date class serves two cases, told apart by its leading int: 1 for a row
                    // labelled Date, and 0 for any label other than Date or Weather.
                    case "Date": return new app.widget5.DateWidgetView(1, c, s, false, false);
                    default: return new app.widget5.DateWidgetView(0, c, s, false, false);
                }
        }
    }
}
