package theme;

/** The look that the shape widgets share: the theme colour (hex digits without '#') and the corner radius in px. */
public final class WidgetTheme {
    public static String colorHex = "444444";
    /**
     * The values are static, so every shape widget shares them.
     */
    public static float cornerRadius = 16f;

    private WidgetTheme() {
    }
}
