/*
 * Static entry point that passes the game's lifecycle, login, payment, exit and role-report calls
 * to the Util and Manager libraries, and reports results back through the caller's callbacks.
 * onCreate must run before the other methods, because it initializes both libraries and registers
 * the caller's logout listener. Login and account switching first get a User from Manager.login,
 * then check it with Util.checkLogin, and only then call back. Payment goes the other way: it
 * fetches order data with Util.getPayInfo, reads the JSON reply, then opens Manager.pay. Role
 * reports funnel through submitData into Util.repUserInfo, and three of them also notify Manager.
 * The class keeps no state apart from its constants.
 */
package com.app.yjy.game;

import android.content.Context;
import android.content.Intent;

import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.callback.MiYuGameExitCallback;
import com.miyu.game.lib.callback.MiYuGameLogoutListener;
import com.miyu.game.lib.util.Util;
import com.tz.sdk.Manager;
import com.tz.sdk.bean.User;
import com.tz.sdk.listener.ExitGame;
import com.tz.sdk.listener.LoginListener;
import com.tz.sdk.listener.LogoutListener;
import com.tz.sdk.listener.PayListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 先调用MiYuGame.onCreate(Context context, MiYuGameLogoutListener listener)方法，
 * 然后才能调用其他方法。
 */
public class MiYuGame {

    /**
     * Stage codes for role data reporting, which the caller passes as the last int of each report
     * method. Nothing in this class reads them; the report methods below are separate calls rather
     * than one method keyed by these values.
     */
    public final static int SELECTSERVER = 1;
    public final static int CREATEROLE = 2;
    public final static int ENTERGAME = 3;
    public final static int LEVELCHANGE = 4;
    public final static int EXITGAME = 5;

    /**
     * Only logs. MiYuGameApplication still calls it, so removing it would break that call.
     */
    @Deprecated
    public static void init(Context context) {
        LogUtil.showLog("母包 init");
    }

    /**
     * 方法说明：游戏启动后调用此接口
     */
    public static void onCreate(final Context context, final MiYuGameLogoutListener listener) {
        LogUtil.showLog("母包 onCreate");
        // Util is initialized before Manager, and both must be ready before login, pay or the
        // report methods call into them.
        Util.init(context);
        // The anonymous listener captures the caller's listener, so a logout that Manager raises
        // later is passed on to listener.onLogoutSuccess. A null listener fails only at that
        // moment, not here.
        Manager.init(context, new LogoutListener() {

            @Override
            public void onLogoutSucess() {
                listener.onLogoutSuccess();
            }
        });
    }

    /**
     * Of the lifecycle hooks, only onPause and onResume forward to Manager. The others, like this
     * one, just log.
     */
    public static void onDestroy(Context context) {
        LogUtil.showLog("母包 onDestroy");

    }

    public static void onActivityResult(Context context, int requestCode, int resultCode,
                                        Intent data) {
        LogUtil.showLog("母包 onActivityResult");

    }

    public static void onBackPressed(Context context) {
        LogUtil.showLog("母包 onBackPressed");
    }

    public static void onNewIntent(Intent intent, Context context) {
        LogUtil.showLog("母包 onNewIntent");

    }

    public static void onPause(Context context) {
        LogUtil.showLog("母包 onPause");
        // Forwards pause to Manager so it can follow the host activity's state. The Context
        // argument is not passed on.
        Manager.onPause();
    }

    public static void onRestart(Context context) {
        LogUtil.showLog("母包 onRestart");
    }

    public static void onResume(Context context) {
        LogUtil.showLog("母包 onResume");
        // Paired with onPause above. Manager.onResume is the only other lifecycle call that
        // reaches Manager.
        Manager.onResume();
    }

    public static void onStart(Context context) {
        LogUtil.showLog("母包 onStart");

    }

    public static void onStop(Context context) {
        LogUtil.showLog("母包 onStop");

    }

