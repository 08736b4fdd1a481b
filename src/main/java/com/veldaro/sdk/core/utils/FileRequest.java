/*
 * A Volley GET request that saves the response body into a target file and hands that File to a
 * VolleyListener. parseNetworkResponse does the disk write on Volley's worker thread and turns any
 * I/O failure into an error response. deliverResponse or the error listener then calls success or
 * error, each followed by after.
 */
package com.veldaro.sdk.core.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileRequest extends Request<File> {

    private File targetFile;
    private VolleyListener<File> listener;

    private FileRequest(String url,final File targetFile,VolleyListener<File> listener)
    {
        // The error path mirrors deliverResponse: error(...) and then after(), with the error
        // text, or a fixed message when the error is null.
        super(Method.GET,url, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(listener != null) {
                    listener.error((error != null ? error.toString() : "unknown reason"));
                    listener.after();
                }
                LogUtils.i("ContentValues", "[response]>> error:"+error.getMessage());
            }
        });
        this.targetFile = targetFile;
        this.listener = listener;
    }

    /**
     * 返回执行结果的地方
     */
    @Override
    protected void deliverResponse(File response) {
        LogUtils.i("ContentValues","[response]: " + response);
        if(listener != null) {
            listener.success(response);
            listener.after();
        }
    }

    /**
     * 重写解析响应的方法，将响应数据写入目标文件
     */
    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {

        // The whole body is already in memory, so it is written in a single call.
        byte[] data = response.data; // 文件匹配数据

        // 获取要匹配的文件并创建一个可写入的缓存流对象
        if(targetFile.exists()) targetFile.delete(); // 当文件路径下存在同名文件时则删除掉文件
        BufferedOutputStream bos = null;
        IOException failure = null;
        try {
            // A path whose directory is missing or unwritable fails here and is reported before
            // anything is written.
            bos = new BufferedOutputStream(new FileOutputStream(targetFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return Response.error(new VolleyError(e));
        }

        try {
            bos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            failure = e;
        }

        if (bos != null) {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // The first failure is kept; a close error is recorded only if the write itself
                // succeeded.
                if (failure == null) failure = e;
            }
        }
        if (failure != null) return Response.error(new VolleyError(failure)); // 写入失败时不交付残缺的文件

        // Cache metadata for the result comes from the response headers via HttpHeaderParser.
        return Response.success(targetFile, HttpHeaderParser.parseCacheHeaders(response));
    }

    private void logResponse(File response) {
        LogUtils.i("ContentValues","[response]: " + response);
        if (listener != null) {
            listener.success(response);
            listener.after();
        }
    }
}
