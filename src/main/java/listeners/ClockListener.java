package listeners;

import android.graphics.Typeface;

/** The date role: called when the date changes. */
public interface ClockListener {
    void setAccentColor(String color);

    void setTypeface(Typeface typeface);

    void tick();
}