    /**
     * 方法说明：先取得订单信息，成功后再调起支付
     */
    public static void pay(final Context context, String vp, String vd, final int amount, String productId, final String productDesc, final String productName,
                           String userName, final String vip, final int level, final String partyName, final String roleId, final String roleName, final String serverId, final String serverName, final String ext, String gameip, String orderDesc, final MiYuGameCallback callback) {
        // Payment runs in two stages. Util.getPayInfo must answer first, and Manager.pay only
        // starts from inside its success callback, so the caller hears nothing until both have
        // finished.
        LogUtil.showLog("母包 pay");
        //调易接易充值接口
        Util.getPayInfo(context, vp, vd, amount, productId, productDesc, productName, userName, vip, level, partyName, roleId, roleName, serverId, serverName, ext, gameip, new MiYuGameCallback() {

            @Override
            public void onMiYuGameSucess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "result" of exactly 1 counts as success. optInt returns 0 when the
                    // key is missing or not numeric, so such replies take the failure branch.
                    if (1 == jsonObject.optInt("result")) {
                        jsonObject.optString("callBack");
                        // optString gives an empty string when "orderid" is missing, and that
                        // empty id is still handed to Manager.pay.
                        String orderid = jsonObject.optString("orderid");
                        // 金额由分换算为元
                        String price = String.valueOf(amount / 100f);
                        // The level is turned into a string for Manager. productId, userName,
                        // gameip and orderDesc are not forwarded at this stage.
                        Manager.pay(context, orderid, serverId, serverName, roleId, roleName, String.valueOf(level), partyName, vip, productName, productDesc, 10, price, ext, new PayListener() {

                            @Override
                            public void onPaySuccess() {
                                // The caller always receives this fixed message, not the order id
                                // or the server reply.
                                callback.onMiYuGameSucess("支付成功");
                            }

                            @Override
                            public void onPayCancel() {
                                callback.onMiYuGameCancel();
                            }
                        });
                    } else {
                        callback.onMiYuGameFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onMiYuGameFailure();
                }
            }

            @Override
            public void onMiYuGameFailure() {
                // A failure while fetching the order is forwarded directly, so Manager.pay is
                // never opened in that case.
                callback.onMiYuGameFailure();
            }

            @Override
            public void onMiYuGameCancel() {

            }
        });
    }

    /**
     * 方法说明：登录 ，游戏初始化后调用此接口
     */
    public static void login(final Context context, final MiYuGameCallback callback) {
        LogUtil.showLog("母包 login");
        // The caller's callback fires only after both the platform login and the Util.checkLogin
        // check have answered. A successful platform login whose check fails still ends in
        // onMiYuGameFailure.
        Manager.login(context, new LoginListener() {

            @Override
            public void onLoginSucess(User user) {
                // String.valueOf turns the user id into its text form, for example 42 becomes
                // "42". Together with the session id, it is what Util.checkLogin verifies.
                String uid = String.valueOf(user.getId());
                String sessionid = user.getSessionid();
                // 调易接易登录接口
                Util.checkLogin(context, uid, "", sessionid, "", new MiYuGameCallback() {

                    @Override
                    public void onMiYuGameSucess(String result) {
                        // The result string from Util.checkLogin reaches the caller unchanged. Any
                        // parsing of it is left to the game.
                        callback.onMiYuGameSucess(result);
                    }

                    @Override
                    public void onMiYuGameFailure() {
                        callback.onMiYuGameFailure();
                    }

                    @Override
                    public void onMiYuGameCancel() {
                        callback.onMiYuGameCancel();
                    }
                });
            }

            @Override
            public void onLoginFailed() {
                // Platform login failure and cancellation map directly onto the caller's failure
                // and cancel callbacks, and Util.checkLogin is never called for them.
                callback.onMiYuGameFailure();
            }

            @Override
            public void onLoginCancelled() {
                callback.onMiYuGameCancel();
            }
        });
    }

    /**
     * 方法说明：切换账号
     */
    public static void changeAccount(final Context context, final MiYuGameCallback callback) {
        LogUtil.showLog("母包 changeAccount");
        // Runs the same Manager.login and Util.checkLogin chain as login. Only a successful switch
        // reaches the caller.
        Manager.login(context, new LoginListener() {

            @Override
            public void onLoginSucess(User user) {
                String uid = String.valueOf(user.getId());
                String sessionid = user.getSessionid();
                // 调易接易登录接口
                Util.checkLogin(context, uid, "", sessionid, "", new MiYuGameCallback() {

                    @Override
                    public void onMiYuGameSucess(String result) {
                        callback.onMiYuGameSucess(result);
                    }

                    @Override
                    public void onMiYuGameFailure() {
                        callback.onMiYuGameFailure();
                    }

                    @Override
                    public void onMiYuGameCancel() {
                        callback.onMiYuGameCancel();
                    }
                });
            }

            // 切换账号时登录失败或取消不回调
            @Override
            public void onLoginFailed() {
            }

            @Override
            public void onLoginCancelled() {
            }
        });
    }

    /**
     * 方法说明：退出游戏
     */
    public static void exitGame(final Context context, final MiYuGameExitCallback callback) {
        LogUtil.showLog("母包 exitGame");
        // The exit is decided inside Manager. callback.exitGame runs only if and when Manager
        // invokes this ExitGame listener.
        Manager.exitGame(context, new ExitGame() {

            @Override
            public void exitGame() {
                callback.exitGame();
            }
        });
    }

    /**
     * 方法说明：启动页调用
     *
     * @param isLandscape 是否横屏
     */
    public static void splash(Context context, boolean isLandscape) {
        LogUtil.showLog("母包 splash");
        // Forwards the orientation flag unchanged. Nothing here waits for the splash to finish.
        Manager.splash(context, isLandscape);
    }

    /**
     * 方法说明：用户选服时上传数据
     */
    public static void selectServer(Context context, String vp, String vd, String serverId, String serverName, String ext, int vlo) {
        LogUtil.showLog("母包 selectServer");
        // Fills every role field with the literal text "NULL" and both times with 0. For example,
        // serverId "s1" with vlo 1 reaches Util.repUserInfo with name "NULL" and roleCTime 0.
        // Manager is not told about server selection.
        submitData(context, vp, vd, serverId,
                "NULL", "NULL", "NULL", "NULL", "NULL", "NULL",
                "NULL", "NULL", ext, vlo, 0, 0);
    }

    /**
     * 游戏创建角色时提交相关数据，共16个参数
     */
    public static void createRole(Context context, String vp, String vd, String serverId, String name, String currnetZoneName, String playerName, String playerId, String playerLevel, String balance, String vip,
                                  String partyName, String ext, int vlo, long roleCTime, long roleLevelMTime) {
        LogUtil.showLog("母包 createRole");
        submitData(context, vp, vd, serverId, name, currnetZoneName, playerName, playerId, playerLevel, balance, vip,
                partyName, ext, vlo, roleCTime, roleLevelMTime);
        // Util is told first, then Manager. Manager receives both times as decimal strings and
        // never sees vp, playerLevel, balance or ext.
        Manager.createRole(context, vd, serverId, name, currnetZoneName, playerName, playerId, vip, partyName, vlo, String.valueOf(roleCTime), String.valueOf(roleLevelMTime));
    }

    /**
     * 进入游戏服务器时提交相关数据，共16个参数
     */
    public static void enterGame(Context context, String vp, String vd, String serverId, String name, String currnetZoneName, String playerName, String playerId, String playerLevel, String balance, String vip,
                                 String partyName, String ext, int vlo, long roleCTime, long roleLevelMTime) {
        LogUtil.showLog("母包 enterGame");
        submitData(context, vp, vd, serverId, name, currnetZoneName, playerName,
                playerId, playerLevel, balance, vip, partyName,
                ext, vlo, roleCTime, roleLevelMTime);
        // Same order and the same argument mapping as createRole. Only the Manager method called
        // is different.
        Manager.enterGame(context, vd, serverId, name, currnetZoneName, playerName, playerId, vip, partyName, vlo, String.valueOf(roleCTime), String.valueOf(roleLevelMTime));
    }

    /**
     * 游戏退出时提交相关数据，共16个参数
     */
    public static void exitGame(Context context, String vp, String vd, String serverId, String name, String currnetZoneName, String playerName, String playerId, String playerLevel, String balance, String vip,
                                String partyName, String ext, int vlo, long roleCTime, long roleLevelMTime) {
        // This overload only reports role data through Util. It does not call Manager.exitGame, so
        // it does not start the platform exit flow that the two-argument exitGame opens.
        LogUtil.showLog("母包 exitGame");
        submitData(context, vp, vd, serverId, name, currnetZoneName, playerName,
                playerId, playerLevel, balance, vip, partyName,
                ext, vlo, roleCTime, roleLevelMTime);
    }

    /**
     * 用户等级升级时提交相关信息，共16个参数
     */
    public static void levelChange(Context context, String vp, String vd, String serverId, String name, String currnetZoneName, String playerName, String playerId, String playerLevel, String balance, String vip,
                                   String partyName, String ext, int vlo, long roleCTime, long roleLevelMTime) {
        LogUtil.showLog("母包 levelChange");
        submitData(context, vp, vd, serverId, name, currnetZoneName, playerName,
                playerId, playerLevel, balance, vip, partyName,
                ext, vlo, roleCTime, roleLevelMTime);
        // Like createRole, Manager gets the times as strings and no level value. The new level
        // therefore reaches neither Manager nor Util.
        Manager.levelChange(context, vd, serverId, name, currnetZoneName, playerName, playerId, vip, partyName, vlo, String.valueOf(roleCTime),
                String.valueOf(roleLevelMTime));
    }

    /**
     * Drops playerLevel, balance and partyName, and reorders the remaining arguments so that vip
     * and ext come before the two times and vlo comes last, which is what Util.repUserInfo
     * expects.
     */
    private static void submitData(Context context, String vp, String vd, String serverId, String name, String currnetZoneName, String playerName, String playerId, String playerLevel, String balance, String vip,
                                   String partyName, String ext, int vlo, long roleCTime, long roleLevelMTime) {
        Util.repUserInfo(context, vp, vd, serverId,
                name, currnetZoneName, playerName, playerId, vip, ext, roleCTime, roleLevelMTime, vlo);
    }
}
