/*
 * Detects whether various third-party ad SDKs are linked into the app by looking up a marker class
 * whose name is decoded from a Base64 literal. Some checks also require runtime permissions, which
 * are confirmed with CoreUtils.filterUngrantedPermission. All members are static and stateless,
 * and every call repeats the decode and the class lookup.
 */
package com.veldaro.sdk.ad.support;

import android.Manifest;
import android.content.Context;

import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.StringUtils;

/*
 * 广告平台SDK探测类
 */
public final class SdkDetector {
    /**
     * 检测类是否存在
     *
     * @param className 类名
     */
    public static boolean isClassPresent(String className) {
        try {
            // Only ClassNotFoundException is caught; errors such as NoClassDefFoundError or a
            // failing static initializer propagate to the caller.
            Class.forName(className);
        } catch (ClassNotFoundException ex) {
            return false;
        }
        return true;
    }
    /**
     * 检测权限是否都已授予
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // 判断真实权限信息
        String[] denyPermissions = CoreUtils.filterUngrantedPermission(context, permissions);
        // All permissions count as granted only when the filter returns an empty array.
        if (denyPermissions.length == 0) {
            return true;
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkBPermissions(Context context) {
        // B passes only when its marker class and a second decoded class are both present and both
        // permissions are granted.
        if (isSdkBPresent()) {
            if (isClassPresent(StringUtils.base64Decode("Y29tLnJxc2RrLmRleC5EZXhNYWlu"))) {
                // The literal "android.permission.READ_PHONE_STATE" is the same string as the
                // Manifest constant.
                String[] permissions = {"android.permission.READ_PHONE_STATE", Manifest.permission.WRITE_EXTERNAL_STORAGE};
                String[] denyPermissions = CoreUtils.filterUngrantedPermission(context, permissions);
                if (denyPermissions.length == 0) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkAPermissions(Context context) {
        if (isSdkAPresent()) {
            // A is the only check that also requires ACCESS_FINE_LOCATION, so all three
            // permissions must be granted.
            String[] permissions = {"android.permission.READ_PHONE_STATE", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
            String[] denyPermissions = CoreUtils.filterUngrantedPermission(context, permissions);
            if (denyPermissions.length == 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkAPresent() {
        // Each isSdkXPresent decodes its own literal and delegates to isClassPresent; nothing is
        // cached.
        return isClassPresent(StringUtils.base64Decode("Y29tLnFxLmUuYWRzLkFEQWN0aXZpdHk="));
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkBPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLm1haW4uc3ZyLk1BY3Rpdml0eQ=="));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkC() {
        // Gives the same result as isSdkCPresent; checkSdkD, E, F, L, M and N follow the same
        // pattern for their platforms.
        if (isSdkCPresent()) {
            return true;
        }
        return false;
    }
    /**
     * 检测读取手机状态权限
     */
    private static boolean checkPhoneStatePermission(Context context) {
        // 判断真实权限信息
        String[] permissions = {"android.permission.READ_PHONE_STATE"};
        // Checks READ_PHONE_STATE alone, independent of any SDK presence.
        String[] denyPermissions = CoreUtils.filterUngrantedPermission(context, permissions);
        if (denyPermissions.length == 0) {
            return true;
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkCPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLmlubW9iaS5zZGsuSW5Nb2JpU2Rr"));
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkDPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRNYW5hZ2Vy"));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkD() {
        if (isSdkDPresent()) {
            return true;
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkEPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLnZ1bmdsZS53YXJyZW4uVnVuZ2xl"));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkE() {
        if (isSdkEPresent()) {
            return true;
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkF() {
        if (isSdkFPresent()) {
            return true;
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkFPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLnVuaXR5M2QuYWRzLlVuaXR5QWRz"));
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkGPresent() {
        return isClassPresent(StringUtils.base64Decode("aW8ucHJlc2FnZS5QcmVzYWdl"));
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkHPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLnZpdm8ubW9iaWxlYWQubWFuYWdlci5WaXZvQWRNYW5hZ2Vy"));
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkIPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLm9wcG8ubW9iYWQuYXBpLk1vYkFkTWFuYWdlcg=="));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkIPermissions(Context context) {
        if (isSdkIPresent()) {
            // I, H and J each need READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE and use
            // hasPermissions instead of calling the filter directly.
            String[] permissions = {"android.permission.READ_PHONE_STATE", Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (hasPermissions(context, permissions)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkHPermissions(Context context) {
        if (isSdkHPresent()) {
            String[] permissions = {"android.permission.READ_PHONE_STATE", Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (hasPermissions(context, permissions)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkJPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLnNoZW5xaS5zZGsuQWRBY3Rpdml0eQ=="));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkJPermissions(Context context) {
        if (isSdkJPresent()) {
            String[] permissions = {"android.permission.READ_PHONE_STATE", Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (hasPermissions(context, permissions)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkKPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLm1pdWkuemV1cy5taW1vLnNkay5NaW1vU2Rr"));
    }
    /**
     * 广告平台检测
     */
    public static boolean checkSdkKPermissions(Context context) {
        if (isSdkKPresent()) {
            // K is the only public permission check and needs READ_PHONE_STATE alone.
            String[] permissions = {"android.permission.READ_PHONE_STATE"};
            if (hasPermissions(context, permissions)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkLPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLmdvb2dsZS5hbmRyb2lkLmdtcy5hZHMuTW9iaWxlQWRz"));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkL() {
        if (isSdkLPresent()) {
            return true;
        }
        return false;
    }
    /**
     * 广告平台检测
     */
    public static boolean isSdkMPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLm1vYjQzOTkuYWR1bmlvbi5BZFVuaW9uU0RL"));
    }
    /**
     * 广告平台检测
     */
    private static boolean checkSdkM() {
        if (isSdkMPresent()) {
            return true;
        }
        return false;
    }

    /**
     * 广告平台检测
     */
    public static boolean isSdkNPresent() {
        return isClassPresent(StringUtils.base64Decode("Y29tLmR1b2t1LmFsb25lLnNzcC5EdW9LdUFkU0RL"));
    }

    /**
     * 广告平台检测
     */
    private static boolean checkSdkN() {
        if (isSdkNPresent()) {
            return true;
        }
        return false;
    }
}
