/*
 * Wraps Android SharedPreferences files behind one cached instance per file name. getInstance
 * picks the file, with a null or blank name falling back to a default, and the getters and put
 * methods then read and write that file. Every write is applied asynchronously.
 */
package src.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import src.retrofit.Utils;

public final class SPUtils {

    /**
     * Cache of instances by preference-file name, so repeated lookups of one name reuse one
     * SharedPreferences handle.
     */
    private static Map<String, SPUtils> sSPMap = new HashMap<>();
    private SharedPreferences sp;

    private SPUtils(final String spName) {
        sp = Utils.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("");
    }

    public static SPUtils getInstance(String spName) {
        // A null, empty or all-whitespace name maps to "spUtils", so getInstance() and
        // getInstance("  ") return the same instance.
        if (isSpace(spName)) spName = "spUtils";
        SPUtils spUtils = sSPMap.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            sSPMap.put(spName, spUtils);
        }
        return spUtils;
    }

    private static boolean isSpace(final String s) {
        if (s == null) return true;
        // Returns false at the first non-whitespace character; an empty string skips the loop and
        // counts as blank.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean getBoolean(final String key, final boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public long getLong(final String key, final long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public String getString(final String key) {
        // A missing key yields an empty string, not null.
        return getString(key, "");
    }

    public String getString(final String key, final String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void put(final String key, final long value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value.
        sp.edit().putLong(key, value).apply();
    }

    public void put(final String key, final String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(final String key, final boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

}
