// Stand-in for the channel SDK's listener of the same name (the SDK itself is not shipped here).
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onOderNo(String orderNo);
}
