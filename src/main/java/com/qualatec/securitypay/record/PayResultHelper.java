/*
 * The map returned by getAllRecords can be passed straight back to updateSyncRecords, because its
 * keys are the stored ids. Records move only from the unsynced file to the synced file, never
 * back.
 */
package com.qualatec.securitypay.record;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 支付、初始化记录保存在设备上：每种类型(如 PayRecord、InitRecord)一个 SharedPreferences，
 * 以记录id为键存记录的 JSON。未同步的记录在以类型命名的文件中，同步后移到 "类型_synced" 中。
 */
public class PayResultHelper {
	private static final String SYNCED = "_synced";

	/**
	 * 保存一条记录；needSync 为 false 时直接记为已同步
	 */
	public static void addRecord(Context context, JSONObject record, String type, boolean needSync) {
		// The type prefix plus a random UUID keeps ids distinct across types, so records of
		// several types can share one map.
		String id = type + "_" + UUID.randomUUID().toString();
		getPrefs(context, needSync ? type : type + SYNCED).edit().putString(id, record.toString()).commit();
	}

	/**
	 * 这些类型中所有未同步的记录，以记录id为键
	 */
	public static HashMap<String, JSONObject> getAllRecords(Context context, String[] types) {
		HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();
		for (String type : types) {
			for (Map.Entry<String, ?> entry : getPrefs(context, type).getAll().entrySet()) {
				try {
					// An entry whose text is not valid JSON is logged and left out of the result,
					// but it stays in the file.
					records.put(entry.getKey(), new JSONObject(String.valueOf(entry.getValue())));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return records;
	}

	/**
	 * 把这些记录记为已同步
	 */
	public static void updateSyncRecords(Context context, HashMap<String, JSONObject> records, String[] types) {
		for (String type : types) {
			SharedPreferences unsynced = getPrefs(context, type);
			SharedPreferences.Editor synced = getPrefs(context, type + SYNCED).edit();
			SharedPreferences.Editor editor = unsynced.edit();
			for (String id : records.keySet()) {
				// Ids belonging to other types are not found in this file and are skipped.
				String value = unsynced.getString(id, null);
				if (value != null) {
					synced.putString(id, value);
					editor.remove(id);
				}
			}
			// The synced file is committed before the removals, so an interruption between the two
			// commits leaves a record in both files instead of losing it.
			synced.commit();
			editor.commit();
		}
	}

	private static SharedPreferences getPrefs(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
