package listeners;

import android.graphics.Typeface;

/** The weather role: called after AppConfig's weather data is refreshed. */
public interface WeatherListener {
    void setAccentColor(String color);

    void setTypeface(Typeface typeface);

    void onWeatherRefresh();
}
