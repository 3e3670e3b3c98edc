package com.lanrenex.toolkits.android.persistent.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrenex.toolkits.android.persistent.core.PersistentManager;

/**
 * A store backed by one SharedPreferences file. Subclasses name the file by overriding
 * {@link #getPreferencesName()} or {@link #getSpName()}; c/d put and get booleans.
 */
public abstract class AbsSpPersistent {

    /** The SharedPreferences file name. */
    protected String getPreferencesName() {
        return getSpName();
    }

    protected String getSpName() {
        return getClass().getName();
    }

    /** Asked of the current context each time (the context keeps one instance per file name). */
    protected SharedPreferences getPreferences() {
        return PersistentManager.getInstance().getContext()
                .getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    protected String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    protected void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    protected int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    protected void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    protected void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    protected void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    /** Puts a boolean. */
    protected void c(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Gets a boolean. */
    protected boolean d(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }
}
