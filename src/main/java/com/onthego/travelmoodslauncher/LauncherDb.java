/*
 * Opens a separate SQLite file for each theme variant, named home_ plus the variant number plus
 * .db, at schema version 1. When the file is first created, it makes two tables with identical
 * columns.
 */
package com.onthego.travelmoodslauncher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The home rows of one theme variant: the `home` table and the `widget` table. */
public final class LauncherDb extends SQLiteOpenHelper {
    /**
     * Both tables share this column list, which is appended after each table name to form the two
     * CREATE TABLE statements.
     */
    private static final String COLUMNS = " (id TEXT PRIMARY KEY, type INTEGER, label TEXT, x INTEGER, y INTEGER,"
            + " xspan INTEGER, yspan INTEGER, data TEXT, page_index INTEGER, location TEXT, state TEXT, bg_color TEXT)";

    public LauncherDb(Context context, int variant) {
        super(context, "home_" + variant + ".db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE home" + COLUMNS);
        db.execSQL("CREATE TABLE widget" + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
