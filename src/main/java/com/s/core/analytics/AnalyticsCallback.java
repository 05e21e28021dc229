/*
 * Callback that receives one parsed server answer as an ApiResponse.
 */
package com.s.core.analytics;

import com.app.core.response.ApiResponse;

public interface AnalyticsCallback {
	void onResult(ApiResponse response);
}
