/*
 * Small wrapper around a given SharedPreferences that writes each value in its own synchronous
 * commit and reads strings with a null default.
 */
package com.lorriza.lorriza.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;

public class SharedPreferencesUtils {

    private SharedPreferences mSp;

    public SharedPreferencesUtils(SharedPreferences sp) {
        mSp = sp;
    }

    public void putString(String key, String value) {
        // commit() writes to storage before returning, so a following read sees the value even
        // across a restart; each put opens its own editor.
        mSp.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        // Returns null when the key is absent, so callers cannot tell a missing key from a stored
        // null.
        return mSp.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).commit();
    }

    public boolean containsKey(String key) {
        return mSp.contains(key);
    }

    public ArrayList<String> getAllKeys() {
        // Copies the key set into a new list, so the caller can change the list without touching
        // the stored preferences.
        return new ArrayList<>(mSp.getAll().keySet());
    }

    public void clear() {
        // Removes every key from this preferences file in one synchronous commit.
        mSp.edit().clear().commit();
    }
}
