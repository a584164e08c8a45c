/*
 * Flattens one level of a JSON object into a HashMap.
 */
package com.qualatec.twOfflineSdk.tools;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStrTool {

	/**
	 * JSON 对象第一层的键值转成 HashMap（JSON 的 null 为 null）；不是 JSON 对象时返回空的 HashMap。
	 */
	public static HashMap<String, Object> toMap(String json) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (json == null) {
			return map;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Nested objects and arrays stay as JSONObject or JSONArray values, and
				// JSONObject.NULL becomes Java null; for example, {"a":1,"b":null} gives {a=1,
				// b=null}.
				Object value = jsonObject.get(key);
				map.put(key, value == JSONObject.NULL ? null : value);
			}
		} catch (JSONException e) {
			// Malformed input fails in the JSONObject constructor, so the map is returned empty.
			LogUtils.w("JSON 解析失败：" + e.getMessage());
		}
		return map;
	}
}
