/*
 * Tests the reminder schedule as Lua sets it through Helper, and the alarms that fire from it.
 * They call Helper's private launchAlarmSender by reflection with a JSON list of reminders, then
 * read the pending alarms from Robolectric's shadow AlarmManager. Firing is tested by handing
 * AlarmReceiver.onReceive an intent built here, and the posted notifications are read from the
 * shadow NotificationManager. The last test calls AlarmSender.getNextAlarmTime directly under a
 * fixed default time zone.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.sfsy.sdsmvfsb.cyqq.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import push.alarm.AlarmNotification;
import push.alarm.AlarmReceiver;
import push.alarm.AlarmSender;

/** Reminders as the game's Lua scripts set them through Helper, and the alarms going off. */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    /**
     * Two entries, but only the first has open set to 1, and it has two times. So a launch with
     * this list should leave exactly two alarms, both carrying the first entry's text and its
     * exclude_week array.
     */
    private static final String REMINDERS = "[{\"open\":1,\"context\":\"午饭时间\",\"repeat_cycle\":\"exclude_week\","
            + "\"exclude_week\":[1,7],\"time\":[\"12:00\",\"20:30\"]},"
            + "{\"open\":0,\"context\":\"早上好\",\"repeat_cycle\":\"day\",\"time\":[\"09:00\"]}]";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);

    /** The Lua scripts reach this private method through the engine's JNI bridge. */
    private void launch(String json) throws Exception {
        Helper.init(app);
        // getDeclaredMethod with a String parameter finds the private method, and setAccessible
        // lets the test call it. invoke gets a null receiver, which works only because the method
        // is static; anything it throws comes back wrapped in InvocationTargetException.
        Method method = Helper.class.getDeclaredMethod("launchAlarmSender", String.class);
        method.setAccessible(true);
        method.invoke(null, json);
    }

    /**
     * Builds an intent with the three extras that launchAlarmSender puts on its alarms: the text,
     * the exclude_week cycle and the excluded weekdays as a JSON array string. It sets no action
     * because the tests call onReceive directly.
     */
    private static Intent alarm(String text, String excludeWeek) {
        Intent intent = new Intent();
        intent.putExtra(AlarmSender.IntentContextKey, text);
        intent.putExtra(AlarmSender.IntentRepeatCycleKey, AlarmSender.repeat_cycle_value_exclude_week);
        intent.putExtra(AlarmSender.IntentExcludeWeekKey, excludeWeek);
        return intent;
    }

    @Test
    public void openEntriesSetADailyAlarmForEachTime() throws Exception {
        launch(REMINDERS);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        long now = System.currentTimeMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // An interval of PER_DAY_TIME shows the alarm repeats daily and is not set just once.
            assertEquals(AlarmSender.PER_DAY_TIME, alarm.getIntervalMs());
            // The first trigger must be later than now and at most one day ahead, so each time of
            // day is set for its next occurrence.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmSender.PER_DAY_TIME);
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals("push.alarm", intent.getAction());
            assertEquals("午饭时间", intent.getStringExtra(AlarmSender.IntentContextKey));
            // The excluded days travel as the raw JSON text "[1,7]", which the receiver has to
            // parse.
            assertEquals("[1,7]", intent.getStringExtra(AlarmSender.IntentExcludeWeekKey));
        }
    }

    @Test
    public void alarmShowsANotificationThatOpensTheGame() {
        new AlarmReceiver().onReceive(app, alarm("午饭时间", "[]"));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(R.drawable.ic_launcher, notification.icon);
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("午饭时间", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent behind contentIntent names AppActivity and has the launcher category,
        // so tapping the notification opens the game.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void alarmWithoutTextShowsTheDefaultText() {
        // An intent with no extras has neither text nor an exclude list, yet a notification is
        // still posted with non-empty text.
        new AlarmReceiver().onReceive(app, new Intent());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).length() > 0);
    }

    @Test
    public void excludedWeekdayShowsNothing() {
        // Every weekday from 1 to 7 is excluded, so the test holds whatever day it runs on.
        new AlarmReceiver().onReceive(app, alarm("午饭时间", "[1,2,3,4,5,6,7]"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void newLaunchCancelsWhatWasSetBefore() throws Exception {
        launch(REMINDERS);
        // A notification is posted directly so the test can check that the second launch also
        // removes what is already showing.
        AlarmNotification.show(app, "午饭时间");
        launch("[{\"open\":1,\"context\":\"晚安\",\"repeat_cycle\":\"day\",\"time\":[\"22:00\"]}]");
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Only the 22:00 alarm from the second list may remain; the two alarms from the first
        // launch must have been cancelled.
        assertEquals(1, scheduled.size());
        assertEquals("晚安", shadowOf(scheduled.get(0).operation).getSavedIntent().getStringExtra(AlarmSender.IntentContextKey));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void launchInANewProcessCancelsWhatTheLastOneSet() throws Exception {
        launch(REMINDERS);
        // Emptying the static requestCodeList acts like a new process that has lost it. The second
        // launch must still leave one alarm, so the first launch's alarms get cancelled without
        // that list.
        Field codes = AlarmSender.class.getDeclaredField("requestCodeList");
        codes.setAccessible(true);
        ((List<?>) codes.get(null)).clear();
        launch("[{\"open\":1,\"context\":\"晚安\",\"repeat_cycle\":\"day\",\"time\":[\"22:00\"]}]");
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void timeAlreadyPastTodayIsSetForTomorrow() {
        TimeZone before = TimeZone.getDefault();
        // A fixed zone keeps the expected midnight the same on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8:00"));
        try {
            // Expected value: midnight at the start of the next day in the default zone. For
            // example, at 15:40 on the 3rd, 00:00 has passed, so the result should be 00:00 on the
            // 4th.
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.set(Calendar.HOUR_OF_DAY, 0);
            tomorrow.set(Calendar.MINUTE, 0);
            tomorrow.set(Calendar.SECOND, 0);
            tomorrow.set(Calendar.MILLISECOND, 0);
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);
            assertEquals(tomorrow.getTimeInMillis(), AlarmSender.getNextAlarmTime("00:00"));
        } finally {
            // Restores the default zone, which is global to the JVM and would otherwise leak into
            // other tests.
            TimeZone.setDefault(before);
        }
    }
}
