/*
 * Holds the application context, app ID and channel ID that the host passes to init, as static
 * state that other code reads back through the getters; each getter returns null until init has
 * run.
 */
package com.veldaro.sdk.core;

import android.content.Context;

/**
 * <b>功能描述：</b>SDK入口，宿主应用首先调用init<br>
 */
public final class APCore {
    private static Context context;
    private static String appID;
    private static String channelID;

    public static void init(Context context, String appID, String channelID) {
        // Keeps the application context rather than the caller's, so the static field never holds
        // an Activity that was passed in.
        APCore.context = context.getApplicationContext();
        APCore.appID = appID;
        APCore.channelID = channelID;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppID() {
        return appID;
    }

    public static String getChannelID() {
        return channelID;
    }
}
