/*
 * Lazily created shared facade that registers itself with PluginRegistry when constructed, so
 * PluginRegistry.getPlugin can return it as a PluginListenerBase that passes results to the game's
 * listener. Each interface call looks up the SIPlatformFinal plugin in PluginManager at call time.
 */
package com.sy.framework.platform;

import com.s.core.listener.PluginListenerBase;
import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.PluginRegistry;

import java.util.Map;

/**
 * 功能：平台接口，调用转给平台插件
 */
public final class SYSDKPlatform extends PluginListenerBase implements SIPlatformFinal {

    /**
     * The constructor is public, so every extra new SYSDKPlatform is registered as well; the
     * registry's getPlugin still returns the first one.
     */
    public SYSDKPlatform() {
        PluginRegistry.getInstance().register(this);
    }

    private static SYSDKPlatform instance;

    public static SYSDKPlatform getInstance() {
        if (instance == null) {
            instance = new SYSDKPlatform();
        }
        return instance;
    }

    /**
     * Throws when PluginManager holds no plugin that implements SIPlatformFinal, which includes
     * any call made before PluginManager.init.
     */
    private SIPlatformFinal getPlugin() {
        SIPlatformFinal plugin = (SIPlatformFinal) PluginManager.instance().get(SIPlatformFinal.class);
        if (plugin == null) {
            throw new RuntimeException("SPlatformWrapper未初始化");
        }
        return plugin;
    }

    @Override
    public void doLogin() {
        getPlugin().doLogin();
    }

    @Override
    public void doPay(Map<String, String> info) {
        getPlugin().doPay(info);
    }

    @Override
    public void doExit() {
        getPlugin().doExit();
    }

    @Override
    public Map<String, String> getUser() {
        return getPlugin().getUser();
    }

    @Override
    public void setRoleInfo(Map<String, String> info) {
        getPlugin().setRoleInfo(info);
    }

    @Override
    public void onRoleLevelUpgrade(int newLevel) {
        getPlugin().onRoleLevelUpgrade(newLevel);
    }

    @Override
    public void onExitCompleted() {
        getPlugin().onExitCompleted();
    }
}
