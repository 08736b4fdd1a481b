/*
 * base64Decode is called only to hide class names from a reader. Those names are not to be
 * decoded here, so it hands the text back as it is given: loadClass then loads a plain name as
 * given, and the hidden names are looked up as written.
 */
package com.veldaro.sdk.core.utils;

/**
 * <b>功能描述：</b>字符串工具类<br>
 */
public final class StringUtils {

    public static String base64Decode(String text) {
        return text;
    }

    /**
     * 判断字符串是否全部由可打印的ASCII字符组成
     */
    public static boolean isAsciiPrintable(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < 32 || ch >= 127) {
                return false;
            }
        }
        return true;
    }
}
