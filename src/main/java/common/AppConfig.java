package common;

/** The process-wide holder of the shared models. */
public final class AppConfig {
    private static AppConfig instance;
    public final WeatherData weatherData = new WeatherData();
    public final music.MusicController musicController = new music.MusicController();
    /** The app list and the icons of its items (AppIconView and AppLabelView draw from it). */
    public final app.icons.IconCache iconCache = new app.icons.IconCache();

    /**
     * Lazily builds the one instance; synchronized so two threads calling it first never create
     * two.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }
}
