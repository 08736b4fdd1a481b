/*
 * Reads and writes strings in one private SharedPreferences file, and each read falls back to the
 * caller's default.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;

/**
 * <b>功能描述：</b>配置的持久化存储（SharedPreferences）<br>
 */
public final class ConfigStorage {
    private static final String PREFS_NAME = "veldaro_sdk_config";

    public static String get(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void put(Context context, String key, String value) {
        // commit writes synchronously and returns a success flag, which is ignored here.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
