/*
 * A Volley request whose body is encrypted with CryptoUtils and whose reply is Base64 text that is
 * decrypted and gunzipped into a string. The constructors set the key and IV, attach an error
 * listener, and log the request. parseNetworkResponse decodes the reply on a worker thread.
 * deliverResponse, the error listener or cancel then reports to the VolleyListener, each ending
 * with after().
 */
package com.veldaro.sdk.core.utils;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>功能描述：</b>基于Volley库封装的加密字符请求<br>
 */
public final class VolleyStringRequest extends Request<String> {

    private static final String DEFAULT_KEY = "AES_KEY_16_CHARS";
    private static final String DEFAULT_IV = "AES_IV__16_CHARS";
    private static final String TAG = "VolleyHandler";

    private VolleyListener<String> listener;
    /**
     * The key and IV are used both to encrypt the body and to decrypt the reply; the defaults
     * apply unless the five-argument constructor is given others.
     */
    private String key = DEFAULT_KEY;
    private String iv = DEFAULT_IV;
    /**
     * The plain request text; while it is null, getBody returns null.
     */
    private String body = null;

    VolleyStringRequest(int method, String url, VolleyListener<String> listener){
        // The byte argument only selects the private overload; its value is ignored.
        this(method, url, listener, (byte) 0);
    }

    private VolleyStringRequest(int method, String url, VolleyListener<String> listener,byte flag) {
        this(method,url,DEFAULT_KEY,DEFAULT_IV,listener);
    }

    private VolleyStringRequest(int method, String url, String key,String iv,VolleyListener<String> listener) {

        super(method, url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.error((error != null ? error.toString() : "unknown reason"));
                    listener.after();
                }
                LogUtils.i(TAG, "[response]>> error:" + error.getMessage());
            }
        });

        this.listener = listener;
        // key and iv must be set before getBody is called below, because getBody encrypts with
        // them.
        this.key = key;
        this.iv = iv;

        Map<String, String> headers = null;
        try {
            headers = this.getHeaders();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String plainBody = null;
        try {
            // The body is encrypted by getBody and decrypted again here only so that the log shows
            // plain text.
            if (this.getBody() != null)
                plainBody = new String(CryptoUtils.decrypt(this.getBody(), this.key, this.iv), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i(TAG, "[request]>> url:" + this.getUrl() + "\n[request]>> headers: " + headers + "\n[request]>> body:" + plainBody);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("twd", "got");

        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        byte[] buffer = null;
        try {
            // The UTF-8 bytes of body are encrypted anew on each call, so each getBody call
            // returns a fresh array.
            if(body != null) buffer = CryptoUtils.encrypt(body.getBytes("utf-8"),key,iv);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * 返回执行结果的地方
     */
    @Override
    protected void deliverResponse(String response) {
        LogUtils.i(TAG, "[response]: " + response);
        if (listener != null) {
            listener.success(response);
            listener.after();
        }
    }

    /**
     * 重写解析响应的方法
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String str = null;
        try {

            // Base64解码 + 解密 + UnGzip解码
            byte[] buffer = Base64.decode(new String(response.data, "utf-8"),Base64.DEFAULT);
            byte[] plainBytes = CryptoUtils.decrypt(buffer,key,iv);
            plainBytes = GzipUtils.decompress(plainBytes);
            str = new String(plainBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad GZIP data reported by GzipUtils as an
            // IllegalArgumentException, becomes an error response passed to the error listener.
            return Response.error(new VolleyError(e));
        }

        return Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 对请求进行取消操作
     */
    @Override
    public void cancel() {
        // super.cancel() marks the request as canceled; the listener then gets cancel() and
        // after().
        super.cancel();
        if (listener != null) {
            listener.cancel();
            listener.after();
        }
    }
    
}
