package listeners;

/** The date role: called when the date changes. */
public interface ClockListener extends ThemeListener {
    /**
     * Date changes only; minute ticks go to ClockListener2.
     */
    void tick();
}
