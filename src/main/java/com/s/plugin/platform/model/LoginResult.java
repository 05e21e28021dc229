/*
 * Reads the data of a login answer into a uid and puid pair and an anti-addiction number.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * The "data" of the server's login answer.
 */
public final class LoginResult {
    public final UserInfo userInfo;
    public final int antiAddiction;

    public LoginResult(JSONObject data) {
        this.userInfo = new UserInfo(data.optString("uid"), data.optString("puid"));
        // A missing antiAddiction reads as 0.
        this.antiAddiction = data.optInt("antiAddiction");
    }
}
