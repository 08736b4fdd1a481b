/*
 * Pairs a config JSON object with its MD5 string; there are no setters, so both values are fixed
 * at construction, and the object may be null, as CoreUtilsTest shows for a config saved with an
 * empty MD5.
 */
package com.veldaro.sdk.core.utils;

import org.json.JSONObject;

/**
 * <b>功能描述：</b>配置对象及其MD5<br>
 */
public class APConfig {
    private JSONObject configObject;
    private String configMD5;

    public APConfig(JSONObject configObject, String configMD5) {
        this.configObject = configObject;
        this.configMD5 = configMD5;
    }

    public JSONObject getConfigObject() {
        return configObject;
    }

    public String getConfigMD5() {
        return configMD5;
    }
}
