/*
 * A single Robolectric run that starts the local SDK server and launches the game activity. It
 * waits until the SDK's init callback shows up in the log, then launches the demo activity,
 * printing each step and checking that the demo ends up with a user id.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertNotNull;
import static testutil.Await.logged;

import com.example.miyu.MainActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.SdkServer;
import testutil.Await;

/** Starts the app as Android would: the game (AppActivity) and the demo screen (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Routing Android logs to standard output puts the app's log lines on the console next to
        // the printed steps.
        ShadowLog.stream = System.out;
        SdkServer.start();
        System.out.println("StartApp: launching the game, AppActivity");
        Robolectric.buildActivity(AppActivity.class).setup();
        Await.until(() -> logged("SDKManger", "初始化成功回调"));
        System.out.println("StartApp: SDK init answered code 1");

        System.out.println("StartApp: launching the demo, MainActivity");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field uid = MainActivity.class.getDeclaredField("uid");
        uid.setAccessible(true);
        System.out.println("StartApp: demo logged in, uid " + uid.get(main));
        assertNotNull(uid.get(main));
    }
}
