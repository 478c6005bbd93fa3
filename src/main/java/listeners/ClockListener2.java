package listeners;

/** The time role: called on each minute tick and time change. */
public interface ClockListener2 extends ThemeListener {
    /**
     * Each minute; a date change goes to ClockListener's tick.
     */
    void onTimeTick();
}
