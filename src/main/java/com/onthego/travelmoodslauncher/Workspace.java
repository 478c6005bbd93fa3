package com.onthego.travelmoodslauncher;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.home.layout.HomeLayoutVariant;
import app.home.layout.PageContainer;
import app.list.AppCells;
import app.list.AppIconView;
import app.widget6.VolumeBar;
import battery.BatteryView;
import common.CoverShape;
import common.WidgetSettings;
import widgetbase.BaseWidgetView;

/**
 * The home screen: the pages of saved rows, widgets and app cells in a grid, edit mode, and the
 * settings pages opened over it.
 */
public final class Workspace extends FrameLayout {
    /** Rows of the `widget` table are shown on a page of their own. */
    public static final int WIDGET_PAGE = 2;
    public final Launcher launcher;
    public HomeLayoutVariant layout;
    public LauncherDb db;
    public PageContainer pages;
    public final ArrayList<FrameLayout> pageViews = new ArrayList<>();
    public final ArrayList<View> openPages = new ArrayList<>();
    public boolean inEditMode;
    public int columns, rows, cellWidth, cellHeight;
    private final GestureDetector swipe = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            // A negative velocityX (a leftward fling) goes to the next page; a positive one goes
            // to the previous page.
            int page = pages.getCurrentPage() + (velocityX < 0 ? 1 : -1);
            if (!inEditMode && Math.abs(velocityX) > Math.abs(velocityY) && page >= 0 && page < pageViews.size()) {
                pages.scrollToPage(page);
            }
            // This only ends the fling handling. onInterceptTouchEvent still returns false.
            return true;
        }
    });

    public Workspace(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
    }

    public boolean getInEditMode() {
        return inEditMode;
    }

    /**
     * Builds the pages from the saved rows, under any open settings page; on the first run of a
     * variant, saves its default rows.
     */
    public void reload() {
        // On a reload, the old pages go and the old database closes before the variant's database
        // opens again.
        if (pages != null) {
            removeView(pages);
            db.close();
        }
        pageViews.clear();
        // Rebuilt below from the page-0 rows.
        launcher.gridItems.clear();
        int variant = launcher.themeVariant;
        db = new LauncherDb(launcher, variant);
        SQLiteDatabase d = db.getWritableDatabase();
        // An empty home table marks a first run and seeds both tables. Emptying home would seed
        // them again on the next reload.
        if (DatabaseUtils.queryNumEntries(d, "home") == 0) {
            HomeLayoutVariant home = new HomeLayoutVariant(variant);
            d.execSQL(home.buildLayoutSql());
            d.execSQL(home.buildWidgetSql());
        }
        pages = new PageContainer(launcher);
        layout = new HomeLayoutVariant(pages, variant);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        columns = launcher.getGridColumnCount();
        // Columns must be positive. At 1080 x 2340 px with 5 columns, cells are 216 px wide, which
        // gives 2340 / 216 = 10 rows and cells 234 px high.
        cellWidth = metrics.widthPixels / columns;
        // Square cells fill the screen; the variant's row count is the least.
        rows = Math.max(layout.getRowCount(), metrics.heightPixels / cellWidth);
        cellHeight = metrics.heightPixels / rows;
        // Builds pages 0, 1 and WIDGET_PAGE. A page_index outside 0 to 2 throws in place.
        for (int i = 0; i <= WIDGET_PAGE; i++) {
            FrameLayout page = new FrameLayout(launcher);
            page.setOnLongClickListener(v -> toggleEditMode());
            pageViews.add(page);
            pages.addView(page);
        }
        // Index 0 keeps the pages under any settings page that is still open.
        addView(pages, 0);
        // Runs after rows is set, because negative y values count back from it.
        place(d, "home");
        place(d, "widget");
    }

    private void place(SQLiteDatabase d, String table) {
        try (Cursor c = d.rawQuery("SELECT id, type, label, x, y, xspan, yspan, data, page_index FROM " + table, null)) {
            while (c.moveToNext()) {
                WidgetSettings s = new WidgetSettings();
                s.id = c.getString(0);
                s.type = c.getInt(1);
                s.label = c.getString(2);
                s.x = c.getInt(3);
                // A negative y counts from the bottom: with 10 rows, y = -2 gives row 8.
                s.y = c.getInt(4) < 0 ? rows + c.getInt(4) : c.getInt(4);
                s.xspan = c.getInt(5);
                s.yspan = c.getInt(6);
                // Widget rows ignore page_index.
                s.pageIndex = table.equals("widget") ? WIDGET_PAGE : c.getInt(8);
                s.width = s.xspan * cellWidth;
                s.height = s.yspan * cellHeight;
                View view;
                if (table.equals("widget")) {
                    view = new BatteryView(launcher, s, false, false);
                    // The media volume bar stands in the column beside the battery, as tall as it.
                    LayoutParams beside = cellParams(s);
                    // The margin starts at x * cellWidth, so the bar begins just past the
                    // battery's xspan columns.
                    beside.leftMargin += s.width;
                    beside.width = cellWidth;
                    pageViews.get(WIDGET_PAGE).addView(VolumeBar.create(launcher, cellWidth, s.height), beside);
                } else if (s.type == 1) {
                    view = WidgetFactory.create(launcher, launcher.themeVariant, s);
                } else {
                    readItem(s, c.getString(7));
                    view = itemView(s);
                }
                pageViews.get(s.pageIndex).addView(view, cellParams(s));
                // Only page-0 rows are added to gridItems.
                if (s.pageIndex == 0) {
                    launcher.gridItems.add(s);
                }
                if (view instanceof BaseWidgetView) {
                    launcher.applyTheme((BaseWidgetView) view);
                }
            }
        }
    }

    /** An app row's data is its key "activity##package"; a folder's is its children's keys. */
    private static void readItem(WidgetSettings s, String data) {
        // Type 3 is a folder whose data lists child keys separated by commas. An empty string
        // still gives one child with no names.
        if (s.type == 3) {
            s.children = new ArrayList<>();
            for (String key : data.split(",")) {
                WidgetSettings child = new WidgetSettings();
                readItem(child, key);
                s.children.add(child);
            }
        } else if (data.contains("##")) {
            // Splits at the first ##, so "a##b##c" gives activity "a" and package "b##c". Data
            // without ## leaves both names unset.
            s.activityName = data.substring(0, data.indexOf("##"));
            s.packageName = data.substring(data.indexOf("##") + 2);
        }
    }

    /** An app cell, its label in the theme's text colour. */
    private View itemView(WidgetSettings s) {
        AppIconView cell = AppCells.newIconCell(launcher, s, s.width, s.height);
        // getTextColor gives hex digits without the '#'.
        cell.textPaint.setColor(Color.parseColor("#" + layout.getTextColor()));
        folderTile(cell);
        return cell;
    }

    /** A folder's cell stands on a tile of the folder colour, round for the circle cover. */
    private void folderTile(View cell) {
        // Only folder cells get a tile; every other cell keeps its background.
        if (cell instanceof AppIconView && ((AppIconView) cell).app.type == 3) {
            GradientDrawable tile = new GradientDrawable();
            tile.setColor(Color.parseColor(launcher.getFolderColor()));
            tile.setShape(launcher.getFolderCover() == CoverShape.CIRCLE ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            // The radius is a fifth of the cell width, so 216 px gives 43.2. The OVAL shape draws
            // no corners.
            tile.setCornerRadius(cell.getLayoutParams().width / 5f);
            cell.setBackground(tile);
        }
    }

    private LayoutParams cellParams(WidgetSettings s) {
        LayoutParams params = new LayoutParams(s.width, s.height);
        params.leftMargin = s.x * cellWidth;
        params.topMargin = s.y * cellHeight;
        return params;
    }

    private boolean toggleEditMode() {
        inEditMode = !inEditMode;
        invalidateCells();
        return true;
    }

    /** Drops a dragged item on the nearest cell and saves that cell. */
    public void moveItem(View view, WidgetSettings s, float dx, float dy) {
        // Rounds the drag to whole cells, then clamps so the whole span stays on the grid. A dx of
        // 300 with 216 px cells moves one column.
        int x = Math.max(0, Math.min(columns - s.xspan, s.x + Math.round(dx / cellWidth)));
        int y = Math.max(0, Math.min(rows - s.yspan, s.y + Math.round(dy / cellHeight)));
        // Without a move there is no database write.
        if (x == s.x && y == s.y) {
            return;
        }
        s.x = x;
        s.y = y;
        view.setLayoutParams(cellParams(s));
        // The same page-to-table rule that place uses.
        String table = s.pageIndex == WIDGET_PAGE ? "widget" : "home";
        // x, y and id go in as bound arguments. Only the table name is part of the SQL text.
        db.getWritableDatabase().execSQL("UPDATE " + table + " SET x = ?, y = ? WHERE id = ?", new Object[]{x, y, s.id});
    }

    /** Redraws every cell: the widgets, the folders in their colour and cover, the app cells' icons. */
    public void invalidateCells() {
        for (FrameLayout page : pageViews) {
            for (int i = 0; i < page.getChildCount(); i++) {
                // Applied on every redraw, so folder colour and cover changes show without a
                // reload.
                folderTile(page.getChildAt(i));
                page.getChildAt(i).invalidate();
            }
        }
    }

    /** Outside edit mode, a horizontal fling turns to the next or the previous page. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        swipe.onTouchEvent(event);
        // Every touch is watched but none is intercepted, so children still get them.
        return false;
    }

    public void openPage(View page) {
        // Launcher.topPages tracks this stack; closeTopPage removes the last view.
        openPages.add(page);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void closeTopPage() {
        if (!openPages.isEmpty()) {
            removeView(openPages.remove(openPages.size() - 1));
        }
    }
}
