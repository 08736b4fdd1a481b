/*
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone, using a new
 * formatter on each call.
 */
package com.veldaro.sdk.ad.support;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化类
 */
public final class TimeFormatter {
    public static String formatTime(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeMillis);
        return format.format(date);
    }
}
