/*
 * Lazily created shared entry point; setDebug only passes the flag on to SdkConfig.
 */
package com.sy.framework;

import android.app.Activity;

import com.app.core.response.NamedItem;
import com.s.core.common.SdkConfig;
import com.s.core.plugin.PluginManager;

import java.util.Map;

/**
 * 功能：SDK入口，保存应用信息并初始化插件
 */
public final class SYSDK {
    private static SYSDK instance;

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        SdkConfig.getInstance().setDebug(debug);
    }

    /**
     * HttpRequest.post puts the shortName stored here into every request body, so init comes
     * before any request. Only the name and shortName keys of params are read, and a missing key
     * is stored as null.
     */
    public void init(Activity activity, Map<String, String> params) {
        SdkConfig.getInstance().setAppInfo(new NamedItem(params.get("name"), params.get("shortName")));
        PluginManager.instance().init(activity);
    }
}
