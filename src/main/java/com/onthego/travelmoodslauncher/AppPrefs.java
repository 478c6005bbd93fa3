package com.onthego.travelmoodslauncher;

import android.content.SharedPreferences;

import java.util.HashSet;

/** The app-list choices kept in the launcher's preferences. */
public final class AppPrefs {
    private final SharedPreferences prefs;

    public AppPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Keys of the apps left out of the app list. */
    public HashSet<String> getHiddenApps() {
        // The set from getStringSet must not be changed, so callers get a copy they may edit.
        return new HashSet<>(prefs.getStringSet("hidden_apps", new HashSet<>()));
    }
}
