package com.qualatec.securitypay;

/**
 * The Android build generates this class; this Maven build doesn't, so it is written here.
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
}
