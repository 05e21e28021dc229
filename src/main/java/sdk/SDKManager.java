/*
 * Static bridge between the Lua game code and the SY SDK. initSDK registers a listener that turns
 * numeric result codes into actions, such as reporting login, pay, logout or exit, and then starts
 * SDK initialization. Lua passes function ids, which are kept in static fields. Results are sent
 * back to Lua on the GL thread through Cocos2dxLuaJavaBridge, while SDK calls run on the UI
 * thread. A startLogin made before init finishes sets initAutoLogin, so the init-success callback
 * starts the login.
 */
package sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import tools.GameTools;

/**
 * android调用SDK中对应的方法
 */
public class SDKManager {
    private static String Msessionid;
    private static String Muid;

    /**
     * Set only by the init-success callback. startLogin reads it to decide whether to log in now
     * or later.
     */
    static boolean initSuccess = false;
    //初始化完成之后是否自动登陆
    static boolean initAutoLogin = false;

    private static final String payCallbackApi = "";
    private static final String loginVerifyApi = "http://api.example/loginauth";

    private static final String defaultChannelId = "";

    /**
     * Id of the Lua login callback. It is released after each login result, so every login attempt
     * needs a new id from Lua.
     */
    static int curLoginFuncId;
    private static int curPayCallbackFunId;
    private static int exitFuncId;

    private static ProgressDialog progressDialog;
    private static JSONObject data = null;
    
    public static void finish() {

    }

    public static void enterForeground() {

    }

    public static String getChannel() {
        String channel = GameTools.getChannel();
        // A null channel falls back to defaultChannelId.
        if (channel == null || channel == "") {
            return defaultChannelId;
        }
        return channel;
    }

    public static int hasExitPage() {
        return 1;
    }

