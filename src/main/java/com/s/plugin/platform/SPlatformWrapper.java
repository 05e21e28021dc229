/*
 * Adapts the shared platform flow of AbstractSdkPlatform to the SFOnlineHelper SDK. initPlatform
 * starts the SDK once and reports back through onSdkInitSuccess or onInitFailed. doLogin waits for
 * readiness, then registers a login listener whose success passes the SDK token, channel id and
 * channel user id to verifyLogin. startPay runs after the order step and hands the order to the
 * SDK pay call. Activity lifecycle callbacks are forwarded to the SDK, and role changes are pushed
 * through setRoleData and setData events.
 */
package com.s.plugin.platform;

import android.util.Log;

import com.s.plugin.platform.adapter.AbstractSdkPlatform;
import com.s.plugin.platform.model.ErrorMessages;
import com.s.plugin.platform.model.PayRequest;
import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineInitListener;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SPlatformWrapper extends AbstractSdkPlatform {

    /**
     * Default platform key, replaced by the config's "pkey" value whenever initPlatform finds a
     * non-empty one.
     */
    private String platformKey = "tyy";

    /**
     * Builds the role JSON from roleInfo and sends it as the named SDK event. A JSON failure is
     * only printed, and the partly filled object is still sent. Both time fields carry the current
     * time in seconds, e.g. 1000500 ms gives 1000.
     */
    private void sendRoleData(String event) {
        JSONObject roleData = new JSONObject();
        try {
            roleData.put("roleId", this.roleInfo.roleId + "");
            roleData.put("roleName", this.roleInfo.roleName);
            roleData.put("roleLevel", this.roleInfo.roleLevel + "");
            roleData.put("zoneId", this.roleInfo.serverId);
            roleData.put("zoneName", this.roleInfo.serverName);

            roleData.put("balance", this.roleInfo.balance);
            roleData.put("vip", this.roleInfo.vipLevel);
            roleData.put("partyName", "无帮派");
            roleData.put("roleCTime", (System.currentTimeMillis() / 1000) + "");
            roleData.put("roleLevelMTime", (System.currentTimeMillis() / 1000) + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        SFOnlineHelper.setData(getActivity(), event, roleData.toString());
    }


    @Override
    public String getPlatformName() {
        Log.d("1111", platformKey);
        return this.platformKey;
    }

    @Override
    protected void initPlatform() {
        try {
            // A missing key throws JSONException, which is caught here, so the current key stays
            // in place.
            if (!this.config.getString("pkey").isEmpty()) {
                this.platformKey = this.config.getString("pkey");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Ensures the SDK is started only once, even when doLogin calls initPlatform repeatedly
        // before the SDK is ready. The key refresh above still runs on every call.
        if (this.sdkInitialized) {
            return;
        }
        this.sdkInitialized = true;
        SFOnlineHelper.onCreate(getActivity(), new SFOnlineInitListener() {
            @Override
            public void onResponse(String flag, String msg) {
                // Flags other than success or fail (compared case-insensitively) are ignored and
                // leave sdkReady unchanged.
                if (flag.equalsIgnoreCase("success")) {
                    SPlatformWrapper.this.sdkReady = true;
                    SPlatformWrapper.this.onSdkInitSuccess();
                } else if (flag.equalsIgnoreCase("fail")) {
                    SPlatformWrapper.this.sdkReady = false;
                    SPlatformWrapper.this.onInitFailed(ErrorMessages.initFailed(msg));
                }
            }
        });

    }

    @Override
    protected void doCertification() {
        // Reports a fixed 2 through reportCertification instead of asking the SDK.
        reportCertification(2);
    }

    @Override
    protected void startPay(PayRequest payRequest) {
        // price is given in yuan, the SDK expects cents
        SFOnlineHelper.pay(getActivity(), Math.round(orderInfo.productPrice * 100), orderInfo.productName, orderInfo.productCount, payRequest.orderId, "", new SFOnlinePayResultListener() {
            @Override
            public void onFailed(String msg) {
                SPlatformWrapper.this.onPayError(ErrorMessages.payFailed(msg));
            }

            // The SDK's order number is not used; only success and failure drive the callbacks.
            @Override
            public void onOderNo(String orderNo) {
            }

            @Override
            public void onSuccess(String msg) {
                SPlatformWrapper.this.onPaySuccess();
            }
        });
    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();
        SFOnlineHelper.logout(getActivity(), "LoginOut");
    }

    @Override
    public void doExit() {
        super.doExit();
        SFOnlineHelper.exit(getActivity(), new SFOnlineExitListener() {
            @Override
            public void onNoExiterProvide() {
                SPlatformWrapper.this.onExitNotProvided();
            }

            @Override
            public void onSDKExit(boolean isExit) {
                if (isExit) {
                    SPlatformWrapper.this.onExitSuccess();
                }
            }
        });
    }

    @Override
    public void doLogin() {
        super.doLogin();
        // Remembered so that onSdkInitSuccess can call doLogin again once the SDK is ready;
        // without it, a login requested during start-up would be lost.
        this.loginRequested = true;
        if (!this.sdkReady) {
            initPlatform();
        } else {
            // The listener is registered again on each login, before SFOnlineHelper.login is
            // called.
            SFOnlineHelper.setLoginListener(getActivity(), new SFOnlineLoginListener() {
                @Override
                public void onLoginFailed(String msg, Object customParams) {
                    SPlatformWrapper.this.onGeneralError(ErrorMessages.loginFailed());
                }

                @Override
                public void onLoginSuccess(SFOnlineUser user, Object customParams) {

                    // Maps the SDK user into the sess, channelid and uin parameters that
                    // verifyLogin hands to LoginTask.
                    Map<String, String> loginParams = new HashMap<String, String>();
                    loginParams.put("sess", user.getToken());
                    loginParams.put("channelid", user.getChannelId());
                    loginParams.put("uin", user.getChannelUserId());


                    SPlatformWrapper.this.verifyLogin(loginParams);
                }

                @Override
                public void onLogout(Object customParams) {
                    // Clears cached login state and reports the logout, then immediately starts a
                    // new login.
                    SPlatformWrapper.this.onLogoutSuccess();
                    SPlatformWrapper.this.doLogin();
                }
            });
            SFOnlineHelper.login(getActivity(), "Login");
        }
    }


    @Override
    public String getPlatformSDKVersion() {
        return "1.0.0";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SFOnlineHelper.onDestroy(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        SFOnlineHelper.onPause(getActivity());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        SFOnlineHelper.onResume(getActivity());
    }

    @Override
    public void onRoleLevelUpgrade(int newLevel) {
        super.onRoleLevelUpgrade(newLevel);
        // super has already stored newLevel in roleInfo, so the levelup event carries the new
        // level.
        sendRoleData("levelup");
    }

    @Override
    public void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(getActivity());
    }


    @Override
    public void setRoleInfo(Map<String, String> info) {
        // super validates and stores roleInfo first (and throws in debug mode on bad data), so the
        // SDK calls below read the new role.
        super.setRoleInfo(info);
        SFOnlineHelper.setRoleData(getActivity(), this.roleInfo.roleId + "", this.roleInfo.roleName, this.roleInfo.roleLevel + "", this.roleInfo.serverId, this.roleInfo.serverName);
        // createrole is sent only for new roles, and always before enterServer.
        if (this.roleInfo.isNewRole) {
            sendRoleData("createrole");
        }
        sendRoleData("enterServer");
    }
}
