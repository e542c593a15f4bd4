package com.LorneTia.notes.LifeReminder.Data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preference file, ConstantData.SharedPrefName. Other classes open the
 * same file by name, so a value written here is seen there and the other way round. Missing keys
 * read as false, 0 or "".
 */
public class SharedPreference {

    private final SharedPreferences preferences;

    private SharedPreference(Context context) {
        preferences = context.getSharedPreferences(ConstantData.SharedPrefName, Context.MODE_PRIVATE);
    }

    /**
     * The system keeps one preferences object per file name, so every instance returned here
     * shares the same values.
     */
    public static SharedPreference getInstance(Context context) {
        return new SharedPreference(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
