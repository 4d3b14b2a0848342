/*
 * Every call fetches the same named, private preferences file through MatkaApp.app, so these
 * methods work only after the application's onCreate has run.
 */
package pelsalia.onlinematka.utils;

import android.content.Context;
import android.content.SharedPreferences;

import pelsalia.onlinematka.MatkaApp;

/**
 * Reads and writes the app's string preferences under the SharedPrefData keys.
 */
public class Physics {

    private static SharedPreferences preferences() {
        return MatkaApp.app.getSharedPreferences("onlinematka", Context.MODE_PRIVATE);
    }

    /** Returns the stored value, or "" when nothing is stored under key. */
    public static String ReadStringPreferences(String key) {
        return preferences().getString(key, "");
    }

    public static void writeStringPreference(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this already sees the new value.
        preferences().edit().putString(key, value).apply();
    }
}
