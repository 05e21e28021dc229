/*
 * Shared flow for platform SDK plugins. It keeps the session's login result, user, role and order,
 * and validates game calls such as doPay and setRoleInfo. It runs the server-side login and pay
 * steps through LoginTask and PayTask, and turns outcomes into numbered results sent to the
 * SIPlatformFinal plugin's _callback. Subclasses supply initPlatform, startPay and
 * doCertification, and call the protected onXxx helpers from their SDK callbacks. Login is
 * expected before setRoleInfo, and setRoleInfo before doPay, since each checks for the earlier
 * state. Most game actions are also tracked through Analytics, with role and user fields added.
 */
package com.s.plugin.platform.adapter;

import android.app.Activity;

import com.s.core.analytics.Analytics;
import com.s.core.common.ParamMap;
import com.s.core.common.SdkConfig;
import com.s.core.common.SdkConstants;
import com.s.core.common.ToastUtil;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.registry.PluginRegistry;
import com.app.core.response.ErrorResponse;
import com.app.core.response.NamedItem;
import com.app.core.response.UpdateInfo;
import com.s.plugin.platform.model.ErrorMessages;
import com.s.plugin.platform.model.LoginResult;
import com.s.plugin.platform.model.OrderInfo;
import com.s.plugin.platform.model.PayRequest;
import com.s.plugin.platform.model.RoleInfo;
import com.s.plugin.platform.model.UserInfo;
import com.s.plugin.platform.task.LoginCallback;
import com.s.plugin.platform.task.LoginTask;
import com.s.plugin.platform.task.PayCallback;
import com.s.plugin.platform.task.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractSdkPlatform extends PlatformPlugin implements SIPlatformFinal, LoginCallback, PayCallback {
    /**
     * Session state, filled by onUserLogin, setRoleInfo and doPay, and cleared together by
     * resetState.
     */
    protected LoginResult loginResult;
    protected UserInfo userInfo;
    protected RoleInfo roleInfo;
    protected OrderInfo orderInfo;

    /**
     * sdkInitialized means start-up has begun, and sdkReady means the SDK reported success.
     * loginRequested makes a successful start-up continue into doLogin.
     */
    protected boolean sdkInitialized;
    protected boolean loginRequested;
    protected boolean sdkReady;

    protected String payUrl;
    /**
     * Set after the first token-timeout retry in onRequestError, so a second timeout shows a
     * message instead of retrying again.
     */
    private boolean tokenRetried;

    protected JSONObject config;

    protected int hoverButtonLocation = 1;
    protected final boolean debugMode = SdkConfig.getInstance().isDebug();

    /**
     * Forwards a result code and payload to the plugin the registry holds for SIPlatformFinal.
     * Codes used here: 1 init ok, 2 init failed, 3 login, 4 error, 5 logout, 7 pay ok, 8 pay
     * error, 9 exit, 10 exit not provided, 12 update info, 13 certification.
     */
    private void callbackPlatform(int result, Map<String, String> message) {
        PluginRegistry.getInstance().getPlugin(SIPlatformFinal.class)._callback(result, message);
    }

    protected abstract void startPay(PayRequest payReq);

    protected abstract void initPlatform();

    protected abstract void doCertification();

    /**
     * Merges role fields, then user fields, into a ParamMap built over eventParams and tracks the
     * result. With no role or user yet, only the passed params are sent.
     */
    private void reportEvent(String eventName, Map<String, String> eventParams) {
        ParamMap params = new ParamMap(eventParams);
        if (this.roleInfo != null) {
            params.put("roleid", this.roleInfo.roleId);
            params.put("rolename", this.roleInfo.roleName);
            params.put("psid", this.roleInfo.serverId);
            params.put("psname", this.roleInfo.serverName);
            params.put("rolelevel", String.valueOf(this.roleInfo.roleLevel));
        }
        if (this.userInfo != null) {
            params.put("uid", this.userInfo.uid);
            params.put("puid", this.userInfo.puid);
        }
        Analytics.track(getActivity(), eventName, params.getMap());
    }

    /**
     * Builds the order parameters for PayTask. It relies on doPay having set orderInfo, because
     * the role block reads orderInfo.serverId. An empty order server id falls back to the role's
     * server. amount is price times count, e.g. 6 × 3 = 18.
     */
    protected Map<String, String> buildPayParams() {
        ParamMap params = new ParamMap();
        if (this.userInfo != null) {
            params.put("uid", this.userInfo.uid);
        }
        if (this.roleInfo != null) {
            String psid = this.orderInfo.serverId;
            if (psid == null || psid.length() <= 0) {
                psid = this.roleInfo.serverId;
            }
            params.put("roleid", this.roleInfo.roleId);
            params.put("rolename", this.roleInfo.roleName);
            params.put("level", String.valueOf(this.roleInfo.roleLevel));
            params.put("psid", psid);
            params.put("psname", this.roleInfo.serverName);
        }
        if (this.orderInfo != null) {
            params.put("amount", String.valueOf(this.orderInfo.productPrice * this.orderInfo.productCount));
            params.put("extinfo", this.orderInfo.extInfo);
            params.put("paytype", String.valueOf(this.orderInfo.payType));
        }
        return params.getMap();
    }

    /**
     * Clearing tokenRetried here lets the next session retry a token timeout once again.
     */
    protected void resetState() {
        this.loginResult = null;
        this.userInfo = null;
        this.roleInfo = null;
        this.orderInfo = null;
        this.tokenRetried = false;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        this.config = SdkConfig.getInstance().getPlatformConfig(getActivity());
        // The pay URL is made of the server base, the app short name, "/pay/" and the platform
        // name.
        this.payUrl = SdkConstants.getServerUrl() + getAppInfo().shortName + "/pay/" + getPlatformName();
        if (SdkConfig.getInstance().isDebug()) {
            ToastUtil.show(getActivity(), "现在正在使用调试模式");
        }
        // Starts the SDK, then sends an init analytics event with no extra params.
        initPlatform();
        reportEvent("init", null);
    }

    @Override
    public final void onExitCompleted() {
        onExitSuccess();
    }

    @Override
    public final void onPayResult(PayRequest payRequest) {
        // A blocked pay request shows the server message and never reaches the SDK.
        if (payRequest.blocked) {
            ToastUtil.showNotice(getActivity(), payRequest.message);
        } else {
            startPay(payRequest);
        }
    }

    @Override
    public void onPayFailed(ErrorResponse error) {
        onPayError(error);
    }

    @Override
    public void onUserLogin(LoginResult result) {
        this.loginResult = result;
        this.userInfo = result.userInfo;
        callbackPlatform(3, this.userInfo.toMap());
    }

    @Override
    public void onUpdateInfo(UpdateInfo updateInfo) {
        callbackPlatform(12, updateInfo != null ? updateInfo.toMap() : null);
    }

    @Override
    public final void onRequestError(ErrorResponse error) {
        // Code 30000 (a token timeout, going by the toast) is retried with one fresh doLogin; any
        // other code goes to the game as result 4.
        switch (error.code) {
            case 30000:
                if (this.tokenRetried) {
                    ToastUtil.show(getActivity(), "登录验证token超时，请检查网络连接或重启游戏");

                    return;
                } else {
                    // The flag is set after doLogin and is cleared only by resetState.
                    doLogin();
                    this.tokenRetried = true;
                    return;
                }
            default:
                callbackPlatform(4, error != null ? error.toMap() : null);
                return;
        }
    }

    protected final void verifyLogin(Map<String, String> loginParams) {
        new LoginTask(getActivity(), loginParams, this);
    }

    protected final void reportCertification(int isAdult) {
        // The certification analytics event is sent only for a logged-in user whose login result
        // has antiAddiction 1; callback 13 goes out in every case.
        if (!(this.userInfo == null || this.loginResult == null || 1 != this.loginResult.antiAddiction)) {
            Map<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("uid", this.userInfo.uid);
            eventParams.put("is_adult", String.valueOf(isAdult));
            reportEvent("certification", eventParams);
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("result", String.valueOf(isAdult));
        callbackPlatform(13, result);
    }

    protected final void onGeneralError(ErrorResponse data) {
        callbackPlatform(4, data != null ? data.toMap() : null);
    }

    protected final void onLogoutSuccess() {
        resetState();
        callbackPlatform(5, null);
    }

    protected final void onPaySuccess() {
        callbackPlatform(7, null);
    }

    protected final void onPayError(ErrorResponse data) {
        callbackPlatform(8, data != null ? data.toMap() : null);
    }

    protected final void onExitSuccess() {
        callbackPlatform(9, null);
    }

    protected final void onExitNotProvided() {
        callbackPlatform(10, null);
    }

    /**
     * Marks the SDK ready and, if a login was requested before it was ready, starts that login
     * now.
     */
    protected final void onSdkInitSuccess() {
        this.sdkReady = true;
        callbackPlatform(1, null);
        if (this.loginRequested) {
            doLogin();
        }
    }

    protected final void onInitFailed(ErrorResponse data) {
        this.sdkReady = false;
        callbackPlatform(2, data != null ? data.toMap() : null);
    }

    @Override
    public final void doAntiAddictionQuery() {
        // Does nothing before login, because loginResult is still null.
        if (this.loginResult != null) {
            // antiAddiction 1 defers to the subclass's doCertification; any other value reports 2
            // directly.
            if (1 == this.loginResult.antiAddiction) {
                doCertification();
            } else {
                reportCertification(2);
            }
        }
    }

    @Override
    public final void doPay(Map<String, String> info) {
        super.doPay(info);

        // orderInfo is replaced before validation, so even a rejected call overwrites the previous
        // order.
        orderInfo = new OrderInfo(info);
        // The checks run in sequence and each overwrites error, so only the last failing rule is
        // reported; e.g. no login plus a count of 0 yields the productCount message.
        String error = null;
        if (info == null) {
            error = "支付信息为空";
        }
        if (getUser() == null) {
            error = "未登录状态不能支付";
        }
        if (orderInfo.productPrice <= 0.f) {
            error = "支付信息中productPrice必须大于0";
        }
        if (orderInfo.productCount <= 0) {
            error = "支付信息中productCount必须大于0";
        }
        if (orderInfo.coinRate <= 0) {
            error = "支付信息中coinRate必须大于0";
        }
        if (roleInfo == null)
        {
            error = "角色信息为空，未调用setRoleInfo?";
        }
        if (error != null) {
            onPayError(ErrorMessages.payFailed(error));
            return;
        }

        if (orderInfo.productId == null || orderInfo.productId.length() <= 0) {

            // The default id joins the app short name, the pay type and the total price with
            // underscores.
            orderInfo.productId = getAppInfo().shortName + "_" + orderInfo.payType + "_" + (orderInfo.productPrice * orderInfo.productCount);
        }

        if (orderInfo.productName == null || orderInfo.productName.length() <= 0) {
            // Without a name, payType 0 names the coin amount (total × coinRate + coinName, e.g. 6
            // × 10 = 60 coins), while types 1–5 name a card and set coinName to it. Any other type
            // leaves the name unchanged.
            switch (orderInfo.payType) {
                case 0:
                    orderInfo.productName = (orderInfo.productPrice * orderInfo.productCount) * orderInfo.coinRate + orderInfo.coinName;
                    break;
                case 1:
                    orderInfo.productName = orderInfo.productPrice * orderInfo.productCount + "元月卡";
                    orderInfo.coinName = "月卡";
                    break;
                case 2:
                    orderInfo.productName = orderInfo.productPrice * orderInfo.productCount + "元周卡";
                    orderInfo.coinName = "周卡";
                    break;
                case 3:
                    orderInfo.productName = orderInfo.productPrice * orderInfo.productCount + "元季卡";
                    orderInfo.coinName = "季卡";
                    break;
                case 4:
                    orderInfo.productName = orderInfo.productPrice * orderInfo.productCount + "元年卡";
                    orderInfo.coinName = "年卡";
                    break;
                case 5:
                    orderInfo.productName = orderInfo.productPrice * orderInfo.productCount + "元终身卡";
                    orderInfo.coinName = "终身卡";
                    break;
            }
        }
        if (orderInfo.productDesc == null || orderInfo.productDesc.length() <= 0) {
            orderInfo.productDesc = "购买" + orderInfo.productName;
        }
        // Starts the server order step; PayTask gets this object as its PayCallback.
        new PayTask(getActivity(), buildPayParams(), this);
    }

    protected final NamedItem getAppInfo() {
        return SdkConfig.getInstance().getAppInfo();
    }

    @Override
    public final Map<String, String> getUser() {
        // Returns null until onUserLogin runs; doPay and setRoleInfo use this as their
        // not-logged-in test.
        return this.userInfo != null ? this.userInfo.toMap() : null;
    }

    @Override
    public boolean hasPlatformUserEnter() {
        return false;
    }

    @Override
    public void onRoleLevelUpgrade(int newLevel) {
        super.onRoleLevelUpgrade(newLevel);
        // Level and name changes update the cached role if there is one, and are tracked even when
        // there is none.
        if (this.roleInfo != null) {
            this.roleInfo.roleLevel = newLevel;
        }
        reportEvent("gamelevelchange", null);
    }

    @Override
    public void onRoleNameUpdate(String newName) {
        super.onRoleNameUpdate(newName);
        if (this.roleInfo != null) {
            this.roleInfo.roleName = newName;
        }
        reportEvent("rolenamechange", null);
    }

    @Override
    protected void release() {
        super.release();
        this.config = null;
        resetState();
    }

    @Override
    public final void setHoverButtonLocation(int location) {
        super.setHoverButtonLocation(location);
        this.hoverButtonLocation = location;
    }

    @Override
    public void setRoleInfo(Map<String, String> info) {
        super.setRoleInfo(info);
        // roleInfo is replaced before validation, so later SDK calls see the new data even when a
        // check fails in release mode.
        this.roleInfo = new RoleInfo(info);

        // As in doPay, only the last failing check's message is kept.
        String error = null;
        Map<String, String> user = getUser();
        if (user == null) {
            error = "还未登录成功?";
        }

        if (info == null || roleInfo == null) {
            error = "角色信息为空";
        }

        if (this.roleInfo.roleId == null || this.roleInfo.roleId.length() <= 0) {
            error = "角色信息->角色ID为空";
        }
        if (this.roleInfo.roleName == null || this.roleInfo.roleName.length() <= 0) {
            error = "角色信息->角色名为空";
        }
        if (this.roleInfo.roleLevel <= 0) {
            error = "角色信息->角色等级小于或等于0";
        }
        if (this.roleInfo.vipLevel < 0) {
            error = "角色信息->角色VIP等级小于0";
        }
        if (this.roleInfo.serverId == null || this.roleInfo.serverId.length() <= 0) {
            error = "角色信息->区服ID为空";
        }
        if (this.roleInfo.serverName == null || this.roleInfo.serverName.length() <= 0) {
            error = "角色信息->区服名为空";
        }
        if (0.0f > this.roleInfo.balance) {
            error = "角色信息->用户游戏币余额不能小于0";
        }

        if (info == null || info.get("isNewRole") == null) {
            error = "角色信息->是否新角色为空";
        } else {
            // A non-numeric isNewRole makes Integer.parseInt throw NumberFormatException.
            int isnew = Integer.parseInt(info.get("isNewRole"));
            if (isnew != 0 && 1 != isnew) {
                error = "角色信息->是否新角色只能传0或1";
            }
        }

        // In debug builds, a setRoleInfo call with bad data throws here. Release builds only show
        // a toast and carry on to the reporting below.
        if (error != null) {
            if (debugMode) {
                throw new RuntimeException(error);
            } else {
                ToastUtil.show(getActivity(), error);
            }
        }

        // isnew is taken from the parsed roleInfo and sent as 1 or 0.
        Map<String, String> data = new HashMap<String, String>();
        if (roleInfo != null) {
            data.put("level", String.valueOf(this.roleInfo.roleLevel));
            data.put("isnew", this.roleInfo.isNewRole ? "1" : "0");
        }
        reportEvent("role", data);
    }
}
