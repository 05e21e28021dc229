// Stand-in for the MiYu platform's client library and its server (login check, orders, role
// reports), which are not shipped here: it answers as the server would, from what it is given.
package com.miyu.game.lib.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.miyu.game.lib.callback.MiYuGameCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    private static final String TAG = "MiYuUtil";
    private static int nextOrder = 1;

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void checkLogin(Context context, String uid, String token, String sessionid, String ext,
                                  MiYuGameCallback callback) {
        JSONObject answer = new JSONObject();
        try {
            if (sessionid != null && !sessionid.isEmpty()) {
                answer.put("result", 1).put("userid", uid).put("sessionid", sessionid);
            } else {
                answer.put("result", 0);
            }
        } catch (JSONException e) {
            callback.onMiYuGameFailure();
            return;
        }
        Log.d(TAG, "checkLogin " + answer);
        callback.onMiYuGameSucess(answer.toString());
    }

    public static void getPayInfo(Context context, String vp, String vd, int amount, String productId,
                                  String productDesc, String productName, String userName, String vip, int level,
                                  String partyName, String roleId, String roleName, String serverId,
                                  String serverName, String ext, String gameip, MiYuGameCallback callback) {
        JSONObject answer = new JSONObject();
        try {
            if (vp != null && !vp.isEmpty() && amount > 0) {
                answer.put("result", 1).put("orderid", "MY" + System.currentTimeMillis() + "_" + (nextOrder++));
            } else {
                answer.put("result", 0);
            }
        } catch (JSONException e) {
            callback.onMiYuGameFailure();
            return;
        }
        Log.d(TAG, "getPayInfo " + answer);
        callback.onMiYuGameSucess(answer.toString());
    }

    public static void repUserInfo(Context context, String vp, String vd, String serverId, String name,
                                   String zoneName, String playerName, String playerId, String vip, String ext,
                                   long roleCTime, long roleLevelMTime, int vlo) {
        Log.d(TAG, "repUserInfo " + vlo + " " + vp + " " + serverId + " " + name + " " + playerName + " " + playerId);
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
