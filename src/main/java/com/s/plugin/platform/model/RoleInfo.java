package com.s.plugin.platform.model;

import java.util.Map;

/**
 * The role as the game gives it. A number that is missing or not a number reads as 0, and a
 * null role leaves every field empty.
 */
public final class RoleInfo {
    public String roleId;
    public String roleName;
    public int roleLevel;
    public int vipLevel;
    public String serverId;
    public String serverName;
    public float balance;
    public boolean isNewRole;

    /**
     * Text fields keep a key's absence as null.
     */
    public RoleInfo(Map<String, String> info) {
        if (info == null) {
            return;
        }
        this.roleId = info.get("roleId");
        this.roleName = info.get("roleName");
        this.roleLevel = toInt(info.get("roleLevel"));
        this.vipLevel = toInt(info.get("roleVipLevel"));
        this.serverId = info.get("zoneId");
        this.serverName = info.get("zoneName");
        this.balance = toFloat(info.get("balance"));
        // Only the exact text "1" marks a new role; "true" or " 1" does not.
        this.isNewRole = "1".equals(info.get("isNewRole"));
    }

    /**
     * Catching RuntimeException covers a null value (trim throws) as well as text that is not a
     * number: " 12 " gives 12, while "12.5" and null give 0.
     */
    static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * For example " 6.5 " gives 6.5, and "abc" or null gives 0.
     */
    static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
