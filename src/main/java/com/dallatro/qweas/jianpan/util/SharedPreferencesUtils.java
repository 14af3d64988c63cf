/*
 * Wraps one named, app-private SharedPreferences file behind overloaded putValue/getValue pairs
 * keyed by string, and the stored type is chosen by the Java type of the value or default passed.
 * Every call looks the file up again through getSharedPreferences. Each write opens its own editor
 * and applies it, so writes are never batched: readers see a write at once while saving to disk
 * happens in the background.
 */
package com.dallatro.qweas.jianpan.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * 简单封装
 */
public class SharedPreferencesUtils {

    /**
     * Context and file name are kept only so the preferences can be looked up on each call, and
     * the same name always reaches the same file.
     */
    private final Context mContext;
    private final String mName;

    public SharedPreferencesUtils(Context context, String name) {
        mContext = context;
        mName = name;
    }

    /**
     * A null value removes the key, because the platform editor treats putString with null that
     * way.
     */
    public void putValue(@NonNull String key, @Nullable String value) {
        getEditor().putString(key, value).apply();
    }

    public String getValue(@NonNull String key, @Nullable String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public void putValue(@NonNull String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    /**
     * Reading a key stored under another type, such as an int read where a String was put, throws
     * ClassCastException instead of returning the default.
     */
    public int getValue(@NonNull String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public void putValue(@NonNull String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public boolean getValue(@NonNull String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public void putValue(@NonNull String key, float value) {
        getEditor().putFloat(key, value).apply();
    }

    public float getValue(@NonNull String key, float defValue) {
        return getSharedPreferences().getFloat(key, defValue);
    }

    public long getValue(@NonNull String key, long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public void putValue(@NonNull String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putValue(@NonNull String key, @Nullable Set<String> values) {
        SharedPreferences.Editor editor = getEditor();
        editor.putStringSet(key, values);
        editor.apply();
    }

    public Set<String> getValue(@NonNull String key, @Nullable Set<String> defValues) {
        return getSharedPreferences().getStringSet(key, defValues);
    }

    public void remove(@NonNull String key) {
        getEditor().remove(key).apply();
    }

    public void clear() {
        getEditor().clear().apply();
    }

    public boolean contains(@NonNull String key) {
        return getSharedPreferences().contains(key);
    }

    public Map<String, ?> getAll() {
        return getSharedPreferences().getAll();
    }

    private SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }


    /**
     * A fresh editor is made per call, so two puts made one after another are two separate apply
     * operations.
     */
    private SharedPreferences.Editor getEditor() {
        return getSharedPreferences().edit();
    }
}
