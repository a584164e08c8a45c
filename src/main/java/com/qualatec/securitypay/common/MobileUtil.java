/*
 * Reports landscape orientation from the context's current configuration; a null context counts as
 * not landscape.
 */
package com.qualatec.securitypay.common;

import android.content.Context;
import android.content.res.Configuration;

public class MobileUtil {

	/** 当前是否横屏 */
	public static boolean isLandScape(Context context) {
		return context != null
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
