/*
 * One Runnable serves five widget kinds: taskType chooses the cast applied to target and the
 * refresh calls made on it. Each case first checks the widget's own flag and does nothing when it
 * is false. The cases for the weather, calendar, clock-weather and digital clock widgets update
 * text and then invalidate so the widget redraws, while the battery case only calls
 * updateBatteryLevel. Unknown codes do nothing.
 */
package tasks;

import app.widget.WeatherView;
import app.widget2.CalendarWidget;
import app.widget2.ClockWeatherWidget;
import app.widget7.BatteryWidget;
import widget2.DigitalClockWidget;

/** Refreshes a widget once, shortly after it is attached, chosen by taskType. */
public final class RefreshTask implements Runnable {
    /**
     * 1 is weather, 2 calendar, 3 clock-weather, 4 battery and 5 digital clock. target must be of
     * the matching class or the cast in run throws ClassCastException.
     */
    public final int taskType;
    public final Object target;

    public RefreshTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.taskType) {
            case 1:
                WeatherView weatherView = (WeatherView) obj;
                if (weatherView.attached) {
                    weatherView.updateWeatherText();
                    weatherView.invalidate();
                }
                return;
            case 2:
                CalendarWidget calendarWidget = (CalendarWidget) obj;
                if (calendarWidget.attached) {
                    calendarWidget.updateDate();
                    calendarWidget.invalidate();
                }
                return;
            case 3:
                ClockWeatherWidget clockWeatherWidget = (ClockWeatherWidget) obj;
                if (clockWeatherWidget.attached) {
                    clockWeatherWidget.updateTime();
                    clockWeatherWidget.updateWeather();
                    clockWeatherWidget.invalidate();
                }
                return;
            case 4:
                BatteryWidget batteryWidget = (BatteryWidget) obj;
                if (batteryWidget.attached) {
                    batteryWidget.updateBatteryLevel();
                }
                return;
            case 5:
                DigitalClockWidget digitalClockWidget = (DigitalClockWidget) obj;
                // The digital clock is gated on its refreshing flag rather than on attached.
                if (digitalClockWidget.refreshing) {
                    digitalClockWidget.updateTime();
                    digitalClockWidget.invalidate();
                }
                return;
            default:
        }
    }
}
