package common;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.onthego.travelmoodslauncher.Launcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import model.ItemGroup;

/** Static helpers shared by the widgets, the pages and the default home layout. */
public final class WidgetUtils {

    private WidgetUtils() {
    }

    /** A tap: the finger moved less than the touch slop (8 dp) on both axes. The flags are unused. */
    public static boolean isTap(float downX, float upX, float downY, float upY, boolean unused1, boolean unused2) {
        // The slop is recomputed on each call from the system density: at density 2.75, 8 dp gives
        // 22 px.
        float slop = dpToPx(8);
        return Math.abs(upX - downX) < slop && Math.abs(upY - downY) < slop;
    }

    /** The current time formatted with a SimpleDateFormat pattern in the default locale. */
    public static String formatDate(String pattern) {
        // A new format on each call, as a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static int dpToPx(float dp) {
        // The cast truncates: 1.5 dp at density 1.5 is 2.25, so 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /** Celsius to Fahrenheit, rounded. */
    public static int convertTemperature(int celsius) {
        // 21 °C gives 69.8, rounded to 70; -40 stays -40.
        return Math.round(celsius * 9f / 5f + 32);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate so the tint doesn't reach other drawables that share the same constant state.
        Drawable d = drawable.mutate();
        d.setTint(color);
        return d;
    }

    /** Battery charge in percent, from the sticky ACTION_BATTERY_CHANGED broadcast; 0 if none. */
    public static float getBatteryLevel(Context context) {
        // A null receiver only reads the sticky broadcast; nothing is registered, so nothing needs
        // unregistering.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A zero or negative scale gives 0; level 45 of scale 50 gives 90%.
        return scale <= 0 ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f / scale;
    }

    public static void openClock(Context context) {
        start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void openCalendar() {
        // If no calendar app is installed, start returns false and nothing happens.
        start(Launcher.instance, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    public static void openSearch() {
        search("");
    }

    /** A web search for the weather at the city of the shared weather reading. */
    public static void openWeather() {
        search("weather " + AppConfig.getInstance().weatherData.getCity());
    }

    /** The "<condition> sky" caption of app.widget5.WeatherWidgetView: searches that caption. */
    public static void onWeatherTextTapped() {
        WeatherData weather = AppConfig.getInstance().weatherData;
        // The query reads like "Clouds sky Paris".
        search(weather.getCondition() + " sky " + weather.getCity());
    }

    public static void openBatteryInfo(Context context) {
        // Falls back to the battery saver settings when no activity shows power usage.
        if (!start(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY))) {
            start(context, new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        }
    }

    /** Asks the launcher for its in-app page {@code pageName}, with {@code json} as its data. */
    public static void openPage(String json, String pageName) {
        // Targets the launcher's own activity; start adds NEW_TASK.
        start(Launcher.instance, new Intent(Launcher.instance, Launcher.class).putExtra("page", pageName).putExtra("json", json));
    }

    public static void refresh() {
        Launcher.instance.refresh();
    }

    public static void hideKeyboard() {
        View focus = Launcher.instance.getCurrentFocus();
        // With nothing focused, the decor view's window token still names the window.
        View view = focus != null ? focus : Launcher.instance.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) Launcher.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Draws {@code src} (a Drawable, Bitmap or drawable resource id) into a w x h bitmap, tinted {@code color}; null if it can't. */
    public static Bitmap loadBitmap(Object src, int width, int height, int color) {
        Drawable drawable = null;
        if (src instanceof Drawable) {
            drawable = (Drawable) src;
        } else if (src instanceof Bitmap) {
            drawable = new BitmapDrawable(Launcher.instance.getResources(), (Bitmap) src);
        } else if (src instanceof Integer && (Integer) src != 0) {
            drawable = Launcher.instance.getDrawable((Integer) src);
        }
        // Checked before createBitmap, which throws on a zero or negative size.
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        // The bounds and the tint change the passed Drawable itself, not a copy.
        tintDrawable(drawable, color).draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The "scale" icon effect: the icon shrunk to 80% and centred on a transparent bitmap of the same size. */
    public static Bitmap applyIconEffect(Bitmap icon) {
        int w = icon.getWidth(), h = icon.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // max(1, ..) keeps the scaled size above 0: a 100 px icon becomes 80 px, a 1 px one stays
        // 1 px.
        Bitmap small = Bitmap.createScaledBitmap(icon, Math.max(1, w * 4 / 5), Math.max(1, h * 4 / 5), true);
        // The centring offset: (100 - 80) / 2 = 10 px on each side.
        new Canvas(out).drawBitmap(small, (w - small.getWidth()) / 2f, (h - small.getHeight()) / 2f, null);
        return out;
    }

    /** Text size in sp, the same padding on all sides, colour "#" + hex, typeface with style 0 normal / 1 bold. */
    public static void styleTextView(TextView view, int sizeSp, int padding, String colorHex, Typeface typeface, int style) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(padding, padding, padding, padding);
        // colorHex comes without "#"; parseColor throws unless it is 6 or 8 hex digits.
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    /** A rounded background filled "#" + fillHex with a {@code strokeWidth} px border in "#" + strokeHex. */
    public static void setRoundedBackground(View view, String fillHex, String strokeHex, int strokeWidth) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#" + fillHex));
        // The stroke width is in px; the corner radius is 8 dp.
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(dpToPx(8));
        view.setBackground(background);
    }

    /** One value tuple of a widget row for the home or widget table (see appendRow). */
    public static void appendWidgetRow(StringBuilder sb, int x, int y, String label, int xspan, int yspan, int data, ItemGroup group, String color) {
        // Widget rows always go on page 0 with an empty state; the group's name is the location.
        appendRow(sb, 1, label, x, y, xspan, yspan, String.valueOf(data), 0, group.name(), "", color);
    }

    /**
     * One value tuple of an app (2), folder (3) or launcher-settings (7) cell on the desktop. A
     * folder stores its children's keys joined with ","; a null item is written as an empty app.
     */
    public static void appendItemRow(StringBuilder sb, int x, int y, int xspan, int yspan, WidgetSettings item, int pageIndex, CoverShape cover) {
        // A null item is written as type 2 with an empty label and empty data.
        int type = item == null ? 2 : item.type;
        String data = "";
        if (item != null && type == 3) {
            StringBuilder keys = new StringBuilder();
            List<WidgetSettings> children = item.children;
            for (int i = 0; children != null && i < children.size(); i++) {
                // No comma before the first key; null or empty children give "".
                keys.append(i == 0 ? "" : ",").append(children.get(i).getKey());
            }
            data = keys.toString();
        } else if (item != null) {
            data = item.getKey();
        }
        // Item cells always use the Desktop location and a black background.
        appendRow(sb, type, item == null ? "" : item.label, x, y, xspan, yspan, data, pageIndex, ItemGroup.Desktop.name(), cover.name(), "#000000");
    }

    /** (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color), id a new UUID. */
    private static void appendRow(StringBuilder sb, int type, String label, int x, int y, int xspan, int yspan, String data, int pageIndex, String location, String state, String bgColor) {
        // Each call makes a new UUID, so writing the same layout twice gives new ids. Only the
        // tuple is appended; the caller adds the separators.
        sb.append('(').append(quote(UUID.randomUUID().toString())).append(", ").append(type).append(", ").append(quote(label))
                .append(", ").append(x).append(", ").append(y).append(", ").append(xspan).append(", ").append(yspan)
                .append(", ").append(quote(data)).append(", ").append(pageIndex).append(", ").append(quote(location))
                .append(", ").append(quote(state)).append(", ").append(quote(bgColor)).append(')');
    }

    private static String quote(String s) {
        // Doubles single quotes as SQL literals need: it's becomes 'it''s'; null becomes ''.
        return s == null ? "''" : "'" + s.replace("'", "''") + "'";
    }

    /** Starts the intent as a new task; false if no activity handles it. */
    private static boolean start(Context context, Intent intent) {
        try {
            // NEW_TASK lets a context that isn't an activity start the activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void search(String query) {
        // A missing search app is ignored.
        start(Launcher.instance, new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query));
    }
}
