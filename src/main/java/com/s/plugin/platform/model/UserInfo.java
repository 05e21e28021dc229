/*
 * Holds a user's uid and puid and hands them out as a string map.
 */
package com.s.plugin.platform.model;

import java.util.HashMap;
import java.util.Map;

public final class UserInfo {
    public final String uid;
    public final String puid;

    public UserInfo(String uid, String puid) {
        this.uid = uid;
        this.puid = puid;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The uid is stored under the key userId, not uid.
        map.put("userId", uid);
        map.put("puid", puid);
        return map;
    }
}
