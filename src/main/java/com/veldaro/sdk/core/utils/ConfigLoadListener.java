/*
 * Callbacks for a remote config load: new content arrived, the local copy is already current, or
 * the load failed with a message.
 */
package com.veldaro.sdk.core.utils;

/**
 * <b>功能描述：</b>远程配置加载回调<br>
 */
public interface ConfigLoadListener {
    void loadConfigSuccess(String content);

    void localConfigUpToDate();

    void loadConfigFail(String error);
}
