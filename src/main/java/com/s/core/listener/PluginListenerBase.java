package com.s.core.listener;

import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * Keeps the game's listener and hands each result code to it.
 */
public abstract class PluginListenerBase {
    private SYSDKListener listener;

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    /**
     * A result that arrives before setListener has been called is dropped.
     */
    public void _callback(int resultCode, Map<String, String> context) {
        if (listener != null) {
            listener.onCallBack(resultCode, context);
        }
    }
}
