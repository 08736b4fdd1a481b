/*
 * Looks up information about an installed package through PackageManager: icon, label, version
 * name and code, requested permissions, and install and update times. Each method catches the
 * lookup failure and returns a fallback instead: null for objects and names, -1 for the version
 * code, and 0 for times. isInstalled builds on getVersionName.
 */
package com.veldaro.sdk.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Build;

/** 
 * 
 * <b>功能描述：</b>Android 包 工具类<br>
 */
public final class PackageUtils {

	/**
	 * 获取移动设备本地安装的app应用的图标
	 * 
	 * @return Drawable
	 */
	public static Drawable getAppIcon(Context context,String packageName) {
		// 获取packagemanager
		PackageManager packageManager = context.getPackageManager();
		// 获取applicationinfo
		ApplicationInfo applicationInfo;
		Drawable appIcon = null;
		// Only NameNotFoundException is caught here, so for an unknown package the icon stays
		// null.
		try {
			//传0代表默认方式获取包信息,直接获得applicationInfo
			applicationInfo = packageManager.getApplicationInfo(packageName, 0);
			appIcon = applicationInfo.loadIcon(packageManager);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return appIcon;
	}


	
	/**
	 * 获取版本名称
	 */
	public static String getVersionName(Context context, String packageName) {
		String versionName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);

			versionName = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * 获取应用名称
	 */
	public  static String getAppName(Context context, String packageName)
	{
		String appName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			ApplicationInfo ai = pi.applicationInfo;
			// The label is a CharSequence; if it is not a String, the cast fails, is caught, and
			// null is returned.
			appName = (String)ai.loadLabel(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appName;
	}
	
	/**
	 * 获取版本号
	 */
	public static int getVersionCode(Context context, String packageName) {
		// -1 is returned when the package cannot be read.
		int versionCode = -1;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(packageName, 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * 获取App所需要的权限列表
	 */
	private static String[] getRequestedPermissions(Context context, String packageName)
	{
		String[] permissions = null;

		try {
			PackageManager pm = context.getPackageManager();
			// GET_PERMISSIONS is needed for requestedPermissions to be filled; the array is still
			// null when the app requests no permissions.
			PackageInfo pi = pm.getPackageInfo(packageName,PackageManager.GET_PERMISSIONS);
			permissions = pi.requestedPermissions;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return permissions;
	}

	/**
	 * 获取App首次安装时间（毫秒）
	 */
	@SuppressLint("NewApi")
	private static long getFirstInstallTime(Context context, String packageName) {
		long time = 0;
		// Both time getters return 0 below API level 9 (GINGERBREAD) or when the package is not
		// found.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {
			try {
				time = context.getPackageManager().getPackageInfo(packageName,0).firstInstallTime;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return time;
	}

	/**
	 * 获取App最后一次更新时间
	 */
	@SuppressLint("NewApi")
	private static long getLastUpdateTime(Context context,String packageName) {
		long time = 0;

		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.GINGERBREAD) {

			try {
				time = context.getPackageManager().getPackageInfo(packageName,0).lastUpdateTime;
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return time;
	}

	private static boolean isInstalled(Context context,String packageName) {
		// A package that is installed but has a null versionName also reports false here.
		return getVersionName(context,packageName)!=null;
	}

}
