package com.s.core.plugin.platform;

import java.util.Map;

/**
 * The platform calls that the game makes through SYSDKPlatform.
 */
public interface SIPlatformFinal {
    /**
     * Every call goes on to the plugin that implements this interface.
     */
    void doLogin();

    void doPay(Map<String, String> info);

    void doExit();

    Map<String, String> getUser();

    void setRoleInfo(Map<String, String> info);

    void onRoleLevelUpgrade(int newLevel);

    void onExitCompleted();
}
