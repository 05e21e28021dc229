/*
 * Tests SDKManager's static entry points, called as the Lua scripts call them, on an AppActivity
 * that Robolectric has launched. Each test waits for the channel's init answer through
 * SDKManager.initSuccess, then checks three results: log lines under tags, toasts, and request
 * paths recorded by the local SdkServer. Under the tags, Cocos2dxLuaJavaBridge shows calls back
 * into Lua, SFOnlineHelper shows calls into the channel and SDKManger shows SDKManager's own
 * messages. Await.until turns the main looper, so that posted callbacks and server answers get
 * handled before assertions.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Await.count;
import static testutil.Await.logged;

import android.content.Intent;

import com.app.core.response.ApiResponse;
import com.app.core.response.ErrorResponse;
import com.s.core.plugin.PluginManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.plugin.platform.SPlatformWrapper;
import com.sy.framework.share.SYSDKShare;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import testutil.Await;

/** The game's SDK calls, made as the Lua scripts make them, on a launched AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
    /**
     * The role JSON that setLoginServer takes. badRolesShowTheRule makes invalid roles from it by
     * changing one value at a time.
     */
    private static final String ROLE = "{\"newUser\":\"1\",\"real_id\":\"5\",\"sername\":\"五区\",\"roleId\":\"r1\","
            + "\"roleName\":\"星矢\",\"v_level\":\"10\",\"vip\":\"2\",\"roleBalance\":\"100\"}";
    /**
     * The price is 6 here, and the channel later logs a unit price of 600, so the amount is scaled
     * by 100 on the way.
     */
    private static final String ORDER = "{\"price\":\"6\",\"title\":\"60晶石\",\"pid\":\"p6\",\"roleid\":\"r1\","
            + "\"roleName\":\"星矢\",\"v_level\":\"10\",\"outorderid\":\"out1\"}";

    private ActivityController<AppActivity> game;

    @Before
    public void setUp() throws Exception {
        // The server is started and its request log cleared before each test. The two flags are
        // reset so each test begins with init not yet answered and no login waiting on it.
        SdkServer.start();
        SdkServer.requests.clear();
        SDKManager.initSuccess = false;
        SDKManager.initAutoLogin = false;
    }

    private void launch() throws InterruptedException {
        // setup() takes the activity through create, start and resume. SFOnlineHelper posts its
        // init answer to the main looper, so the test must wait for initSuccess and not read it at
        // once.
        game = Robolectric.buildActivity(AppActivity.class).setup();
        Await.until(() -> SDKManager.initSuccess);
    }

    private void login(int funcId) throws InterruptedException {
        SDKManager.startLogin(funcId);
        // Login is done when Lua function funcId receives a JSON whose id starts with stub_guest.
        Await.until(() -> logged("Cocos2dxLuaJavaBridge", "function " + funcId + ": {\"id\":\"stub_guest"));
    }

    /**
     * Gets the platform plugin, so tests can trigger pay, account switch and error callbacks
     * directly.
     */
    private static SPlatformWrapper plugin() {
        return (SPlatformWrapper) PluginManager.instance().get(SPlatformWrapper.class);
    }

    /**
     * Matches by prefix because each recorded request also holds its query string.
     */
    private static boolean received(String path) {
        for (String request : SdkServer.requests) {
            if (request.startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initSdkAnswersCodeOneAndReportsInit() throws Exception {
        launch();
        assertTrue(logged("SDKManger", "初始化成功回调"));
        Await.until(() -> received("/event/init?"));
        // The init report is expected to be the first request recorded after the clear in setUp,
        // and to name the app.
        assertTrue(SdkServer.requests.get(0).contains("app=sds2"));
    }

    @Test
    public void loginIsVerifiedByTheServerAndHandsTheIdToLua() throws Exception {
        launch();
        login(7);
        assertTrue(received("/user/login?"));
        assertTrue(logged("SDKManger", "登录成功回调"));
    }

    @Test
    public void loginAskedBeforeInitStartsOnceInitAnswers() throws Exception {
        launch();
        // Clearing initSuccess on a running game makes it look as if init has not answered yet.
        SDKManager.initSuccess = false;
        SDKManager.startLogin(8);
        assertTrue(SDKManager.initAutoLogin);
        // No "login " line from the channel shows that startLogin only marked the login as
        // pending.
        assertFalse(logged("SFOnlineHelper", "login "));
        // Launching again brings a new init answer, which must start the pending login for
        // function 8.
        launch();
        Await.until(() -> logged("Cocos2dxLuaJavaBridge", "function 8: {\"id\":\"stub_guest"));
    }

    @Test
    public void payGetsAnOrderAndTheUnpaidAnswerGivesLuaZero() throws Exception {
        launch();
        login(1);
        SDKManager.setLoginServer(ROLE);
        SDKManager.startGamePay(ORDER, 9);
        // Payments are answered unpaid unless setPaid(true) has been called, so Lua function 9
        // gets 0.
        Await.until(() -> logged("Cocos2dxLuaJavaBridge", "function 9: 0"));
        assertTrue(received("/pay/order?"));
        // The order id passed to the channel starts with SO; it comes after the /pay/order
        // request.
        assertTrue(logged("SFOnlineHelper", "pay 600 60晶石 x1 order SO"));
        assertTrue(logged("SDKManger", "支付失败回调"));
    }

    @Test
    public void badOrdersFailWithTheRuleAndSendNothing() throws Exception {
        launch();
        login(1);
        // There is no role yet, because setLoginServer has not been called, so the pay stops with
        // the role message.
        SDKManager.startGamePay(ORDER, 2);
        assertTrue(logged("SDKManger", "角色信息为空，未调用setRoleInfo?"));
        SDKManager.setLoginServer(ROLE);
        // A price of 0 is refused before any order request is made, and Lua still gets 0.
        SDKManager.startGamePay(ORDER.replace("\"price\":\"6\"", "\"price\":\"0\""), 3);
        assertTrue(logged("SDKManger", "支付信息中productPrice必须大于0"));
        assertTrue(logged("Cocos2dxLuaJavaBridge", "function 3: 0"));
        assertFalse(received("/pay/order?"));
    }

    @Test
    public void productsWithoutANameAreNamedByPayType() throws Exception {
        launch();
        login(1);
        SDKManager.setLoginServer(ROLE);
        // Expected names for pay types 0 to 5 when no name is given. For type 0 the coins are
        // price times coinRate, 6 × 500 = 3000.0, plus the coin name; the other types name a card
        // by price.
        String[] names = { "3000.0晶石", "6.0元月卡", "6.0元周卡", "6.0元季卡", "6.0元年卡", "6.0元终身卡" };
        for (int type = 0; type < names.length; type++) {
            Map<String, String> order = new HashMap<String, String>();
            order.put("productPrice", "6");
            order.put("productCount", "1");
            order.put("productType", String.valueOf(type));
            order.put("coinName", "晶石");
            order.put("coinRate", "500");
            plugin().doPay(order);
            String name = names[type];
            // Waits because the order passes through the server before the channel logs the pay.
            Await.until(() -> logged("SFOnlineHelper", " " + name + " x1"));
        }
    }

    @Test
    public void roleGoesToTheServerAndTheChannelInOrder() throws Exception {
        launch();
        login(1);
        SDKManager.setLoginServer(ROLE);
        // The channel gets the role id, name, level, the zone id from real_id (5) and the zone
        // name.
        assertTrue(logged("SFOnlineHelper", "setRoleData r1 星矢 10 5 五区"));
        Await.until(() -> received("/event/role?"));
        int create = -1;
        int enter = -1;
        // Keeps the last index of each message. With newUser 1, the createrole line must come
        // before enterServer.
        for (int i = 0; i < ShadowLog.getLogsForTag("SFOnlineHelper").size(); i++) {
            String msg = ShadowLog.getLogsForTag("SFOnlineHelper").get(i).msg;
            if (msg.startsWith("setData createrole")) {
                create = i;
            } else if (msg.startsWith("setData enterServer")) {
                enter = i;
            }
        }
        assertTrue(create >= 0 && enter > create);
    }

    @Test
    public void badRolesShowTheRule() throws Exception {
        launch();
        login(1);
        // Each bad value shows its own toast: a blank name, a level that is not a number (read as
        // not above 0), and a newUser other than 0 or 1.
        SDKManager.setLoginServer(ROLE.replace("星矢", ""));
        assertEquals("角色信息->角色名为空", ShadowToast.getTextOfLatestToast());
        SDKManager.setLoginServer(ROLE.replace("\"v_level\":\"10\"", "\"v_level\":\"x\""));
        assertEquals("角色信息->角色等级小于或等于0", ShadowToast.getTextOfLatestToast());
        SDKManager.setLoginServer(ROLE.replace("\"newUser\":\"1\"", "\"newUser\":\"2\""));
        assertEquals("角色信息->是否新角色只能传0或1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelUpIsKeptReportedAndGivenToTheChannel() throws Exception {
        launch();
        login(1);
        SDKManager.setLoginServer(ROLE);
        // The new level arrives as a JSON number; the channel gets it as the string "12" in its
        // levelup data.
        SDKManager.setGameRoleNameAndLevel("{\"v_level\":12}");
        assertTrue(logged("SFOnlineHelper", "setData levelup"));
        assertTrue(logged("SFOnlineHelper", "\"roleLevel\":\"12\""));
        Await.until(() -> received("/event/gamelevelchange?"));
    }

    @Test
    public void exitWithoutAChannelScreenAsksLuaForItsOwn() throws Exception {
        launch();
        // SFOnlineHelper.exit always answers that no exit screen is provided, so the Lua global
        // for the game's own exit screen is called.
        SDKManager.showSdkExitUI(4);
        assertTrue(logged("SDKManger", "游戏自己退出"));
        assertTrue(logged("Cocos2dxLuaJavaBridge", "global SDKManagergameExitUI"));
    }

    @Test
    public void logoutCallsTheLuaGlobal() throws Exception {
        launch();
        SDKManager.startLogout(5);
        assertTrue(logged("Cocos2dxLuaJavaBridge", "global SDKManagerSdklogout"));
    }

    @Test
    public void lifecycleReachesTheChannelAndDestroyReleases() throws Exception {
        launch();
        login(1);
        // Drives the full lifecycle; each step must reach the channel, and destroy must leave the
        // plugin with no user.
        game.pause().resume().stop().restart().destroy();
        for (String call : new String[] { "onPause", "onResume", "onStop", "onRestart", "onDestroy" }) {
            assertTrue(call, logged("SFOnlineHelper", call));
        }
        assertNull(plugin().getUser());
    }

    @Test
    public void accountSwitchLogsOutAndLogsInAgain() throws Exception {
        launch();
        login(6);
        plugin().doAccountSwitch();
        assertTrue(logged("SDKManger", "账号注销成功回调"));
        assertTrue(logged("Cocos2dxLuaJavaBridge", "global SDKManagerSdklogout"));
        // Switching accounts logs out, tells Lua, then logs in again, so function 6 receives a
        // user twice.
        Await.until(() -> count("Cocos2dxLuaJavaBridge", "function 6: {\"id\"") == 2);
    }

    @Test
    public void antiAddictionQueryAfterLoginAnswersTwo() throws Exception {
        launch();
        login(1);
        plugin().doAntiAddictionQuery();
        assertTrue(logged("SDKManger", "防成谜查询成功回调\t result:{result=2}"));
    }

    @Test
    public void tokenTimeoutLogsInOnceMoreThenOnlyToasts() throws Exception {
        launch();
        login(1);
        // The first token timeout (30000) triggers one more login, so function 1 receives a user a
        // second time. The second timeout only toasts, and the channel's login count stays at 2.
        plugin().onRequestError(new ErrorResponse(30000, "token timeout"));
        Await.until(() -> count("Cocos2dxLuaJavaBridge", "function 1: {\"id\"") == 2);
        plugin().onRequestError(new ErrorResponse(30000, "token timeout"));
        assertEquals("登录验证token超时，请检查网络连接或重启游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count("SFOnlineHelper", "login "));
    }

    @Test
    public void shareOpensTheShareSheetInEveryForm() throws Exception {
        launch();
        Map<String, Object> contents = new HashMap<String, Object>();
        contents.put(SIShareFinal.SHARE_TITLE, "标题");
        contents.put(SIShareFinal.SHARE_TEXT, "一起玩");
        contents.put(SIShareFinal.SHARE_LINK_URL, "http://share.example/");
        // Three forms of doShare: no platform, one platform, and an array of platforms. Each one
        // must start a chooser.
        SYSDKShare.getInstance().doShare(contents);
        SYSDKShare.getInstance().doShare(contents, SIShareFinal.SOCIAL_WECHAT);
        SYSDKShare.getInstance().doShare(contents, new int[] { SIShareFinal.SOCIAL_QQ });
        for (int i = 0; i < 3; i++) {
            Intent chooser = shadowOf(game.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("标题", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The send text is the share text and the link, joined by one space; the title becomes
            // the subject.
            assertEquals("一起玩 http://share.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void answerThatIsNotJsonIsAFailure() {
        // An answer body that is not JSON must give success false with a non-empty error message.
        ApiResponse response = new ApiResponse("<html>");
        assertFalse(response.success);
        assertTrue(response.errmsg.length() > 0);
    }
}
