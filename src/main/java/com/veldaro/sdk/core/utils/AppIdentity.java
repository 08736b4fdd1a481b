/*
 * Reads the app ID and channel ID from the host manifest's meta-data under fixed keys, returning
 * each value's string form or null. Both getters go through getMetaData, which fetches the
 * package's ApplicationInfo with GET_META_DATA.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * <b>功能描述：</b>从宿主应用Manifest的meta-data中读取应用ID和渠道ID<br>
 */
public final class AppIdentity {
    private static final String APP_ID_KEY = "com.veldaro.sdk.APP_ID";
    private static final String CHANNEL_ID_KEY = "com.veldaro.sdk.CHANNEL_ID";

    public static String getAppId(Context context) {
        return getMetaData(context, APP_ID_KEY);
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, CHANNEL_ID_KEY);
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The Bundle may hold a number for a numeric meta-data value, so toString turns it
            // into text; a missing key gives null.
            Object value = metaData.get(key);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
