package listeners;

import android.graphics.Typeface;

/** The time role: called on each minute tick and time change. */
public interface ClockListener2 {
    void setAccentColor(String color);

    void setTypeface(Typeface typeface);

    void onTimeTick();
}
