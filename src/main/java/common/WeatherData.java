package common;

/** The current weather: city, condition, and temperatures in Celsius, shown in `unit` ("C" or "F"). */
public final class WeatherData {
    public String city = "";
    public String condition = "";
    public String unit = "C";
    /**
     * Celsius whatever unit says; WidgetUtils.convertTemperature gives Fahrenheit, e.g. 20 gives
     * 68.
     */
    public int temperature;
    public int maxTemperature;
    public int minTemperature;

    public String getCity() {
        return city;
    }

    public String getCondition() {
        return condition;
    }

    public String getUnit() {
        return unit;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }
}
