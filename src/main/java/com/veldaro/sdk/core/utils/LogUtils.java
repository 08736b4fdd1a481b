/*
 * Thin wrappers that pass a tag and message to android.util.Log at info and verbose level.
 */
package com.veldaro.sdk.core.utils;

import android.util.Log;

/**
 * <b>功能描述：</b>日志工具类<br>
 */
public final class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
