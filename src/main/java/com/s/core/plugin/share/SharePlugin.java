/*
 * Default share plugin whose three doShare overloads mirror SIShareFinal's but only log the
 * contents map and the requested target. A concrete subclass overrides them to do the sharing.
 * Each overload calls toString() on contents, so it must be non-null.
 */
package com.s.core.plugin.share;

import com.s.core.common.SdkLog;
import com.s.core.plugin.PluginBase;

import java.util.Map;

public abstract class SharePlugin extends PluginBase {
    public void doShare(Map<String, Object> contents) {
        SdkLog.logDebug(getClass().getName() + "->doShare contents:" + contents.toString());
    }

    public void doShare(Map<String, Object> contents, int socialType) {
        SdkLog.logDebug(getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocial:" + socialType);
    }

    public void doShare(Map<String, Object> contents, int[] socialTypes) {
        SdkLog.logDebug(getClass().getName() + "->doShare contents:" + contents.toString() + "\ttoSocials:" + socialTypes.toString());
    }
}
