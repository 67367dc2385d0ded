/*
 * Wraps one private preferences file of the application context. Each getInstance call creates a
 * new wrapper, but for a given name they all reach the same SharedPreferences object that Android
 * keeps. Writes use apply, so memory is updated at once and the file is written in the background;
 * a read right after a put sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper for one preferences file.
 */
public class SpUtils {

    private final SharedPreferences sp;

    private SpUtils(String name) {
        // AppHolder's context must already be available when a wrapper is created.
        sp = AppHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The preferences file of that name, of the running application. */
    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void putString(String key, String value) {
        // Each put opens its own editor and applies it, so writing several keys makes several
        // separate commits, and apply reports no failure.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * An empty string when the key is absent.
     */
    public String getString(String key) {
        // The default is an empty string, so a stored empty string and a missing key cannot be
        // told apart.
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        // Throws ClassCastException if the key holds another type, such as a value written with
        // putLong.
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
