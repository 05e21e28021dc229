/*
 * Fixed values for the SDK version, the server base URL and the platform name.
 */
package com.s.core.common;

public final class SdkConstants {
	public static String getSDKVersion() {
		return "2.1";
	}

	public static String getServerUrl() {
		// The trailing slash lets callers append paths directly.
		return "http://sdk-server.example/";
	}

	public static String getPlatform() {
		return "android";
	}
}
