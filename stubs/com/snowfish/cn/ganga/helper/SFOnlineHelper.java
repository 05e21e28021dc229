// Stand-in for the channel SDK (sign-in and billing), which is not shipped here: it signs in guest
// users, answers every payment unpaid unless a test has called setPaid(true), has no exit screen,
// and logs the role data and lifecycle calls it gets.
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class SFOnlineHelper {
    private static final String TAG = "SFOnlineHelper";
    private static final String CHANNEL_ID = "stub";
    private static SFOnlineLoginListener loginListener;
    private static boolean paid;
    private static int nextUser = 1;

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void onCreate(Activity activity, final SFOnlineInitListener listener) {
        Log.d(TAG, "onCreate");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onResponse("success", "");
            }
        });
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        loginListener = listener;
    }

    public static void login(Activity activity, Object customParams) {
        String userId = "guest" + (nextUser++);
        Log.d(TAG, "login " + userId);
        loginListener.onLoginSuccess(new SFOnlineUser(UUID.randomUUID().toString(), CHANNEL_ID, userId), customParams);
    }

    public static void logout(Activity activity, Object customParams) {
        Log.d(TAG, "logout");
        loginListener.onLogout(customParams);
    }

    public static void pay(Activity activity, int unitPrice, String itemName, int count, String callBackInfo,
                           String callBackUrl, SFOnlinePayResultListener listener) {
        Log.d(TAG, "pay " + unitPrice + " " + itemName + " x" + count + " order " + callBackInfo);
        listener.onOderNo(callBackInfo);
        if (paid) {
            listener.onSuccess("paid");
        } else {
            listener.onFailed("unpaid");
        }
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        Log.d(TAG, "exit");
        listener.onNoExiterProvide();
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        Log.d(TAG, "setRoleData " + roleId + " " + roleName + " " + roleLevel + " " + zoneId + " " + zoneName);
    }

    public static void setData(Activity activity, String key, String value) {
        Log.d(TAG, "setData " + key + " " + value);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }
}
