// Stand-in for the channel SDK's listener of the same name (the SDK itself is not shipped here).
package com.tz.sdk.listener;

import com.tz.sdk.bean.User;

public interface LoginListener {
    void onLoginSucess(User user);

    void onLoginFailed();

    void onLoginCancelled();
}
