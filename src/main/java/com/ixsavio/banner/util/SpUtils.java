/*
 * Wraps named SharedPreferences files with one cached instance per file name, built on the
 * Application from AppUtils, so AppUtils.init must run before the first getInstance. Typed put
 * methods write either synchronously with commit or, by default, asynchronously with apply, and
 * the get methods read straight from the preferences. The history methods always go through the
 * default instance and keep at most eight strings as a JSON array under one key.
 */
package com.ixsavio.banner.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Description Share preference tool class
 **/
@SuppressLint("ApplySharedPref")
public final class SpUtils {

    private SharedPreferences preferences;
    /**
     * Static cache keyed by preferences name, so each name maps to one object for the life of the
     * process.
     */
    private static SimpleArrayMap<String, SpUtils> instances = new SimpleArrayMap<>();
    /**
     * Made once in the constructor and used only by put; the other writers open a fresh editor on
     * each call.
     */
    private SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    private SpUtils(final String spName) {
        preferences =
                AppUtils.getApplication().getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static SpUtils getDefault() {
        return getInstance("SP_NAME");
    }

    public static SpUtils getInstance(final String spName) {
        // A null or empty name falls back to the file "spUtils".
        if (TextUtils.isEmpty(spName)) {
            return getInstance("spUtils");
        }
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName);
            instances.put(spName, spUtils);
        }
        return spUtils;
    }


    /**
     * 添加一個键值对
     */
    public boolean put(String key, Object value) {
        // The value must not be null, because unsupported types such as Double fall through to the
        // toString branch.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously and returns whether the write succeeded, unlike the
        // apply-based writers below.
        return editor.commit();
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        // Acts on the default file whichever instance it is called on, and removes with apply.
        SpUtils.getDefault().remove("SP_HISTORY_LIST");
    }


    /**
     * 獲取歷史記錄
     */
    public List<String> getHistory() {
        String json = SpUtils.getDefault().getString("SP_HISTORY_LIST");
        Gson gson = new Gson();
        // Gson returns null for the empty string read when no history exists yet, hence the null
        // check below.
        LinkedHashSet<String> strings = gson.fromJson(json, new TypeToken<LinkedHashSet<String>>() {
        }.getType());
        Set<String> strList = new LinkedHashSet<>();
        if (strings != null) {
            strList.addAll(strings);
        }
        ArrayList<String> list = new ArrayList<>(strList);
        // Entries are stored oldest first, so reversing returns the newest first.
        Collections.reverse(list);
        return list;
    }

    /**
     * 保存歷史記錄
     */
    public void addHistory(String str) {
        Set<String> strList = new LinkedHashSet<>();
        String json = SpUtils.getDefault().getString("SP_HISTORY_LIST", "");
        Gson gson = new Gson();
        LinkedHashSet<String> strings = gson.fromJson(json, new TypeToken<LinkedHashSet<String>>() {
        }.getType());
        if (strings != null) {
            strList.addAll(strings);
        }
        // An entry already present keeps its old position, since the set ignores duplicates. With
        // eight stored, a new one is added and the oldest removed, so [a..h] plus "i" becomes
        // [b..i].
        if (strList.size() <= 8) {
            strList.add(str);
        }
        if (strList.size() == 9) {
            ArrayList<String> list = new ArrayList<>(strList);
            Collections.reverse(list);
            // After reversing, the last element is the first inserted, which is the oldest entry.
            String laststring = list.get(list.size() - 1);
            strList.remove(laststring);
        }
        // Saved with apply, so the write is asynchronous.
        SpUtils.getDefault().putString("SP_HISTORY_LIST", gson.toJson(strList));
    }

    /**
     * The shorter writers default to apply, which returns before the write reaches disk.
     */
    public void putString(@NonNull final String key, @NonNull final String value) {
        putString(key, value, false);
    }

    /**
     * Save a String in the preferences.
     */
    public void putString(@NonNull final String key,
                         @NonNull final String value,
                         final boolean isCommit) {
        // 是否使用同步提交
        if (isCommit) {
            // commit blocks until the write is done, while apply queues it and returns at once but
            // updates the in-memory values immediately.
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 删除
     */
    public void remove(@NonNull final String key) {
        remove(key, false);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public void putInt(@NonNull final String key, final int value) {
        putInt(key, value, false);
    }

    /**
     * Return a String from preferences.
     */
    public  String getString(@NonNull final String key,
                                  @NonNull final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Save an Int in the preferences
     */
    public void putInt(@NonNull final String key,
                               final int value,
                               final boolean isCommit) {
        if (isCommit) {
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * Return an Int-value from preferences.
     */
    public int getInt(@NonNull final String key) {
        // A missing key yields -1, so a stored -1 cannot be told apart from an absent key.
        return getInt(key, -1);
    }

    /**
     * Return an Int-value from preferences.
     */
    public int getInt(@NonNull final String key,
                             final int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putLong(@NonNull final String key, final long value) {
        putLong(key, value, false);
    }

    /**
     * Save a Long in the preferences.
     */
    public void putLong(@NonNull final String key,
                         final long value,
                         final boolean isCommit) {
        if (isCommit) {
            preferences.edit().putLong(key, value).commit();
        } else {
            preferences.edit().putLong(key, value).apply();
        }
    }

    /**
     * Return a Long from preferences.
     */
    public long getLong(@NonNull final String key,
                               final long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * Remove a key/value pair in the preferences.
     */
    public void remove(@NonNull final String key, final boolean isCommit) {
        if (isCommit) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * Empties only this instance's file, asynchronously.
     */
    public void clear() {
        clear(false);
    }

    /**
     * Remove all key/value pairs in the preferences.
     */
    public void clear(final boolean isCommit) {
        if (isCommit) {
            preferences.edit().clear().commit();
        } else {
            preferences.edit().clear().apply();
        }
    }

}
