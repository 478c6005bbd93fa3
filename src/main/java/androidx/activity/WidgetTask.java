package androidx.activity;

import android.os.SystemClock;

import app.clock.ClockWidgetView;
import app.widget.CalendarWidgetView;
import app.widget.DigitalClockView;
import app.widget3.CalendarView;
import app.widget4.DateTimeWidget;
import app.widget5.DateWidgetView;
import app.widget5.WeatherWidgetView;
import battery.BatteryView;

/**
 * Runs one widget job, chosen by taskType, on its target: a one-shot refresh after attach, or a
 * ticker that refreshes and runs again at the start of the next full second.
 */
public final class WidgetTask implements Runnable {
    public final int taskType;
    public final Object target;

    public WidgetTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    private static long nextSecond() {
        long uptimeMillis = SystemClock.uptimeMillis();
        return uptimeMillis + (1000 - (uptimeMillis % 1000));
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.taskType) {
            case 16:
                BatteryView batteryView = (BatteryView) obj;
                if (batteryView.attached) {
                    batteryView.readBatteryState();
                    batteryView.invalidate();
                }
                return;
            case 17:
                CalendarWidgetView calendarWidgetView = (CalendarWidgetView) obj;
                calendarWidgetView.updateDateFields();
                calendarWidgetView.invalidate();
                if (calendarWidgetView.attached) {
                    calendarWidgetView.handler.postAtTime(calendarWidgetView.tickRunnable, nextSecond());
                }
                return;
            case 18:
                DigitalClockView digitalClockView = (DigitalClockView) obj;
                if (!digitalClockView.stopped) {
                    digitalClockView.updateTimeText();
                    digitalClockView.invalidate();
                    digitalClockView.handler.postAtTime(digitalClockView.tickRunnable, nextSecond());
                }
                return;
            case 19:
                app.widget2.BatteryWidget batteryWidget = (app.widget2.BatteryWidget) obj;
                if (batteryWidget.attached) {
                    batteryWidget.updateBatteryLevel();
                }
                return;
            case 20:
                app.widget2.WeatherWidget weatherWidget = (app.widget2.WeatherWidget) obj;
                if (weatherWidget.refreshing) {
                    weatherWidget.updateWeather();
                    weatherWidget.invalidate();
                }
                return;
            case 21:
                widget.DateTimeWidget dateTimeWidget = (widget.DateTimeWidget) obj;
                if (dateTimeWidget.detached) {
                    return;
                }
                dateTimeWidget.refreshTimeFormat();
                dateTimeWidget.refreshDate();
                dateTimeWidget.invalidate();
                dateTimeWidget.handler.postAtTime(dateTimeWidget.refresher, nextSecond());
                return;
            case 22:
                CalendarView calendarView = (CalendarView) obj;
                if (calendarView.detached) {
                    return;
                }
                calendarView.updateDate();
                if (calendarView.attached) {
                    calendarView.invalidate();
                }
                calendarView.handler.postAtTime(calendarView.tickRunnable, nextSecond());
                return;
            case 23:
                app.widget3.DigitalClockView clockView = (app.widget3.DigitalClockView) obj;
                if (clockView.detached) {
                    return;
                }
                clockView.updateTime();
                clockView.invalidate();
                clockView.handler.postAtTime(clockView.ticker, nextSecond());
                return;
            case 24:
                DateTimeWidget timeWidget = (DateTimeWidget) obj;
                if (timeWidget.isStopped) {
                    return;
                }
                timeWidget.updateTimeFormat();
                timeWidget.updateDate();
                timeWidget.invalidate();
                timeWidget.handler.postAtTime(timeWidget.ticker, nextSecond());
                return;
            case 25:
            case 29:
                DateWidgetView dateWidgetView = (DateWidgetView) obj;
                if (dateWidgetView.attached) {
                    dateWidgetView.updateTexts();
                    dateWidgetView.invalidate();
                }
                return;
            case 26:
                WeatherWidgetView weatherWidgetView = (WeatherWidgetView) obj;
                if (weatherWidgetView.attached) {
                    weatherWidgetView.onWeatherRefresh();
                }
                return;
            case 27:
                ClockWidgetView clockWidgetView = (ClockWidgetView) obj;
                if (clockWidgetView.attached) {
                    clockWidgetView.updateTime();
                    clockWidgetView.invalidate();
                    clockWidgetView.handler.postAtTime(clockWidgetView.refreshTask, nextSecond());
                }
                return;
            case 28:
                app.clock.WeatherWidget clockWeather = (app.clock.WeatherWidget) obj;
                if (clockWeather.attached) {
                    clockWeather.refreshWeatherData();
                    clockWeather.invalidate();
                }
                return;
            default:
        }
    }
}
