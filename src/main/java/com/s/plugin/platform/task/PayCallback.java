/*
 * Receives the server's order answer, or an order error.
 */
package com.s.plugin.platform.task;

import com.app.core.response.ErrorResponse;
import com.s.plugin.platform.model.PayRequest;

public interface PayCallback {
    void onPayResult(PayRequest payRequest);

    void onPayFailed(ErrorResponse error);
}
