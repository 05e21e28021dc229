/*
 * Base class for a game-platform plugin. Subclasses must supply the platform name, its SDK
 * version, the logged-in user as a string map, and whether the platform has its own user entry.
 * Every action and game-event hook here only writes a debug line with the runtime class name and
 * arguments. Subclasses override the hooks and call super first to keep that trace.
 */
package com.s.core.plugin.platform;

import com.s.core.common.SdkLog;
import com.s.core.plugin.PluginBase;

import java.util.Map;

public abstract class PlatformPlugin extends PluginBase {
    public abstract String getPlatformName();

    public abstract String getPlatformSDKVersion();

    public abstract Map<String, String> getUser();

    public abstract boolean hasPlatformUserEnter();

    /**
     * Logging goes through getClass(), so each line names the concrete subclass rather than
     * PlatformPlugin.
     */
    public void doAccountSwitch() {
        SdkLog.logDebug(getClass().getName() + "->doAccountSwitch");
    }

    public void doAntiAddictionQuery() {
        SdkLog.logDebug(getClass().getName() + "->doAntiAddictionQuery");
    }

    public void doEnterPlatform() {
        SdkLog.logDebug(getClass().getName() + "->doEnterPlatform");
    }

    public void doExit() {
        SdkLog.logDebug(getClass().getName() + "->doExit");
    }

    public void doLogin() {
        SdkLog.logDebug(getClass().getName() + "->doLogin");
    }

    public void doPay(Map<String, String> info) {
        SdkLog.logDebug(getClass().getName() + "->doPay info:" + info.toString());
    }

    public void onRoleLevelUpgrade(int newLevel) {
        SdkLog.logDebug(getClass().getName() + "->onRoleLevelUpgrade newLevel:" + newLevel);
    }

    public void onRoleNameUpdate(String newName) {
        SdkLog.logDebug(getClass().getName() + "->onRoleNameUpdate newName:" + newName);
    }

    public void setHoverButtonHidden(Boolean isHidden) {
        SdkLog.logDebug(getClass().getName() + "->setHoverButtonHidden isHidden:" + isHidden);
    }

    public void setHoverButtonLocation(int location) {
        SdkLog.logDebug(getClass().getName() + "->setHoverButtonLocation location:" + location);
    }

    public void setRoleInfo(Map<String, String> info) {
        SdkLog.logDebug(getClass().getName() + "->setRoleInfo info:" + info);
    }
}
