/*
 * Schedules daily repeating broadcasts to AlarmReceiver from a JSON config, one alarm per
 * configured time. Each alarm gets a request code from 1 to n. The codes are held in a static
 * list, and the highest one is also saved in SharedPreferences. Because of this, cancel can
 * rebuild the matching PendingIntents even in a later process, after the static list has been
 * lost.
 */
package push.alarm;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：按时提醒发送者<br>
 * 类名称：AlarmSender<br>
 * 
 */
@SuppressLint("SimpleDateFormat")
public class AlarmSender {

	/** 一天的毫秒数 */
	public final static long PER_DAY_TIME = 86400000;

	/* Action*/
	static final String ACTION_ALARM = "push.alarm";


	/** 通过BroadCast发送的Key值 ：请求提示文字 */
	public final static String IntentContextKey = "Key_AlarmContext";
	/** 通过BroadCast发送的Key值：重复类型 */
	public final static String IntentRepeatCycleKey = "Key_RepeatCycle";
	/** 通过BroadCast发送的Key值 ：每星期中排除的星期几 {1,2,3,4,5,6,7}*/
	public final static String IntentExcludeWeekKey = "Key_ExcludeWeek";
	/** 通过BroadCast发送的Key值：请求编号 */
	public final static String IntentExtKey = "Key_AlarmRequestCode";
	
	/**
	 * When repeat_cycle equals this value, the receiver checks the alarm's excluded weekdays.
	 */
	public final static String  repeat_cycle_value_exclude_week = "exclude_week";
	
	
	/**
	 * Holds the codes issued in this process. Because send always uses size+1, the list stays 1,
	 * 2, 3, … with no gaps.
	 */
	static ArrayList<Integer>  requestCodeList = new ArrayList<Integer>();
	

	/**
	 * 取消广播
	 * <br>
	 * 
	 * @param context
	 */
	public final static void cancel(Context context) {
		if (context != null) {

			PendingIntent intent = null;
			int requestCode = 0;
			// Alarms outlive the process, so the codes set by an earlier one are read back.
			int count = context.getSharedPreferences(ACTION_ALARM, Context.MODE_PRIVATE).getInt(IntentExtKey, 0);
			// Extends the list up to the saved highest code. For example, with an empty list and a
			// saved count of 3, it adds 1, 2 and 3 so that all three alarms get cancelled.
			for (int i = requestCodeList.size() + 1; i <= count; i++) {
				requestCodeList.add(i);
			}
			for (int i = 0; i < requestCodeList.size(); i++) {
				requestCode = requestCodeList.get(i);
				// A PendingIntent matches on action, component and request code, not on extras, so
				// a bare intent with the same code cancels the scheduled alarm.
				intent = createIntent(context,requestCode,null, null,null);
				AlarmManager manager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				manager.cancel(intent);
			}

			// The saved count is left unchanged. The next send starts again at code 1 and
			// overwrites it.
			requestCodeList.clear();
		}
	}

