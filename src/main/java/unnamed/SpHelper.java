package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences wrapper with typed put/get overloads.
 */
public class SpHelper {

    private final SharedPreferences sp;

    private SpHelper(String name) {
        sp = AppHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The preferences file of that name, of the running application. */
    public static SpHelper getInstance(String name) {
        return new SpHelper(name);
    }

    /**
     * Same as getInstance.
     */
    public static SpHelper getSp(String name) {
        return getInstance(name);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * An empty string when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
