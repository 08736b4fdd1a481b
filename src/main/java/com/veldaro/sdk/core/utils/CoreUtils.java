/*
 * Two device helpers: one narrows a permission list to the permissions that are not granted, and
 * the other reads the default WebView User-Agent.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>核心工具类<br>
 */
public final class CoreUtils {

    /**
     * 过滤出未授予的权限，全部已授予时返回空数组
     */
    public static String[] filterUngrantedPermission(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            // checkCallingOrSelfPermission also counts the calling process's permissions while an
            // IPC is being handled.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Input order is kept, and empty input or all-granted permissions give an empty array,
        // never null.
        return denied.toArray(new String[0]);
    }

    /**
     * 获取设备默认的User-Agent
     */
    public static String getUA(Context context) {
        // ServerJobsTest expects TrackRequest to send this same string as its User-Agent header.
        return WebSettings.getDefaultUserAgent(context);
    }
}
