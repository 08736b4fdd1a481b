/*
 * Sends a Volley GET to a tracking URL and delivers the response body as a String to a
 * VolleyListener. before() fires in the constructor. Afterwards success, error or cancel is
 * followed by after(). Every attempt sends a User-Agent header, and timeouts are retried under a
 * backoff policy.
 */
package com.veldaro.sdk.ad.support;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.veldaro.sdk.core.APCore;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.veldaro.sdk.core.utils.VolleyListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用Volley发起第三方数据追踪上报请求
 */
public final class TrackRequest extends Request<String>{

    /**
     * Under DefaultRetryPolicy each retry adds timeout×2.0 to the timeout, so attempts wait 5000,
     * 15000, 45000 and 135000 ms, four attempts in all.
     */
    private static final int MAX_RETRIES = 3;// 最大超时重试次数
    private VolleyListener<String> listener;
    private static final String LOG_TAG = "VolleyHandler";


    @Override
    protected void deliverResponse(String s) {
        if (listener != null) {
            listener.success(s);
            listener.after();
        }
    }

    /**
     * 重试策略：超时时间5s，
     * 退避倍数2.0，每次重发请求等待的时间倍数，
     * 最大重试次数3
     * @param url                   请求路径
     * @param listener             请求返回监听
     */
    public TrackRequest(final String url, final VolleyListener<String> listener) {
        // The error callback captures the constructor argument, not the field, so it works even
        // though the field is assigned after super returns.
        super(Request.Method.GET, url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.error(error != null ? error.toString() : "unknown reason");
                    listener.after();
                }

                LogUtils.v(LOG_TAG, "[response]>> error:" + error.getMessage());
            }
        });
        this.listener = listener;

        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(
            5000,
            MAX_RETRIES,
            2.0F
        );

        setRetryPolicy(defaultRetryPolicy);
        setTag(LOG_TAG);
        // Unlike the other callbacks this call has no null check, so listener must be non-null;
        // before() fires when the request is built, not when it is queued.
        listener.before();
        LogUtils.v(LOG_TAG, "track url:" + url);
    }

    /**
     * 取消请求
     */
    @Override
    public void cancel() {
        // super.cancel() runs first and marks the request canceled; the listener then gets
        // cancel() followed by after().
        super.cancel();

        if (listener != null) {
            listener.cancel();
            listener.after();
        }

    }

    /**
     * 头部注入UA
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The map is rebuilt on every call, so each attempt fetches the current User-Agent.
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", CoreUtils.getUA(APCore.getContext()));

        return headers;
    }
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String rsp;
        String charset;
        try {
            // Volley's parseCharset falls back to ISO-8859-1 when the Content-Type header names no
            // charset.
            charset = HttpHeaderParser.parseCharset(networkResponse.headers);
            rsp = new String(networkResponse.data, charset);

            LogUtils.v(LOG_TAG, "track response:" + rsp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new VolleyError(e));
        }
        //return Response对象
        return Response.success(rsp, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }

    /**
     * Runs the same success-then-after sequence as deliverResponse.
     */
    private void notifySuccess(String str) {
        if (listener != null) {
            listener.success(str);
            listener.after();
        }
    }

}
