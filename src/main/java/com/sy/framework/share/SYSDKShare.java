/*
 * Forwards share requests to whichever SharePlugin the PluginManager holds. On construction it
 * registers itself with PluginRegistry. Each doShare overload looks the plugin up at call time, so
 * a plugin added after this object was created is still found. When no plugin is present the call
 * throws a RuntimeException instead of silently dropping the share.
 */
package com.sy.framework.share;

import com.s.core.listener.PluginListenerBase;
import com.s.core.plugin.PluginManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;
import com.s.core.registry.PluginRegistry;

import java.util.Map;

/**
 * 功能：分享平台
 */
public final class SYSDKShare extends PluginListenerBase implements SIShareFinal {

    public SYSDKShare() {
        // The constructor is public, so each new instance registers itself again, separately from
        // the shared one returned by getInstance.
        PluginRegistry.getInstance().register(this);
    }

    private static SYSDKShare instance;

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static SYSDKShare getInstance() {
        if (instance == null) {
            instance = new SYSDKShare();
        }
        return instance;
    }

    // ======================Basic Api=========================

    private SharePlugin getPlugin() {
        // The lookup is keyed by the SharePlugin class and cast to it. A null result means no
        // share plugin was set up, which the next check turns into an exception.
        SharePlugin plugin = (SharePlugin) PluginManager.instance().get(SharePlugin.class);
        if (plugin == null) {
            throw new RuntimeException("SPluginShare未初始化");
        }
        return plugin;
    }

    @Override
    public void doShare(Map<String, Object> contents) {
        getPlugin().doShare(contents);
    }

    @Override
    public void doShare(Map<String, Object> contents, int socialType) {
        // The single-type and multi-type overloads pass the social type values through unchanged;
        // what they select is decided by the plugin.
        getPlugin().doShare(contents, socialType);
    }

    @Override
    public void doShare(Map<String, Object> contents, int[] socialTypes) {
        getPlugin().doShare(contents, socialTypes);
    }
}
