/*
 * Posts a named analytics event through HttpRequest, passing the fixed request type 2. The reply
 * is wrapped in an ApiResponse, and the outcome is logged through SdkLog, which prints only in
 * debug mode. The optional callback runs only when the server reports success.
 */
package com.s.core.analytics;

import android.content.Context;

import com.s.core.common.SdkLog;
import com.s.core.http.HttpCallback;
import com.s.core.http.HttpRequest;
import com.app.core.response.ApiResponse;

import java.util.Map;

public final class Analytics {
	public static void track(Context context, String eventName,
			Map<String, String> params) {
		// With a null callback the result is only logged.
		track(context, eventName, params, null);
	}

	public static void track(Context context, final String eventName,
			Map<String, String> params, final AnalyticsCallback callback) {
		HttpRequest.post(context, 2, eventName, params, new HttpCallback() {
			public void onSuccess(String response) {
				ApiResponse apiResponse = new ApiResponse(response);
				if (apiResponse.success) {
					SdkLog.logInfo("Analytics " + eventName + " 提交成功");
					if (callback != null) {
						callback.onResult(apiResponse);
					}
				} else {
					SdkLog.logError("Analytics " + eventName + " 提交失败，error is "
							+ apiResponse.errmsg);
				}
			}

			// Network or HTTP failures never reach the callback; they are only logged.
			public void onFailure(int statusCode, String error) {
				SdkLog.logError("Analytics " + eventName + " 提交失败，error is "
						+ error);
			}
		});
	}
}