	/**
	 * 设置时要发送的Intent<br>
	 * 
	 * @param context
	 * @param requestCode 需要请求编号来再取消的时候取消对应的Intent
	 * @return
	 */
	private final static PendingIntent createIntent(Context context,
			int requestCode,String   context_txt,String repeat_cycle_value,String excludeWeek) {

		Intent intent = new Intent(context,
				AlarmReceiver.class);

		// Optional extras are added only when non-empty, so the receiver sees null and falls back
		// to its own defaults.
		if (context_txt != null && !context_txt.isEmpty()) {
			intent.putExtra(IntentContextKey, context_txt);
		}

		if (repeat_cycle_value != null && !repeat_cycle_value.isEmpty()){
			intent.putExtra(IntentRepeatCycleKey, repeat_cycle_value);
		}
		if(excludeWeek != null && !excludeWeek.isEmpty()){
			intent.putExtra(IntentExcludeWeekKey, excludeWeek);
		}

		intent.putExtra(IntentExtKey, String.valueOf(requestCode));

		intent.setAction(ACTION_ALARM);
		// A distinct request code per alarm keeps each one a separate PendingIntent.
		// FLAG_UPDATE_CURRENT replaces the extras when a code is reused.
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	
	/**
	 * Converts an "HH:mm" string into the epoch milliseconds of its next occurrence. The current
	 * date is formatted and parsed back to drop the time of day. The parsed hour and minute are
	 * then set on a GMT+8 calendar, with seconds and milliseconds zeroed. If timeStr fails to
	 * parse, the calendar keeps the day's start, which is past, so the result moves one day ahead.
	 */
	public final static long getNextAlarmTime(String timeStr){
		
		long curseTime = System.currentTimeMillis();
		long alarmTime = 0;
		
		Calendar cal = Calendar.getInstance();
    	cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
    	
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM--dd");
        
        String curseDate = sdf.format(new Date());
    	try {
    		Date curseDay = sdf.parse(curseDate);
    		cal.setTimeInMillis(curseDay.getTime());
    		
    		sdf.applyPattern("HH:mm");
    		Date date = sdf.parse(timeStr);
    		int hour = date.getHours();
    		int minute =  date.getMinutes();
    		cal.set(Calendar.HOUR_OF_DAY, hour);
    		cal.set(Calendar.MINUTE, minute);
    		cal.set(Calendar.SECOND, 0);
    		cal.set(Calendar.MILLISECOND, 0);
    		
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	alarmTime  = cal.getTimeInMillis();
    	
    	// A time already passed today moves to tomorrow. For example, at 20:00 the time "19:30"
    	// gives tomorrow at 19:30, while "21:00" stays today.
    	if(alarmTime < curseTime){
    		alarmTime += PER_DAY_TIME;
    	}
    	return alarmTime;
	}
	
	/**
	 * 发送Notify初始化<br>
	 * 
	 */
	public final static void init(Context context,String content) {
		// Expects an array of objects. Each object has open, context, repeat_cycle, an optional
		// exclude_week array and a time array. For example,
		// {"open":1,"context":"hi","repeat_cycle":"exclude_week","exclude_week":[1,7],"time":["12:00","20:00"]}
		// schedules two alarms.
		if((content != null) && (!content.isEmpty())){
			
			try {
				JSONArray jarray = new JSONArray(content);
				int len = jarray.length();
				for (int i = 0; i < len; i++) {
					JSONObject dayNotify = (JSONObject) jarray.get(i);
					if (dayNotify != null&&dayNotify.has("open") && dayNotify.getInt("open") == 1) {
						// A missing context or repeat_cycle key throws JSONException. That stops
						// all later entries, but alarms already sent stay scheduled.
						String notifyText = dayNotify.getString("context");
						String repeat_cycle = dayNotify.getString("repeat_cycle");
						
						if(notifyText != null && repeat_cycle != null ){
							if(!notifyText.isEmpty() && !repeat_cycle.isEmpty()){
								String excludeWeek = null;
								if(repeat_cycle_value_exclude_week.equals(repeat_cycle)){
									if(dayNotify.has("exclude_week")){
										// The excluded weekdays travel to the receiver as JSON
										// text, and it parses them back.
										excludeWeek = dayNotify.getJSONArray("exclude_week").toString();
									}
								}
								JSONArray timeArray = dayNotify.getJSONArray("time");
								int len2 = timeArray.length();
								for (int j = 0; j < len2; j++) {
									String timeNotify = timeArray.getString(j);
									
									if((timeNotify != null )&& (!timeNotify.isEmpty() )){
										long alarmTime = AlarmSender.getNextAlarmTime(timeNotify);
										// Earlier alarms are not cancelled here; callers cancel
										// first when replacing a schedule.
										send(context,alarmTime,notifyText,repeat_cycle,excludeWeek);
									}
								}
							}
						}
						
						
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Log.i("james","error: JSONException");
			}
		}
	}
	
	/**
	 * 发送Notify<br>
	 * 
	 * @param context
	 * @param alarmTime
	 *            单次提醒的时间
	 */
	public final static void send(Context context, long alarmTime,String txt,String repeat_cycle,String excludeWeekJsonArray) {

		if (context != null) {
			// The code is saved with a synchronous commit before the alarm is set. That way the
			// saved count covers every alarm that may exist, even if the process dies right after.
			int requestCode = requestCodeList.size() + 1;
			requestCodeList.add(requestCode);
			context.getSharedPreferences(ACTION_ALARM, Context.MODE_PRIVATE).edit().putInt(IntentExtKey, requestCode).commit();
			PendingIntent pending = createIntent(context,requestCode,txt,repeat_cycle,excludeWeekJsonArray);
			AlarmManager manager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
		    // RTC does not wake the device. The broadcast repeats every PER_DAY_TIME from the
		    // first time.
		    manager.setRepeating(AlarmManager.RTC,alarmTime
		    		,PER_DAY_TIME, pending);
		}
	}
	

}
