/*
 * Converts nested Map and List structures into org.json objects, and parses a string into a
 * JSONObject with an empty-object fallback. mapToJson and listToJsonArray call each other for
 * nested values; all members are private.
 */
package com.veldaro.sdk.core.utils;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <b>功能描述：</b>JSON工具类<br>
 */
public final class JsonUtils {
	private JsonUtils(){};
	
	private static JSONObject mapToJson(Map<String,Object> map) {
		Set<String> keys = map.keySet();
		JSONObject value = new JSONObject();
		for(String key : keys){
			Object v = map.get(key);
			// Values that are neither a List nor a Map are put as they are; the two checks below
			// handle the other cases by recursing.
			if(!(v instanceof List<?>) && !(v instanceof Map<?,?>)) {
				try {
					value.put(key, v);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(v instanceof List<?>) {
				try {
					value.put(key, listToJsonArray((List<?>)v));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(v instanceof Map<?,?>) {
				try {
					value.put(key, mapToJson((Map<String, Object>) v));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
	private static JSONArray listToJsonArray(List<?> list) {
		JSONArray jsonArray = new JSONArray();
		if(list.size() == 0) {
			return jsonArray;
		}
		// The first element alone decides how the whole list is converted: with [{a:1},{b:2}]
		// every element is treated as a Map, and with [1, "x"] every element is put as it is.
		Object obj = list.get(0);
		if(obj instanceof Map<?,?>) {
			for(Map<String,Object> map : (List<Map<String, Object>>)list) {
				jsonArray.put(mapToJson(map));
			}
		}
		if(obj instanceof List<?>) {
			for(List<?> lis : (List<List<?>>)list) {
				jsonArray.put(listToJsonArray(lis));
			}
		}
		if(!(obj instanceof Map<?,?>) && !(obj instanceof List<?>)) {
			for(Object ob : list) { // 非Map和List的集合遍历
				jsonArray.put(ob);
			}
		}
		return jsonArray;
	}

	/**
	 * 将json格式的字符串转成jsonObject对象
	 * 如果解析失败时返回一个初始化了的空json
	 */
	private static JSONObject parseJsonObject(String jsonString){
		// If parsing fails, a fresh empty {} object is returned instead of null.
		JSONObject json = null;
		try{
			json = new JSONObject(jsonString);
		}catch (JSONException e){
			e.printStackTrace();
			try {
				json = new JSONObject("{}");
			}catch (JSONException ex){
				ex.printStackTrace();
			}
		}
		return json;
	}

}
