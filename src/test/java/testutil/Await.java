package testutil;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until the SDK server's answers have been handled. */
public final class Await {
    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds plus looper time, then fails.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            // Idling runs the tasks posted to the main looper. The sleep gives background threads
            // time to post their answers.
            ShadowLooper.shadowMainLooper().idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Whether a log line of the tag contains the text. */
    public static boolean logged(String tag, String text) {
        return count(tag, text) > 0;
    }

    /** How many log lines of the tag contain the text. */
    public static int count(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by substring, so short texts such as "login " count every line that contains
            // them.
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }
}
