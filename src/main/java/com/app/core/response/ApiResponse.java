/*
 * Parses the server's JSON answer text once, in the constructor, into public fields that callers
 * then read: success, code, errmsg and data.
 */
package com.app.core.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK server's answer: {"code", "msg", "data"}; code 0 is success.
 */
public final class ApiResponse {
    public boolean success;
    public int code;
    public String errmsg;
    public JSONObject data;

    public ApiResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            code = json.optInt("code", -1);
            errmsg = json.optString("msg");
            data = json.optJSONObject("data");
            success = code == 0;
        } catch (JSONException e) {
            code = -1;
            errmsg = e.getMessage();
        }
    }
}
