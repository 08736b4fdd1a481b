/*
 * Builds a GET URL for an API type from the stored core config's host plus route, appends the
 * params as a URL-encoded query and queues the request on Volley. The encrypt flag chooses between
 * VolleyStringRequest and a MapStringRequest tagged with the API type.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;

import com.android.volley.Request;

import java.net.URLEncoder;
import java.util.Map;

/**
 * <b>功能描述：</b>按核心配置（core）中的API地址发起接口请求<br>
 */
public final class ApiClient {
    private static final String CORE_CONFIG_TYPE = "core";

    /**
     * @param apiType  接口类型，如api_101
     * @param encrypt  是否使用加密请求（VolleyStringRequest），否则使用普通字符请求
     * @param params   请求参数，作为URL的query，null值为空字符串
     * @param listener 请求回调listener
     */
    public static void request(Context context, String apiType, boolean encrypt, Map<String, Object> params,
                               VolleyListener<String> listener) {
        CoreConfig config = new CoreConfig(ConfigManager.getConfig(context, CORE_CONFIG_TYPE));
        StringBuilder url = new StringBuilder(config.getApiHost(apiType) + config.getApiRoute(apiType));
        // The first pair opens with ? and later pairs with &, so {a=1, b=null} becomes ?a=1&b=, in
        // the map's iteration order.
        String separator = "?";
        try {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                url.append(separator).append(URLEncoder.encode(param.getKey(), "utf-8")).append("=")
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), "utf-8"));
                separator = "&";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Request<String> request;
        if (encrypt) {
            request = new VolleyStringRequest(Request.Method.GET, url.toString(), listener);
        } else {
            request = new MapStringRequest(Request.Method.GET, url.toString(), apiType, "utf-8", null, listener);
        }
        // before runs ahead of queueing, so it always precedes the success, error or cancel
        // callback that the request later makes.
        if (listener != null) listener.before();
        VolleyManager.addRequest(context, request);
    }
}
