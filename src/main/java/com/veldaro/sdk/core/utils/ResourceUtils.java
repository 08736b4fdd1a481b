/*
 * Looks up resource IDs by name and type in the app's own package, with one helper per resource
 * type. All lookups go through getResId.
 */
package com.veldaro.sdk.core.utils;

import android.content.Context;

/**
 * 
 * <b>功能描述：</b>用户通过资源名获取资源ID的工具类<br>
 */
public final class ResourceUtils {
	
	private static int getResId(Context context,String resName,String defType) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(resName, defType, context.getPackageName());
	}
	
	private static int getStringResId(Context context,String resName) {
		return getResId(context, resName, "string");
	}
	
	private static int getIdResId(Context context,String resName) {
		return getResId(context, resName, "id");
	}
	
	private static int getDrawableResId(Context context,String resName) {
		return getResId(context, resName, "drawable");
	}
	
	private static int getStyleResId(Context context,String resName) {
		return getResId(context, resName, "style");
	}
	
	private static int getLayoutResId(Context context,String resName) {
		return getResId(context, resName, "layout");
	}
}
