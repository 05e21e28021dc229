package com.s.plugin.platform.model;

import com.app.core.response.ErrorResponse;

/**
 * Errors reported to the game, each under the callback code it goes with.
 */
public final class ErrorMessages {
    /**
     * The code 2, 4 or 8 of each error is the callback code it goes with.
     */
    public static ErrorResponse initFailed(String message) {
        return new ErrorResponse(2, "初始化失败:" + message);
    }

    public static ErrorResponse loginFailed() {
        return new ErrorResponse(4, "登录失败");
    }

    /**
     * The message is passed on as given, without a prefix.
     */
    public static ErrorResponse payFailed(String message) {
        return new ErrorResponse(8, message);
    }
}
