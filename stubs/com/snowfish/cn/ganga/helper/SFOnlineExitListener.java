// Stand-in for the channel SDK's listener of the same name (the SDK itself is not shipped here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onNoExiterProvide();

    void onSDKExit(boolean isExit);
}
