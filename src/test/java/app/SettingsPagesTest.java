/*
 * Drives the launcher's settings pages under Robolectric and checks what each one stores. The
 * column count picked on the grid page is saved when the header back button is pressed. A colour
 * applied on the folder colour page is saved and repaints the folder tile. A cover shape applied
 * in the cover drawer is saved. After a choice on the cover, grid and colour pages, the system
 * back leaves every saved value unchanged. Setup turns an app row into a folder so a folder tile
 * exists. The helpers open a page and run the looper, search the view tree, and tap at a fraction
 * of a view's width.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.cover.CoverPreviewView;
import app.list.AppIconView;
import app.folderpage.*;
import app.gridpage.*;
import com.onthego.travelmoodslauncher.Launcher;
import common.CoverShape;
import drawer.CoverDrawer;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import pages.BaseLauncherPage;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    Launcher launcher;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Changes the first row of type 2 into type 3 with folder data, so that folderTile has a
        // cell to find; reloadWorkspace then rebuilds the views from the changed row.
        launcher.getWorkspace().db.getWritableDatabase().execSQL(
                "UPDATE home SET type = 3, data = 'a##b,c##d' WHERE id = (SELECT id FROM home WHERE type = 2 LIMIT 1)");
        launcher.reloadWorkspace();
    }

    /** The folder cell's tile, as the workspace shows it. */
    GradientDrawable folderTile() {
        // Returns the background of the first cell whose app type is 3, or null if no page has
        // one.
        for (View page : launcher.getWorkspace().pageViews)
            for (AppIconView cell : find(page, AppIconView.class, new ArrayList<>()))
                if (cell.app.type == 3) return (GradientDrawable) cell.getBackground();
        return null;
    }

    View open(BaseLauncherPage page) {
        launcher.openPage(page);
        // Lets work posted while opening run before the test reads or touches the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page.rootLayout;
    }

    /**
     * Pre-order, in child order, so the indexes used on its results follow the order in which
     * views were added.
     */
    static <T extends View> ArrayList<T> find(View v, Class<T> type, ArrayList<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        return out;
    }

    static void touch(View v, float fraction) {
        // A single event is reused for down and up at the same point: x is that fraction of the
        // width and y is at mid-height.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, v.getWidth() * fraction, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.setAction(MotionEvent.ACTION_UP);
        v.dispatchTouchEvent(e);
    }

    @Test
    public void gridColumnsPickedAreSavedOnLeaving() {
        GridSettingsPage page = new GridSettingsPage();
        View root = open(page);
        ClockPreviewView preview = find(root, ClockPreviewView.class, new ArrayList<>()).get(0);
        GridColumnsView columns = find(root, GridColumnsView.class, new ArrayList<>()).get(0);
        assertEquals(launcher.getGridColumnCount(), preview.columns);
        // Picks a count different from the current one so that a change can be seen.
        int picked = launcher.getGridColumnCount() == 7 ? 4 : 7; // boxes 3..8
        // Aims at the middle of the picked box, one of six across the width: for 7 that is (7 - 3
        // + 0.5) / 6 = 0.75 of the width.
        touch(columns, (picked - 3 + 0.5f) / 6);
        assertEquals(picked, preview.columns);
        // Leaving with the header back button must store the pick in the launcher and its prefs
        // and close every page.
        page.backButton.performClick();
        assertEquals(picked, launcher.getGridColumnCount());
        assertEquals(picked, launcher.prefs.getInt("grid_columns", 0));
        assertTrue(launcher.getWorkspace().openPages.isEmpty());
    }

    @Test
    public void folderColorAppliedIsSaved() {
        ColorPickerPage page = new ColorPickerPage();
        View root = open(page);
        ArrayList<View> clickable = new ArrayList<>();
        for (View v : find(root, View.class, new ArrayList<>())) if (v.hasOnClickListeners()) clickable.add(v);
        assertEquals(14, clickable.size()); // back, 11 swatches, more, apply
        // Index 0 is the back button, so 1 + 8 is the ninth swatch.
        clickable.get(1 + 8).performClick(); // swatch FF0000
        touch(find(root, ShapeSelectorView.class, new ArrayList<>()).get(0), 0.5f);
        assertEquals("FF0000", page.selectedPreview.hex);
        String alpha = page.unselectedPreview.alpha;
        // An alpha other than FF shows that the saved colour keeps the preview's alpha instead of
        // being fully opaque.
        assertNotEquals("FF", alpha);
        // Pressing recents must store the colour as #AARRGGBB and repaint the folder cell's tile
        // with it.
        page.recents.performClick();
        assertEquals("#" + alpha + "FF0000", launcher.getFolderColor());
        assertEquals(Color.parseColor("#" + alpha + "FF0000"), folderTile().getColor().getDefaultColor());

        // With no preview icon to load, the page still opens and applies the picked colour.
        launcher.previewIconName = "no_such_icon";
        page = new ColorPickerPage();
        root = open(page);
        // Calls the swatch listener directly with 7 and 0 instead of clicking the swatch's view.
        new ColorSwatchClickListener(page, 7, 0).onClick(null); // swatch 424242
        touch(find(root, ShapeSelectorView.class, new ArrayList<>()).get(0), 0.5f);
        page.recents.performClick();
        assertEquals("#" + page.alpha + "424242", launcher.getFolderColor());
    }

    @Test
    public void coverConfirmedIsSavedAndBackLeavesSettings() {
        CoverDrawer drawer = new CoverDrawer();
        open(drawer.page);
        // There is one selector per CoverShape value.
        assertEquals(CoverShape.values().length, drawer.selectors.length);
        drawer.previews[CoverShape.CIRCLE.ordinal()].performClick();
        drawer.applyButton.performClick();
        assertEquals("CIRCLE", launcher.prefs.getString("folder_cover", null));
        assertEquals(GradientDrawable.OVAL, folderTile().getShape());
        // A fresh CoverDrawer reads the saved shape back as its selection.
        assertEquals(CoverShape.CIRCLE, new CoverDrawer().selected);

        drawer = new CoverDrawer();
        open(drawer.page);
        drawer.previews[CoverShape.GRID_9X9.ordinal()].performClick();
        // From here on every choice is followed by the system back, and none of them may be saved.
        launcher.onBackPressed();
        GridSettingsPage grid = new GridSettingsPage();
        open(grid);
        // Sets the column count directly rather than by touch; the final check expects that 3 was
        // not saved.
        find(grid.rootLayout, GridColumnsView.class, new ArrayList<>()).get(0).setGridColumnNumber(3);
        launcher.onBackPressed();
        ColorPickerPage color = new ColorPickerPage();
        // Read before the page opens, so that any change made by the swatch and back is caught.
        String folderColor = launcher.getFolderColor();
        open(color);
        new ColorSwatchClickListener(color, 8, 0).onClick(null);
        launcher.onBackPressed();
        assertEquals(folderColor, launcher.getFolderColor());
        assertEquals(CoverShape.CIRCLE, new CoverDrawer().selected);
        assertNotEquals(3, launcher.getGridColumnCount());
        // Each system back also closed its page.
        assertTrue(launcher.getWorkspace().openPages.isEmpty());
    }
}
