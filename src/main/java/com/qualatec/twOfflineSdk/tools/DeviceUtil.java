/*
 * Inherits all device helpers and adds isLandScape, which only delegates to MobileUtil.isLandScape
 * for the given context.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

import com.qualatec.securitypay.common.MobileUtil;

/**
 * 设备信息，与 com.qualatec.securitypay.common.DeviceUtil 相同，另加横竖屏判断。
 */
public class DeviceUtil extends com.qualatec.securitypay.common.DeviceUtil {

	public static boolean isLandScape(Context context) {
		return MobileUtil.isLandScape(context);
	}
}
