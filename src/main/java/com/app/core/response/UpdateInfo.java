/*
 * Wraps the update JSON object of a login answer and flattens it into a string map.
 */
package com.app.core.response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The "update" object of a login answer.
 */
public final class UpdateInfo {
    private final JSONObject update;

    public UpdateInfo(JSONObject update) {
        this.update = update;
    }

    /**
     * Each top-level key becomes one entry holding optString's text for its value, so a number 5
     * is stored as "5".
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = update.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, update.optString(key));
        }
        return map;
    }
}
