/*
 * Process-wide lazy singleton holding the asset-loaded JSON config, the app info and the debug
 * flag that SdkLog checks.
 */
package com.s.core.common;

import android.content.Context;

import com.app.core.device.AssetReader;
import com.app.core.response.NamedItem;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkConfig {
	private static SdkConfig instance;

	public static final SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	private final String platformKey = "platform"; // 平台配置根键
	private final String shareKey = "share";

	private JSONObject config;
	private NamedItem appInfo;
	/**
	 * Defaults to false, so SdkLog prints nothing until setDebug(true) is called.
	 */
	private boolean debug;

	/**
	 * Tries "sdk_params.json", then "ht_proxy_config.json"; the first non-empty file that parses
	 * wins. Parse errors are skipped silently. If neither works, config stays null and loading is
	 * retried on the next call.
	 */
	public final JSONObject loadConfig(Context context) {
		if (config == null) {
			String[] configFiles = { "sdk_params.json", "ht_proxy_config.json" };
			for (String fileName : configFiles) {
				String json = AssetReader.readAsset(context, fileName);
				if ((json != null) && (json.length() > 0)) {
					try {
						config = new JSONObject(json);
						break;
					} catch (JSONException e) {
					}
				}
			}
		}
		return config;
	}

	public final void setAppInfo(NamedItem appInfo) {
		this.appInfo = appInfo;
	}

	/**
	 * Returns the nested "platform" object if that key exists, otherwise the whole config.
	 * optJSONObject gives null when "platform" is not an object.
	 */
	public final JSONObject getPlatformConfig(Context context) {
		if (loadConfig(context) == null) {
			return null;
		}
		if (loadConfig(context).has(platformKey)) {
			return loadConfig(context).optJSONObject(platformKey);
		}
		return loadConfig(context);
	}

	public final boolean isDebug() {
		return debug;
	}

	public final NamedItem getAppInfo() {
		return appInfo;
	}

	public final void setDebug(boolean debug) {
		this.debug = debug;
	}
}
