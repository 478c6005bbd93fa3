/*
 * STAND-IN, NOT A WEATHER SERVICE. The launcher's weather refresh (common.WeatherRefresh) asks a
 * weather service for the current weather; no such service can be had here, so this plain
 * stand-in answers with the reading that the user writes into the file weather.properties in the
 * app's external files directory (see the README's "Weather" section):
 *     city=Lisbon
 *     condition=Clear
 *     temperature=21
 *     min=15
 *     max=24
 * Temperatures are whole degrees Celsius. It holds no values of its own: with no file, or a key
 * missing or not a number, it answers with an IOException.
 */
package weather;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class WeatherService {
    public static final String FILE = "weather.properties";

    /** One reading: city, condition, and the temperature, min and max in Celsius. */
    public static final class Reading {
        public String city;
        public String condition;
        public int temperature;
        public int min;
        public int max;
    }

    private WeatherService() {
    }

    /** The file that the user gives the reading in. */
    public static File readingFile(Context context) {
        return new File(context.getExternalFilesDir(null), FILE);
    }

    /** The reading in force, read anew on every call. */
    public static Reading current(Context context) throws IOException {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(readingFile(context)), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        Reading r = new Reading();
        r.city = value(p, "city");
        r.condition = value(p, "condition");
        r.temperature = degrees(p, "temperature");
        r.min = degrees(p, "min");
        r.max = degrees(p, "max");
        return r;
    }

    private static String value(Properties p, String key) throws IOException {
        String v = p.getProperty(key);
        if (v == null) {
            throw new IOException("no " + key + " in " + FILE);
        }
        return v.trim();
    }

    private static int degrees(Properties p, String key) throws IOException {
        try {
            return Integer.parseInt(value(p, key));
        } catch (NumberFormatException e) {
            throw new IOException(key + " in " + FILE + " is not whole degrees", e);
        }
    }
}
