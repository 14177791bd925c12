/*
 * Gives the app typed, static reads and writes of single keys in one private SharedPreferences
 * file, plus an editor for batches. Reads fall back to fixed defaults instead of taking one from
 * the caller. Each single-key put commits through its own editor with apply, so a run of puts
 * becomes several separate writes.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

import app.main.AppState;

/**
 * Static access to the app's one preferences file, opened through AppState.context on each call
 * so that it follows the running activity. Absent keys read as null, 0 or false.
 */
public final class Preferences {

    /**
     * The name of the preferences file that holds every key.
     */
    public static final String FILE_NAME = "video1st_preferences";

    private Preferences() {
    }

    /**
     * Requires AppState.context to be set before any call, or this throws NullPointerException;
     * MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences preferences() {
        return AppState.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * For writing several keys at once; callers apply it themselves.
     */
    public static SharedPreferences.Editor getEditor() {
        return preferences().edit();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory copy at once and saves to disk in the background, so a read
        // right after sees the new value.
        getEditor().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static long getLong(String key) {
        return preferences().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static float getFloat(String key) {
        return preferences().getFloat(key, 0f);
    }

    public static void putFloat(String key, float value) {
        getEditor().putFloat(key, value).apply();
    }
}
