/*
 * Request callbacks: before at the start, then one of success, error or cancel, then after.
 */
package com.veldaro.sdk.core.utils;

/**
 * <b>功能描述：</b>Volley请求回调，success、error或cancel之后都会调用after<br>
 */
public interface VolleyListener<T> {
    void before();

    void success(T response);

    void error(String error);

    void cancel();

    void after();
}
