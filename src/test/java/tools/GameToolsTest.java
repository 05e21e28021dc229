/*
 * Tests GameTools' static calls from the Lua side while an AppActivity is running. The activity is
 * built in a field initialiser, so each test gets a new one before its body runs. Results are read
 * from Robolectric shadows (clipboard, telephony, started activities), from files copied into a
 * JUnit temporary folder, and from the log.
 */
package tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Await.logged;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** GameTools as the game's Lua scripts call it while AppActivity runs. */
@RunWith(RobolectricTestRunner.class)
public class GameToolsTest {
    /**
     * The folder is deleted after each test, so copies never build up between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void copiesAnAssetFolderIntoAFolder() throws Exception {
        File target = new File(folder.getRoot(), "images");
        GameTools.copyFileToPath("images", target.getPath());
        InputStream asset = activity.getAssets().open("images/clock_font.png");
        // One file is compared byte for byte, and the file counts must match, so the whole asset
        // folder has to be copied.
        assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(target, "clock_font.png").toPath()));
        assertEquals(activity.getAssets().list("images").length, target.list().length);
    }

    @Test
    public void copiesTrimmedTextToTheClipboard() {
        // Leading spaces and the trailing space and newline must be trimmed before the copy.
        GameTools.copyStringToClipBoard("  GIFT2026 \n");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT2026", clipboard.getText().toString());
    }

    @Test
    public void deviceInfoIsAJsonObject() throws Exception {
        // deviceInfo returns JSON text whose fields match android.os.Build.
        JSONObject info = new JSONObject(GameTools.deviceInfo());
        assertEquals(android.os.Build.CPU_ABI, info.getString("CPU_ABI"));
        assertEquals(android.os.Build.MODEL, info.getString("MODEL"));
    }

    @Test
    public void appFactsComeFromTheManifestAndAssets() {
        // Package and version come from the test manifest. With nothing setting a channel, the
        // channel is null and the pfid is empty.
        assertEquals("com.sfsy.sdsmvfsb.cyqq", GameTools.getPackageName());
        assertEquals("1", GameTools.getVersionCode());
        assertEquals("1.0", GameTools.getVersionName());
        assertNull(GameTools.getChannel());
        assertEquals("", GameTools.getChannelPfid());
        // A plain path comes back unchanged; the space is not escaped.
        assertEquals("/data/game/a b.png", GameTools.pathToUri("/data/game/a b.png"));
    }

    @Test
    public void udidIsTheDeviceId() {
        // The permission is granted and a device id set on the shadow, because the udid is read
        // from the TelephonyManager.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", GameTools.getUdid());
    }

    @Test
    public void installAndOpenStartViewIntents() {
        GameTools.installApp("/sdcard/update.apk");
        // The install intent is read from the application's shadow, so it is started from the
        // application context. It views the file URI as an Android package.
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file:///sdcard/update.apk", install.getDataString());
        GameTools.openUrl("http://forum.example/");
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("http://forum.example/", open.getDataString());
    }

    @Test
    public void customEventReachesAnalytics() {
        // The analytics call is checked only through its log line under the MobclickAgent tag.
        GameTools.sendUmengCustomEvent("level_up");
        assertTrue(logged("MobclickAgent", "onEvent level_up"));
    }
}
