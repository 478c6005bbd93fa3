package common;

import android.util.Log;

import com.onthego.travelmoodslauncher.Launcher;

import java.io.IOException;

import weather.WeatherService;

/**
 * The launcher's weather refresh: asks the weather service for the current reading, fills the
 * shared WeatherData and tells the weather widgets. The shown unit is the "weather_unit" setting
 * ("C" or "F"); the service's temperatures are Celsius either way.
 */
public final class WeatherRefresh {

    private WeatherRefresh() {
    }

    /** With no reading from the service the shared data and the widgets stay as they were. */
    public static void refresh(Launcher launcher) {
        WeatherService.Reading reading;
        try {
            reading = WeatherService.current(launcher);
        } catch (IOException e) {
            Log.w("WeatherRefresh", "no weather reading: " + e.getMessage());
            // Returning here keeps the last reading and skips onWeatherRefreshed.
            return;
        }
        WeatherData data = AppConfig.getInstance().weatherData;
        data.city = reading.city;
        data.condition = reading.condition;
        data.temperature = reading.temperature;
        data.minTemperature = reading.min;
        data.maxTemperature = reading.max;
        // Only the shown unit comes from the setting; the temperatures above stay Celsius.
        data.unit = launcher.prefs.getString("weather_unit", "C");
        // Called after every field is set, so the widgets read a complete reading.
        launcher.onWeatherRefreshed();
    }
}
