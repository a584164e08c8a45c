/*
 * Looks up resource ids by name and type in the app's own package; getString adds the step from id
 * to text. A null context throws, because every path calls getResources on it.
 */
package com.qualatec.securitypay.common;

import android.content.Context;

/**
 * 按名字查找应用包里的资源，找不到时 id 为 0
 */
public class Resource {

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getDrawable(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStyle(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	/** 字符串资源，不存在时返回 null */
	public static String getString(Context context, String name) {
		int id = getIdentifier(context, name, "string");
		// Checks for 0 first, because Context.getString with id 0 would throw
		// Resources.NotFoundException.
		return id == 0 ? null : context.getString(id);
	}
}
