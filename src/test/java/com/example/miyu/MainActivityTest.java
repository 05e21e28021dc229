/*
 * Robolectric tests that click the buttons of the demo MainActivity and check the outcome through
 * log lines, toasts and the private uid field. Each test gets its own activity from the controller
 * field, already logged in at start. tearDown clears the Manager's paid switch, and NotJsonUtil
 * replaces Util.getPayInfo for one test.
 */
package com.example.miyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testutil.Await.logged;

import android.content.Context;
import android.widget.Button;

import com.miyu.game.lib.callback.MiYuGameCallback;
import com.miyu.game.lib.util.Util;
import com.sfsy.sdsmvfsb.cyqq.R;
import com.tz.sdk.Manager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The demo screen's jobs, by clicking its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() drives create, start and resume, so every test body starts with the activity shown
     * and its startup login already begun.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    @After
    public void tearDown() {
        Manager.setPaid(false);
    }

    /**
     * Reads MainActivity's private uid field by reflection, so tests can compare the logged-in
     * user id.
     */
    private String uid() throws Exception {
        Field field = MainActivity.class.getDeclaredField("uid");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    private void click(int id) {
        ((Button) activity.findViewById(id)).performClick();
    }

    @Test
    public void startShowsTheButtonsAndLogsInAtOnce() throws Exception {
        assertTrue(logged("MiYuGame", "母包 init"));
        for (int id : new int[] { R.id.btn_login, R.id.btn_change, R.id.btn_pay, R.id.btn_exit, R.id.btn_set_server,
                R.id.btn_create_role, R.id.btn_enter_game, R.id.btn_level, R.id.btn_exit_game }) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(logged("Manager", "init"));
        assertTrue(logged("Manager", "splash landscape true"));
        // The expected text is built from uid(), so the check holds whatever user id the startup
        // login received.
        assertTrue(logged("MiYuUtil", "checkLogin {\"result\":1,\"userid\":\"" + uid() + "\""));
    }

    @Test
    public void loginButtonLogsInAgain() throws Exception {
        String first = uid();
        click(R.id.btn_login);
        // The test expects numeric uids that grow by one per login: a first uid of 1000 must
        // become 1001.
        assertEquals(Long.parseLong(first) + 1, Long.parseLong(uid()));
    }

    @Test
    public void changeAccountTakesTheNewUserId() throws Exception {
        String first = uid();
        click(R.id.btn_change);
        assertEquals(Long.parseLong(first) + 1, Long.parseLong(uid()));
    }

    @Test
    public void payIsCancelledByTheUnpaidChannel() {
        click(R.id.btn_pay);
        // The order reaches the channel and is logged, but with paid off, the state that tearDown
        // restores, the channel answers with a cancel.
        assertTrue(logged("Manager", " 0.01 100元宝"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderReportsSuccess() {
        // With paid on, the channel reports success; tearDown switches it back off.
        Manager.setPaid(true);
        click(R.id.btn_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderRefusedBeforeLoginFails() throws Exception {
        Field field = MainActivity.class.getDeclaredField("uid");
        field.setAccessible(true);
        // With uid cleared, the demo places the order as a logged-out user; the log must show the
        // getPayInfo answer carrying result 0, and the toast must report failure.
        field.set(activity, null);
        click(R.id.btn_pay);
        assertTrue(logged("MiYuUtil", "getPayInfo {\"result\":0}"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = NotJsonUtil.class, instrumentedPackages = "com.miyu.game.lib.util")
    public void orderAnswerThatIsNotJsonFails() {
        click(R.id.btn_pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitButtonFinishesTheDemo() {
        click(R.id.btn_exit);
        assertTrue(logged("Manager", "exitGame"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void roleButtonsReportTheRole() throws Exception {
        click(R.id.btn_set_server);
        // Setting the server reports stage 1 with the uid and server name, while the role fields
        // are still NULL.
        assertTrue(logged("MiYuUtil", "repUserInfo 1 " + uid() + " 4服-虞美人 NULL NULL NULL"));
        int[] buttons = { R.id.btn_create_role, R.id.btn_enter_game, R.id.btn_level, R.id.btn_exit_game };
        // Stages 2 to 5 map onto buttons[0] to buttons[3], so stage 2 is create role and stage 5
        // is exit game; each click must log repUserInfo with its stage number.
        for (int stage = 2; stage <= 5; stage++) {
            click(buttons[stage - 2]);
            assertTrue(logged("MiYuUtil", "repUserInfo " + stage + " "));
        }
        // On the Manager side only stages 2 to 4 are checked, as createRole, enterGame and
        // levelChange with the stage number last.
        assertTrue(logged("Manager", "createRole 4服-虞美人 0 无 2"));
        assertTrue(logged("Manager", "enterGame 4服-虞美人 0 无 3"));
        assertTrue(logged("Manager", "levelChange 4服-虞美人 0 无 4"));
    }

    @Test
    public void platformLogoutReachesTheDemo() {
        // Calls the channel's logout directly, as the platform would, and expects the demo's
        // logout callback toast.
        Manager.logout();
        assertEquals("登出回调", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseAndResumeReachTheChannel() {
        controller.pause().resume();
        assertTrue(logged("Manager", "onPause"));
        assertTrue(logged("MiYuGame", "母包 onResume"));
    }

    /** The platform's order answer when it is not JSON. */
    @Implements(Util.class)
    public static class NotJsonUtil {
        @Implementation
        public static void getPayInfo(Context context, String vp, String vd, int amount, String productId,
                                      String productDesc, String productName, String userName, String vip, int level,
                                      String partyName, String roleId, String roleName, String serverId,
                                      String serverName, String ext, String gameip, MiYuGameCallback callback) {
            // Answers at once with HTML text, so the order answer cannot be read as JSON.
            callback.onMiYuGameSucess("<html>");
        }
    }
}
