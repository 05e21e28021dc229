/*
 * Writes to the Android log under tag "SYSDK", but only when SdkConfig's debug flag is set;
 * otherwise messages at all three levels are dropped.
 */
package com.s.core.common;

import android.util.Log;

public final class SdkLog {
	public static void logDebug(String log) {
		if (SdkConfig.getInstance().isDebug()) {
			Log.d("SYSDK", log);
		}
	}

	public static void logInfo(String log) {
		if (SdkConfig.getInstance().isDebug()) {
			Log.i("SYSDK", log);
		}
	}

	public static void logError(String error) {
		if (SdkConfig.getInstance().isDebug()) {
			Log.e("SYSDK", error);
		}
	}
}
