/*
 * Keeps remote configuration JSON per config type in two in-memory maps backed by ConfigStorage,
 * and refreshes it from a remote API. getConfig fills the maps from storage on a miss, loadConfig
 * sends the MD5 it currently holds so the server can reply with a newer config, and saveConfig
 * writes a received config to the maps and to storage. The two static maps are shared by all
 * callers and hold a config and its MD5 as a pair; clearCache empties both, so the next getConfig
 * reloads from storage.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;

import com.veldaro.sdk.core.APCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b> 远程APICONFIG统一加载存储中心<br>
 */
public final class ConfigManager {
    private static final String TAG = "ConfigHandler";

    /**
     * Identifier passed to ApiClient.request for every remote config load.
     */
    private static final String API_ID = "api_101";

    /**
     * Config object per config type; it is written only alongside md5Cache, in getConfig and
     * saveConfig.
     */
    private static Map<String, JSONObject> configCache = new HashMap<String, JSONObject>();
    private static Map<String, String> md5Cache = new HashMap<String, String>();

    public static void clearCache() {
        configCache.clear();
        md5Cache.clear();
    }

    public static APConfig getConfig(Context context, String configType) {
        // Storage is read when either map lacks the type, so a half-filled pair is reloaded as a
        // whole.
        if (configCache.get(configType) == null || md5Cache.get(configType) == null) {
            String storedConfig = ConfigStorage.get(context, buildStorageKey(configType), ""); // 从持久化存储中获取配置
            // An empty default means nothing is stored; for a type never loaded, the returned
            // APConfig then carries nulls.
            if (!storedConfig.equals("")) {
                try {
                    JSONObject json = new JSONObject(storedConfig);
                    JSONObject config = (JSONObject) json.get("config");
                    // Both fields are read before either map is written, so a stored value missing
                    // one of them leaves the maps untouched.
                    String configMD5 = json.getString("config_md5");
                    configCache.put(configType, config);
                    md5Cache.put(configType, configMD5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // A new wrapper is built on each call around whatever the maps hold, which may be null for
        // both values.
        return new APConfig(configCache.get(configType), md5Cache.get(configType));
    }


    public static void loadConfig(final Context context, final String configType, final ConfigLoadListener listener) {
        LogUtils.v(TAG, "load config from remote：" + configType);
        // Sends the MD5 held for this type, or null if none is cached or stored, so the server can
        // tell whether the client already has the latest config.
        ApiClient.request(context, API_ID, true, MapUtils.toMap(new String[]{"config_type", "config_md5"}, new Object[]{configType, getConfig(context, configType).getConfigMD5()}), new VolleyListener<String>() {

            @Override
            public void before() {
            }

            @Override
            public void success(String content) {
                LogUtils.v(TAG, "load " + configType + " config content success...");

                // Any exception in this block is reported as localConfigUpToDate. That covers a
                // reply without config or config_md5, a failure in saveConfig, and a failure
                // thrown by loadConfigSuccess itself.
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject configJO = json.getJSONObject("config");
                    String configMD5 = json.getString("config_md5");

                    // Persists under APCore's context rather than the context passed to
                    // loadConfig.
                    saveConfig(APCore.getContext(), configType, configJO, configMD5);
                    listener.loadConfigSuccess(content); // 远程配置初始配置完毕
                } catch (Exception e) {
                    listener.localConfigUpToDate(); // 远程配置服务器上没有更新的配置
                    LogUtils.v(TAG, "local " + configType + " config is already up to date"); // 本地配置已经是最新配置
                }
            }

            @Override
            public void error(String error) {
                LogUtils.v(TAG, "config " + configType + " load failed：" + error);
                listener.loadConfigFail(error);
            }

            @Override
            public void cancel() {
            }

            @Override
            public void after() {
            }
        });
    }

    public static void saveConfig(Context context, String configType, JSONObject configJSON, String configMD5) {
        // A null config or a null or empty MD5 skips the write entirely, so neither the maps nor
        // storage get a config without its MD5.
        if (configJSON != null && configMD5 != null && !configMD5.equals("")) {
            LogUtils.v(TAG, "save config to local：configKey:" + configType + "，config:" + configJSON + "，configMD5:" + configMD5);
            configCache.put(configType, configJSON);
            md5Cache.put(configType, configMD5);
            // Stored in the same shape getConfig parses: an object with config and config_md5
            // fields.
            JSONObject jo = new JSONObject();
            try {
                jo.put("config", configJSON);
                jo.put("config_md5", configMD5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ConfigStorage.put(context, buildStorageKey(configType), jo.toString());
            LogUtils.v(TAG, "save config success...");
        }
    }

    private static String buildStorageKey(String configType) {
        // The key is appId-channelId-configType; for example, app a1, channel c2 and type core
        // give a1-c2-core. APCore's values win, and AppIdentity is read from the context only when
        // they are null.
        return (APCore.getAppID() == null ? AppIdentity.getAppId(APCore.getContext()) : APCore.getAppID()) + "-"
                + (APCore.getChannelID() == null ? AppIdentity.getChannelId(APCore.getContext()) : APCore.getChannelID()) + "-" + configType;

    }
}
