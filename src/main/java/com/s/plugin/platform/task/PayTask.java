/*
 * Constructing the task posts the order fields to the server's pay/order path behind a progress
 * indicator. Once the indicator is dismissed, it reports the result through PayCallback.
 */
package com.s.plugin.platform.task;

import android.content.Context;

import com.app.core.response.ApiResponse;
import com.app.core.response.ErrorResponse;
import com.s.core.common.ProgressHelper;
import com.s.core.http.HttpCallback;
import com.s.core.http.HttpRequest;
import com.s.plugin.platform.model.PayRequest;

import java.util.Map;

/**
 * Asks the SDK server for an order id.
 */
public final class PayTask extends ProgressHelper {

    public PayTask(Context context, Map<String, String> params, final PayCallback callback) {
        super(context);
        showProgress("正在下单...");
        HttpRequest.post(context, 3, "order", params, new HttpCallback() {
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                // Success needs both code 0 and a data object; a blocked order still reaches
                // onPayResult, and its PayRequest carries the blocked flag.
                if (apiResponse.success && apiResponse.data != null) {
                    callback.onPayResult(new PayRequest(apiResponse.data));
                } else {
                    callback.onPayFailed(new ErrorResponse(apiResponse.code, apiResponse.errmsg));
                }
            }

            public void onFailure(int statusCode, String error) {
                dismissProgress();
                // Transport failures use the HTTP status as the error code, or 0 when the
                // connection threw.
                callback.onPayFailed(new ErrorResponse(statusCode, error));
            }
        });
    }
}