    public static void initSDK() {
        //平台事件监听
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            @Override
            public void onCallBack(int resultCode, Map<String, String> context) {
                String msg = null;
                switch (resultCode) {
                    case 1:
                        msg = "初始化成功回调";
                        // If startLogin came in before init finished, it set initAutoLogin. Login
                        // now starts with the saved Lua callback.
                        initSuccess = true;
                        if (initAutoLogin)
                            startLogin(curLoginFuncId);
                        break;
                    case 2:
                        msg = "初始化失败回调";
                        break;
                    case 3:
                        msg = "登录成功回调";
                        // The user id from the SDK is reported to Lua as the login result.
                        requestVerify();
                        break;
                    case 4:
                        msg = "登录失败回调";
                        // A failed login starts the login again with the same Lua callback, so the
                        // SDK login is shown again.
                        startLogin(curLoginFuncId);
                        break;
                    case 5:
                        msg = "账号注销成功回调";
                        logoutFinishCallback("1");
                        break;
                    case 6:
                        msg = "帐号切换失败回调";
                        break;
                    case 7:
                        msg = "支付成功回调";
                        // Lua receives "1" for a successful payment and "0" for a failed one.
                        payCallback("1");
                        break;
                    case 8:
                        msg = "支付失败回调";
                        payCallback("0");
                        break;
                    case 9:
                        msg = "第三方平台退出，请直接退出游戏";
                        // Ends the process at once; no cleanup or Lua notification happens first.
                        System.exit(0);
                        break;
                    case 10:
                        msg = "游戏自己退出，请调起自己的退出框";
                        // The Lua global has to run on the GL thread because this callback arrives
                        // on another thread.
                        rootActivity().runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKManagergameExitUI", "");
                            }
                        });
                        break;
                    case 13:
                        msg = "防成谜查询成功回调";
                        break;
                    case 14:
                        msg = "防成谜查询失败回调";
                        break;
                    default:
                        break;

                }
                // Codes not listed, such as 11 or 12, only log, with a null message.
                Log.d("SDKManger", "msg:" + msg + "\t result:" + (context != null ? context.toString() : null));
            }
        });
        Map<String, String> initParams = new HashMap<String, String>();
        initParams.put("name", "圣斗士2");
        initParams.put("shortName", "sds2");
        initParams.put("direction", "1");
        // Debug mode is set before init, and init is bound to the current Cocos2dx activity.
        SYSDK.getInstance().setDebug(false);
        SYSDK.getInstance().init(rootActivity(), initParams);
    }

    public static int isTest() {
        return 1;
    }

    public static void loginFailure() {
        rootActivity().runOnGLThread(new Runnable() {
            public void run() {
                JSONObject json = new JSONObject();
                try {
                    // Lua receives {"id":""} to signal that login failed.
                    json.put("id", "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(curLoginFuncId, json.toString());
                // Released right after use so that the same Lua function id is not called twice.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(curLoginFuncId);
            }
        });
    }

    /**
     * 在GL线程中把登录结果回调给Lua，并释放登录回调函数
     */
    public static void loginFinishCallback(final String loginInfo) {
        rootActivity().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(curLoginFuncId, loginInfo);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(curLoginFuncId);
            }
        });
    }

    /**
     * The result argument is not forwarded; the Lua global always gets an empty string.
     */
    public static void logoutFinishCallback(String result) {
        rootActivity().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SDKManagerSdklogout", "");
            }
        });
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each activity lifecycle hook here is passed straight to SPluginWrapper. The host
        // activity has to call these from its matching callbacks for the plugins to see them.
        SPluginWrapper.onActivityResult(requestCode, resultCode, intent);
    }

    public static void onBackPressed() {
        SPluginWrapper.onBackPressed();
    }

    public static void onDestroy() {
        SPluginWrapper.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        SPluginWrapper.onNewIntent(intent);
    }

    public static void onPause() {
        SPluginWrapper.onPause();
    }

    public static void onRestart() {
        SPluginWrapper.onRestart();
    }

    public static void onResume() {
        SPluginWrapper.onResume();
    }

    public static void onStart() {
        SPluginWrapper.onStart();
    }

    public static void onStop() {
        SPluginWrapper.onStop();
    }

    public static void openForum() {
        rootActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * The pay callback is not released here. startGamePay releases it when the next payment
     * replaces it, so it can receive several results.
     */
    static void payCallback(final String result) {
        rootActivity().runOnGLThread(new Runnable() {
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(curPayCallbackFunId, result);
            }
        });
    }

    //进行登录验证，返回id
    static void requestVerify() {
        JSONObject json = new JSONObject();
        // No server check happens here. The id sent to Lua is the SDK's userId, and if userId is
        // missing, put with null drops the key and Lua receives "{}".
        Map<String, String> user = SYSDKPlatform.getInstance().getUser();
        try {
            json.put("id", user.get("userId"));
        } catch (JSONException e) {
            loginFailure();
        }
        loginFinishCallback(json.toString());
    }

    public static Cocos2dxActivity rootActivity() {
        // The static Cocos2dx context is the game activity; every thread hop in this class goes
        // through it.
        return (Cocos2dxActivity) Cocos2dxActivity.getContext();
    }

    public static void setGameRoleNameAndLevel(String infoStr) {
        try {
            // Only the level is passed on, and it defaults to 1 when v_level is missing.
            final int level = new JSONObject(infoStr).optInt("v_level", 1);
            rootActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYSDKPlatform.getInstance().onRoleLevelUpgrade(level);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setLoginServer(String infoStr) {
        Log.v("setLoginServer", infoStr);
        try {
            JSONObject json = new JSONObject(infoStr);

            // Maps game keys to SDK keys: real_id to zoneId, sername to zoneName, and vip,
            // roleBalance and newUser to the VIP, balance and new-role fields, each defaulting to
            // "0". Other missing keys become "".
            String isNewRole = json.optString("newUser", "0");
            String zoneId = json.optString("real_id");
            String zoneName = json.optString("sername");
            String roleId = json.optString("roleId");
            String roleName = json.optString("roleName");
            String roleLevel = json.optString("v_level");
            String vipLevel = json.optString("vip","0");
            final Map<String, String> roleInfo = new HashMap<String, String>();
            roleInfo.put("roleId", roleId);
            roleInfo.put("roleName", roleName);
            roleInfo.put("zoneId", zoneId);
            roleInfo.put("zoneName", zoneName);
            roleInfo.put("partyName", "");
            roleInfo.put("roleLevel", roleLevel);
            roleInfo.put("roleVipLevel", vipLevel);
            roleInfo.put("balance", json.optString("roleBalance","0"));
            roleInfo.put("isNewRole", isNewRole);

            rootActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYSDKPlatform.getInstance().setRoleInfo(roleInfo);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调起SDK的退出界面
     */
    public static void showSdkExitUI(int functionId) {
        // The SDK answers doExit through the listener with code 9 or 10.
        exitFuncId = functionId;
        rootActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SYSDKPlatform.getInstance().doExit();
            }
        });
    }

    /**
     * Uses an AlertDialog, so it must run on the UI thread. It closes any progress dialog first,
     * and Retry runs requestVerify again.
     */
    private static void showTryDialog(final String message) {

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.hide();
            progressDialog = null;
        }
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(
                Cocos2dxActivity.getContext());
        errorDialog.setTitle("错误");
        errorDialog.setMessage(message);
        errorDialog.setPositiveButton("重试",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();

                        if (progressDialog != null) {
                            progressDialog.cancel();
                            progressDialog.hide();
                            progressDialog = null;
                        }

                        requestVerify();
                    }
                }
        );
        errorDialog.show();
    }

    public static void splash() {

        rootActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void startGamePay(String infoStr, int payFuncId) {
        try {
            // The previous Lua pay callback is released before the new one is stored, so only the
            // latest payment's callback gets the result.
            Cocos2dxLuaJavaBridge.releaseLuaFunction(curPayCallbackFunId);
            curPayCallbackFunId = payFuncId;
            JSONObject json = new JSONObject(infoStr);
            final String orderId = System.currentTimeMillis() + "";
            String money = json.optString("price");
            String des = json.optString("desc");
            String vipLevel = json.optString("vip","0");
            String roleLevel = json.optString("v_level");
            String roleid = json.optString("roleid");
            String roleName = json.optString("roleName");
            String outorderid = json.optString("outorderid");

            final Map<String, String> buyInfo = new HashMap<String, String>();

            //商品信息
            buyInfo.put("productId", json.optString("pid"));
            String pName = json.optString("title");
            buyInfo.put("productName", pName);
            String productType = "0";
            // The check is greater than 0, so the word must come after the first character. For
            // example, a title with it at index 3 gives type "1", while one starting with it stays
            // "0".
            if (pName.indexOf("月卡") > 0){
                productType = "1";
            }
            // Checked second, so a title matching both words gets type "5".
            if (pName.indexOf("终身") > 0){
                productType = "5";
            }
            buyInfo.put("productDesc", des);
            buyInfo.put("productPrice", money);
            buyInfo.put("productCount", "1");
            buyInfo.put("productType", productType);
            //虚拟币信息
            buyInfo.put("coinName", "晶石");
            buyInfo.put("coinRate", "500");//虚拟币：人民币兑换比例
            // Carries the game's outorderid so the payment can be matched back to the game's own
            // order.
            buyInfo.put("extendInfo", outorderid);
            //角色基本信息
            buyInfo.put("roleId", roleid);
            buyInfo.put("roleName", roleName);
            // zoneId defaults to "1" here, while setLoginServer defaults it to "".
            buyInfo.put("zoneId", json.optString("real_id", "1"));
            buyInfo.put("zoneName", json.optString("sername"));
            buyInfo.put("partyName", "");
            //角色额外信息
            buyInfo.put("roleLevel", roleLevel);
            buyInfo.put("roleVipLevel", vipLevel);
            buyInfo.put("balance", json.optString("roleBalance", "0"));

            rootActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SYSDKPlatform.getInstance().doPay(buyInfo);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行login函数
     *
     */
    public static void startLogin(int loginFuncId) {
        curLoginFuncId = loginFuncId;
        // Cleared before the UI-thread check, which sets it again if init has not finished. The
        // init callback then calls startLogin once more.
        initAutoLogin = false;
        rootActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initSuccess) {
                    SYSDKPlatform.getInstance().doLogin();
                } else {
                    initAutoLogin = true;
                }
            }
        });
    }

    public static void startLogout(int LogoutFuncId) {
        // No SDK logout is called; Lua is only told through the logout global, which runs on the
        // GL thread.
        rootActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logoutFinishCallback("");
            }
        });
    }


}
