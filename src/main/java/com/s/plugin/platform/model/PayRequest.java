/*
 * Reads the data of an order answer into an order id, a blocked flag and a message; absent keys
 * give empty strings and false.
 */
package com.s.plugin.platform.model;

import org.json.JSONObject;

/**
 * The "data" of the server's order answer.
 */
public final class PayRequest {
    public final String orderId;
    public final boolean blocked;
    public final String message;

    public PayRequest(JSONObject data) {
        this.orderId = data.optString("orderId");
        this.blocked = data.optBoolean("blocked");
        this.message = data.optString("message");
    }
}
