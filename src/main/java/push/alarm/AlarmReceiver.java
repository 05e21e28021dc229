/*
 * Handles the alarm broadcasts scheduled by AlarmSender. It posts a notification unless the
 * alarm's repeat cycle is exclude_week and today's weekday appears in the alarm's excluded list.
 */
package push.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能：按时提醒静态广播接收者<br>
 * 类名称：AlarmReceiver
 * 
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Notifying is the default. Only a matched excluded weekday turns it off.
		boolean has_alarm = true;
		//通过星期来排除
		if(AlarmSender.repeat_cycle_value_exclude_week.equals( intent.getStringExtra(AlarmSender.IntentRepeatCycleKey))){
			String excludeWeekJsonArray = intent.getStringExtra(AlarmSender.IntentExcludeWeekKey);
			if(excludeWeekJsonArray != null){
				Calendar cal = Calendar.getInstance();
				cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), taken in GMT+8. For example,
				// an excluded list of [1,7] skips Saturdays and Sundays.
				int curse_week_day = cal.get(Calendar.DAY_OF_WEEK);
				JSONArray json_array;
				try {
					json_array = new JSONArray(excludeWeekJsonArray);
					for(int i = 0;i< json_array.length();i++){
						// Both sides are turned into strings, which gives the same result as
						// comparing the two ints.
						if (String.valueOf(json_array.getInt(i)).equals(String.valueOf(curse_week_day))){
							has_alarm = false;
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// If the JSON is malformed or holds a non-integer entry, the notification is
					// shown anyway.
					has_alarm = true;
				}
			}
		}
		
		if(has_alarm){
			String content =intent.getStringExtra(AlarmSender.IntentContextKey);
			// When the broadcast carries no text, a fixed default message is used.
			if(content == null){
				content = "圣斗士II 邀请你一起守护雅典娜！";
			}
			AlarmNotification.show(context, content);
		}
	}
}
