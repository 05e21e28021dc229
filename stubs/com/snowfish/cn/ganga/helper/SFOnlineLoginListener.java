// Stand-in for the channel SDK's listener of the same name (the SDK itself is not shipped here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLoginSuccess(SFOnlineUser user, Object customParams);

    void onLoginFailed(String msg, Object customParams);

    void onLogout(Object customParams);
}
