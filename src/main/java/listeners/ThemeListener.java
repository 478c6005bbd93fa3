package listeners;

import android.graphics.Typeface;

/** What every listener role takes from the launcher's theme: the accent colour and the typeface. */
public interface ThemeListener {
    /**
     * Every role interface below inherits these two theme calls.
     */
    void setAccentColor(String color);

    void setTypeface(Typeface typeface);
}
