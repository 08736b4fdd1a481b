/*
 * Holds one lazily created, shared Volley RequestQueue and adds requests to it. Every entry point
 * calls initQueue first, so the queue exists before any add or cancel. sendRequest and its two
 * shortcuts wrap the call in a MapStringRequest, and the shortcuts pass the shared encoding field.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Map;

public final class VolleyManager {

    private static final String CACHE_DIR_NAME = "volley";
    /**
     * Worker thread count for queues built by createQueue.
     */
    private static final int POOL_SIZE = 6;   // 当前THREAD POOL线程池数量

    private static RequestQueue queue;
    /**
     * The charset the two shortcut senders pass on; it changes only through setEncoding.
     */
    private static String encoding = "utf-8";
    private static final String TAG = "VolleyHandler";

    private static void initQueue(Context context) {
        // The queue is created once, on first use, and reused afterwards; it is built with the
        // context passed on that first call.
        if (queue == null) queue = Volley.newRequestQueue(context, null);
    }

    /**
     * 创建队列
     */
    private static RequestQueue createQueue(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());   // 指定网络层，默认为基于HttpURLConnection的HurlStack
        File cache = new File(context.getCacheDir(), CACHE_DIR_NAME);  // 指定缓存路径
        RequestQueue newQueue = new RequestQueue(new DiskBasedCache(cache), network, POOL_SIZE);  // 指定线程池大小
        // start() launches the cache and network threads; a queue that is not started never runs
        // its requests.
        newQueue.start();
        return newQueue;
    }

    private static void cancelRequests(Context context, Object tag) {
        // Uses the application context if this call is the one that creates the queue.
        initQueue(context.getApplicationContext());
        queue.cancelAll(tag);
    }

    private static void setEncoding(String charset) {
        encoding = charset;
    }

    /**
     * 基于Volley封装的字符请求方法
     *
     * @param context  上下文环境
     * @param method   请求类型(GET、POST)
     * @param url      请求路径
     * @param key
     * @param charset  字符编码
     * @param headers  请求的header
     * @param listener 请求回调listener，如果业务层只需要返回的字符串，则使用VolleyListener<String>即可
     */
    private static void sendRequest(Context context, int method, String url, String key, String charset,
                                    final Map<String,String> headers, VolleyListener<String> listener) {

        initQueue(context);  //初始化volley的请求队列

        // before() runs here on the caller's thread, ahead of queuing and so ahead of any response
        // callback.
        if(listener != null) listener.before();

        MapStringRequest request = new MapStringRequest(method, url, key, charset, headers, listener);

        queue.add(request);
    }

    /**
     * [便捷方法] 需要指定header的请求，使用默认字符编码
     */
    private static void sendRequestWithHeaders(Context context, int method, String url, String key,
                                              Map<String,String> headers,VolleyListener<String> listener){

        sendRequest(context, method, url, key, encoding, headers, listener);
    }

    /**
     *  [便捷方法] 不需要设置header的请求，使用默认字符编码
     */
    private static void sendSimpleRequest(Context context, int method, String url, String key, VolleyListener<String> listener){
        sendRequest(context, method, url, key, encoding, null, listener);
    }

    /**
     * 添加一个自定义的Volley Request
     */
    public static <T> void addRequest(Context context, Request<T> request) {
        initQueue(context);
        queue.add(request);
    }

}
