/*
 * Holds an error code and message that the task callbacks pass along, and can turn them into a
 * string map.
 */
package com.app.core.response;

import java.util.HashMap;
import java.util.Map;

public final class ErrorResponse {
    public final int code;
    public final String message;

    public ErrorResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The code is stored as its decimal text, so code -1 becomes "-1".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", String.valueOf(code));
        map.put("message", message);
        return map;
    }
}
