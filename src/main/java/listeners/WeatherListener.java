package listeners;

/** The weather role: called after AppConfig's weather data is refreshed. */
public interface WeatherListener extends ThemeListener {
    /**
     * Called after the fields are set, so weatherData is current here.
     */
    void onWeatherRefresh();
}
