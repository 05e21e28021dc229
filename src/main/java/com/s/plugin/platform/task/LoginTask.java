/*
 * Posts the channel's login fields to the server's user/login path behind a progress indicator and
 * reports the result through LoginCallback. Constructing the task sends the request, and the
 * progress indicator is dismissed before any callback runs.
 */
package com.s.plugin.platform.task;

import android.content.Context;

import com.app.core.response.ApiResponse;
import com.app.core.response.ErrorResponse;
import com.app.core.response.UpdateInfo;
import com.s.core.common.ProgressHelper;
import com.s.core.http.HttpCallback;
import com.s.core.http.HttpRequest;
import com.s.plugin.platform.model.LoginResult;

import java.util.Map;

/**
 * Verifies the channel's login with the SDK server.
 */
public final class LoginTask extends ProgressHelper {

    public LoginTask(Context context, Map<String, String> params, final LoginCallback callback) {
        super(context);
        showProgress("正在登录...");
        HttpRequest.post(context, 1, "login", params, new HttpCallback() {
            public void onSuccess(String response) {
                dismissProgress();
                ApiResponse apiResponse = new ApiResponse(response);
                // A failed code or a missing data object goes to onRequestError with the server's
                // code and msg; text that is not JSON arrives here as code -1.
                if (!apiResponse.success || apiResponse.data == null) {
                    callback.onRequestError(new ErrorResponse(apiResponse.code, apiResponse.errmsg));
                    return;
                }
                // When data has an update entry, onUpdateInfo runs first and onUserLogin still
                // follows it.
                if (apiResponse.data.has("update")) {
                    callback.onUpdateInfo(new UpdateInfo(apiResponse.data.optJSONObject("update")));
                }
                callback.onUserLogin(new LoginResult(apiResponse.data));
            }

            public void onFailure(int statusCode, String error) {
                dismissProgress();
                callback.onRequestError(new ErrorResponse(statusCode, error));
            }
        });
    }
}
