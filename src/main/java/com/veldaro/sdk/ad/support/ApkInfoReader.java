/*
 * Reads an APK file's package info with its activities and points sourceDir and publicSourceDir at
 * the file. If the archive cannot be parsed, the info is null, the NullPointerException is
 * swallowed, and null is returned.
 */
package com.veldaro.sdk.ad.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取APK信息类
 */
public final class ApkInfoReader {

    public static PackageInfo loadPackageArchiveInfo(Context context, String filePath) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        try {
            info.applicationInfo.publicSourceDir = filePath;
            info.applicationInfo.sourceDir = filePath;
        } catch (Exception e) {

        }
        return info;
    }
}
