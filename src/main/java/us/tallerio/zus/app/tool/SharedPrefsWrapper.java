/*
 * Gives typed read and write access to one private SharedPreferences file, chosen by name when the
 * wrapper is built. When a key is missing, reads fall back to false, an empty string, zero or an
 * empty set, unless a default is passed. Every write opens its own editor and finishes with apply,
 * so separate calls are not grouped into one transaction.
 */
package us.tallerio.zus.app.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

import us.tallerio.zus.app.ZusApplication;

public class SharedPrefsWrapper {

    private SharedPreferences preferences;

    public SharedPrefsWrapper(String prefName) {
        // Wrappers built with the same name read and write the same file.
        preferences = ZusApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public boolean obtainBoolean(String key) {
        return obtainBoolean(key, false);
    }

    public boolean obtainBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String obtainString(String key) {
        return obtainString(key, "");
    }

    public String obtainString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public long obtainLong(String key) {
        return obtainLong(key, 0);
    }

    public long obtainLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public int obtainInt(String key) {
        return obtainInt(key, 0);
    }

    /**
     * Reading a key that was stored with another type, such as calling obtainInt on a string key,
     * throws ClassCastException.
     */
    public int obtainInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float obtainFloat(String key) {
        return obtainFloat(key, 0);
    }

    public float obtainFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this call already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public void cleanAll() {
        preferences.edit().clear().apply();
    }

    public void putStringSet(String key, Set<String> set) {
        preferences.edit().putStringSet(key, set).apply();
    }

    public Set<String> getStringSet(String key) {
        // The default for a missing key is immutable, so changing the returned set in place fails
        // in that case.
        return preferences.getStringSet(key, Collections.<String>emptySet());
    }
}
