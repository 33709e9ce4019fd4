/*
 * Wraps the SharedPreferences file named by PREF_NAME, opened in private mode, with typed getters
 * and setters. A single Editor made in the constructor is reused by every setter, and each write
 * commits synchronously, so the caller waits for the disk write. getInstance lazily creates a
 * shared instance that keeps the context from its first call and ignores later ones. The public
 * constructor can still create separate instances over the same file.
 */
package com.belnora.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharedPreferencesManager {

    private static SharedPreferencesManager instance;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context mContext;
    public static final int PRIVATE_MODE = Context.MODE_PRIVATE;
    public static final String PREF_NAME = "UserData";

    public SharedPreferencesManager(Context context) {
        mContext = context;
        sharedPreferences = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // This one editor is shared by every setter and by clear.
        editor = sharedPreferences.edit();
    }

    public static SharedPreferencesManager getInstance(Context context) {
        // Only the first caller's context is kept.
        if (instance == null) {
            instance = new SharedPreferencesManager(context);
        }
        return instance;
    }

    public String getValue(String key, String defValue) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException; the
        // other getters behave the same way.
        return sharedPreferences.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getValue(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public boolean getValue(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public float getValue(String key, float defValue) {
        return sharedPreferences.getFloat(key, defValue);
    }

    /**
     * SharedPreferences says callers must not modify the set it returns.
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
        return sharedPreferences.getStringSet(key, defValue);
    }

    public void setValue(String key, String value) {
        // commit writes synchronously, and its success result is not passed back to the caller.
        editor.putString(key, value).commit();
    }

    public void setValue(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public void setValue(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public void setValue(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public void setValue(String key, float value) {
        editor.putFloat(key, value).commit();
    }

    public void setStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value).commit();
    }

    public void clear() {
        // Removes every key in this preferences file.
        editor.clear().commit();
    }

}
