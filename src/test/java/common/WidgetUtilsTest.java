package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;

import model.ItemGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetUtilsTest {

    @Test
    public void tapOnlyWithinSlop() {
        assertTrue(WidgetUtils.isTap(10, 12, 10, 11, false, false));
        assertFalse(WidgetUtils.isTap(10, 60, 10, 10, false, false));
        assertFalse(WidgetUtils.isTap(10, 10, 10, 60, false, false));
    }

    @Test
    public void rowsAreAcceptedBySqlite() {
        StringBuilder sb = new StringBuilder("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidgetRow(sb, 0, -5, "Joe's", 5, 2, 450, ItemGroup.Desktop, "#000000");
        sb.append(", ");
        WidgetUtils.appendItemRow(sb, 1, -1, 1, 1, null, 1, CoverShape.CIRCLE);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE home (id TEXT, type INTEGER, label TEXT, x INTEGER, y INTEGER, xspan INTEGER, yspan INTEGER,"
                + " data TEXT, page_index INTEGER, location TEXT, state TEXT, bg_color TEXT)");
        db.execSQL(sb.toString());
        Cursor c = db.rawQuery("SELECT type, label, y, data, page_index, location, state, bg_color, id FROM home ORDER BY x", null);
        assertTrue(c.moveToFirst());
        assertRow(c, 1, "Joe's", -5, "450", 0, "Desktop", "");
        String firstId = c.getString(8);
        assertTrue(c.moveToNext());
        assertRow(c, 2, "", -1, "", 1, "Desktop", "CIRCLE");
        assertFalse(firstId.equals(c.getString(8)));
        c.close();
        db.close();
    }

    private static void assertRow(Cursor c, int type, String label, int y, String data, int page, String location, String state) {
        assertEquals(type, c.getInt(0));
        assertEquals(label, c.getString(1));
        assertEquals(y, c.getInt(2));
        assertEquals(data, c.getString(3));
        assertEquals(page, c.getInt(4));
        assertEquals(location, c.getString(5));
        assertEquals(state, c.getString(6));
        assertEquals("#000000", c.getString(7));
    }

    @Test
    public void batteryLevelFromStickyBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        assertEquals(15f, WidgetUtils.getBatteryLevel(context), 0.01f);
    }

    @Test
    public void celsiusToFahrenheit() {
        assertEquals(32, WidgetUtils.convertTemperature(0));
        assertEquals(-40, WidgetUtils.convertTemperature(-40));
        assertEquals(70, WidgetUtils.convertTemperature(21));
    }
}
