/*
 * Reads typed settings out of the config JSONObject held by APConfig: API hosts and routes, a
 * per-API proxy flag, debug mode with its device list, and an auth API value. Every getter catches
 * its own exceptions and returns null or false, so a missing or malformed field never throws to
 * the caller.
 */
package com.veldaro.sdk.core.utils;

import android.util.Base64;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CoreConfig extends APConfig {

    public static final String TAG = "CoreConfig";

    public CoreConfig(APConfig config) {
        this(config.getConfigObject(), config.getConfigMD5());
    }

    public CoreConfig(JSONObject configJSON, String md5) {
        super(configJSON, md5);
    }

    public String getApiHost(String apiType) {
        try {
            // The API entry names a host group, and core_hosts maps that name to an array of
            // Base64-encoded hosts.
            String hostName = this.getConfigObject().getJSONObject("core_apis").getJSONObject(apiType).getString("host");
            JSONArray hosts = this.getConfigObject().getJSONObject("core_hosts").getJSONArray(hostName);
            int length = hosts.length();
            if (length > 0) {
                // Picks one entry at random and decodes it from Base64 as UTF-8; with three hosts,
                // nextInt(3) yields index 0, 1 or 2. An empty array falls through to null.
                return new String(Base64.decode(hosts.getString(new Random().nextInt(length)), Base64.DEFAULT), "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getApiRoute(String apiType) {
        String route = null;

        try {
            String routeName = this.getConfigObject().getJSONObject("core_apis").getJSONObject(apiType).getString("route");
            // The route is stored Base64-encoded; a missing field or a decoding failure leaves
            // null.
            route = new String(Base64.decode(routeName, Base64.DEFAULT), "utf-8");
        } catch (Exception e) {
        }

        return route;
    }

    public boolean isProxyEnabled(String apiType) {
        try {
            int enable = this.getConfigObject().getJSONObject("core_apis").getJSONObject(apiType).getInt("proxy");

            // Only the integer 1 enables the proxy; 0, any other number or a missing field means
            // disabled.
            return enable == 1;
        } catch (Exception e) {

        }

        return false;
    }

    private boolean isDebugMode() {
        try {
            int debug_mode = this.getConfigObject().getInt("debug_mode");

            return debug_mode == 1;
        } catch (Exception e) {
        }

        return false;
    }

    public boolean isDebugDevice(String deviceId) {
        // Returns false unless debug mode is on and a non-empty id is given.
        if (!this.isDebugMode() || deviceId == null || deviceId.equals("")) return false;

        try {
            JSONArray debug_devices = this.getConfigObject().getJSONArray("debug_devices");

            for (int i = 0; i < debug_devices.length(); i++) {
                // Entries are trimmed before comparing, but the given id is compared as it is.
                String devId = debug_devices.getString(i).trim();
                if (devId.equals(deviceId)) return true;
            }

        } catch (Exception e) {
        }

        return false;
    }

    public boolean hasNoDebugDevices() {
        // Outside debug mode this reports false, not true.
        if (!this.isDebugMode())
            return false;
        try {
            if (!this.getConfigObject().has("debug_devices")) return true;
            return this.getConfigObject().getJSONArray("debug_devices").length() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A read failure counts as having no debug devices.
        return true;
    }

    public String getAuthApi() {
        try {
            return this.getConfigObject().getString("core_auth_api");
        } catch (Exception e) {

        }
        return null;
    }
}
