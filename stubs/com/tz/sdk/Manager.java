// Stand-in for the channel SDK (sign-in, billing, splash, exit), which is not shipped here: it signs
// in guest users, answers every payment unpaid unless a test has called setPaid(true), always lets
// the game exit, and logs what else it gets. logout() plays the platform's own logout.
package com.tz.sdk;

import android.content.Context;
import android.util.Log;

import com.tz.sdk.bean.User;
import com.tz.sdk.listener.ExitGame;
import com.tz.sdk.listener.LoginListener;
import com.tz.sdk.listener.LogoutListener;
import com.tz.sdk.listener.PayListener;

import java.util.UUID;

public class Manager {
    private static final String TAG = "Manager";
    private static LogoutListener logoutListener;
    private static boolean paid;
    private static long nextUser = 10000;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void init(Context context, LogoutListener listener) {
        logoutListener = listener;
        Log.d(TAG, "init");
    }

    public static void logout() {
        Log.d(TAG, "logout");
        logoutListener.onLogoutSucess();
    }

    public static void login(Context context, LoginListener listener) {
        User user = new User(nextUser++, UUID.randomUUID().toString());
        Log.d(TAG, "login " + user.getId());
        listener.onLoginSucess(user);
    }

    public static void pay(Context context, String orderId, String serverId, String serverName, String roleId,
                           String roleName, String level, String partyName, String vip, String productName,
                           String productDesc, int rate, String price, String ext, PayListener listener) {
        Log.d(TAG, "pay " + orderId + " " + price + " " + productName);
        if (paid) {
            listener.onPaySuccess();
        } else {
            listener.onPayCancel();
        }
    }

    public static void exitGame(Context context, ExitGame exitGame) {
        Log.d(TAG, "exitGame");
        exitGame.exitGame();
    }

    public static void splash(Context context, boolean isLandscape) {
        Log.d(TAG, "splash landscape " + isLandscape);
    }

    public static void createRole(Context context, String vd, String serverId, String name, String zoneName,
                                  String playerName, String playerId, String vip, String partyName, int vlo,
                                  String roleCTime, String roleLevelMTime) {
        Log.d(TAG, "createRole " + serverId + " " + playerName + " " + playerId + " " + vlo);
    }

    public static void enterGame(Context context, String vd, String serverId, String name, String zoneName,
                                 String playerName, String playerId, String vip, String partyName, int vlo,
                                 String roleCTime, String roleLevelMTime) {
        Log.d(TAG, "enterGame " + serverId + " " + playerName + " " + playerId + " " + vlo);
    }

    public static void levelChange(Context context, String vd, String serverId, String name, String zoneName,
                                   String playerName, String playerId, String vip, String partyName, int vlo,
                                   String roleCTime, String roleLevelMTime) {
        Log.d(TAG, "levelChange " + serverId + " " + playerName + " " + playerId + " " + vlo);
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }
}
