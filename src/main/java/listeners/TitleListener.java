package listeners;

/** The battery role: called on each battery broadcast. */
public interface TitleListener extends ThemeListener {
    /**
     * The call carries no level value.
     */
    void updateBatteryLevel();
}
