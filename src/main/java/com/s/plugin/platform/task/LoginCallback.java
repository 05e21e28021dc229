/*
 * Receives the outcome of a login task: an optional update notice that comes before the user
 * result, or an error.
 */
package com.s.plugin.platform.task;

import com.app.core.response.ErrorResponse;
import com.app.core.response.UpdateInfo;
import com.s.plugin.platform.model.LoginResult;

public interface LoginCallback {
    void onUserLogin(LoginResult result);

    void onUpdateInfo(UpdateInfo info);

    void onRequestError(ErrorResponse error);
}
