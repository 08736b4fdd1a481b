/*
 * Builds a HashMap from two parallel arrays, pairing keys[i] with values[i].
 */
package com.veldaro.sdk.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <b>功能描述：</b>Map工具类<br>
 */
public final class MapUtils {
	
	public static Map<String,Object> toMap(String[] keys, Object[] values) {
		Map<String,Object> map = new HashMap<String,Object>();
		
		// Lengths must match, or a RuntimeException is thrown before any pairing.
		if (keys.length != values.length) {
			throw new RuntimeException("key array length NOT equal value array length, please check");
		}
		
		for (int i=0;i<keys.length;i++) {
			// A repeated key keeps the value from its last position.
			map.put(keys[i], values[i]);
		}
		
		return map;
	}
}
