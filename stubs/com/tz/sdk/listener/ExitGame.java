// Stand-in for the channel SDK's listener of the same name (the SDK itself is not shipped here).
package com.tz.sdk.listener;

public interface ExitGame {
    void exitGame();
}
