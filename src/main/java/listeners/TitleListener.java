package listeners;

import android.graphics.Typeface;

/** The battery role: called on each battery broadcast. */
public interface TitleListener {
    void setAccentColor(String color);

    void setTypeface(Typeface typeface);

    void updateBatteryLevel();
}
