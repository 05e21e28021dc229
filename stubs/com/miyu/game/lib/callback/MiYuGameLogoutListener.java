// Stand-in for the MiYu platform library's callback of the same name (the library is not shipped here).
package com.miyu.game.lib.callback;

public interface MiYuGameLogoutListener {
    void onLogoutSuccess();
}
