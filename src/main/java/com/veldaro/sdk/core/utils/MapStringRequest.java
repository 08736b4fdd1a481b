/*
 * A Volley string request that decodes the body with a given charset and reports to a
 * VolleyListener: success, error or cancel, each followed by after. The error path is wired
 * through the ErrorListener handed to super, success goes through deliverResponse, and given
 * headers replace Volley's defaults. The key becomes the request tag, which lets queued requests
 * be matched by it.
 */
package com.veldaro.sdk.core.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * <b>功能描述：</b>基于Volley库封装的普通字符请求，以key为tag<br>
 */
public final class MapStringRequest extends Request<String> {
    private static final String TAG = "VolleyHandler";

    private String charset;
    private Map<String, String> headers;
    private VolleyListener<String> listener;

    public MapStringRequest(int method, String url, String key, String charset, Map<String, String> headers,
                            final VolleyListener<String> listener) {
        super(method, url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error then after, the same pairing that the success and cancel paths use.
                if (listener != null) {
                    listener.error((error != null ? error.toString() : "unknown reason"));
                    listener.after();
                }
                LogUtils.i(TAG, "[response]>> error:" + error.getMessage());
            }
        });
        this.charset = charset;
        this.headers = headers;
        this.listener = listener;
        // ApiClient passes the API type as this key.
        setTag(key);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A given header map is used whole and is not merged with Volley's own headers.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(String response) {
        LogUtils.i(TAG, "[response]: " + response);
        if (listener != null) {
            listener.success(response);
            listener.after();
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // HttpHeaderParser derives the cache entry from the response headers.
            return Response.success(new String(response.data, charset), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown charset name becomes an error response, which reaches the ErrorListener
            // set up in the constructor.
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    public void cancel() {
        // The listener hears cancel and after at once, without waiting on the queue.
        super.cancel();
        if (listener != null) {
            listener.cancel();
            listener.after();
        }
    }
}
