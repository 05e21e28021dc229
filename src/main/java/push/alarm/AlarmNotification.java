/*
 * Builds, posts and removes one status-bar notification that reopens the app's main activity.
 * Every notification shares one id, so a new one replaces the previous one and cancel removes it.
 * create sets sound, a green LED and auto-cancel, and attaches a PendingIntent that createIntent
 * points at AppActivity.
 */
package push.alarm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.sfsy.sdsmvfsb.cyqq.R;

import org.cocos2dx.lua.AppActivity;

/**
 * 功能：本地Notify<br>
 * 类名称：AlarmNotification
 * 
 */
@SuppressLint("NewApi")
public class AlarmNotification {
	
	/** 消息 */
	private final static int ALARM_NOFITY_ID = 1;

	/**
	 * 取消所有通知
	 * <br>
	 *
	 * @param context
	 */
	public final static void cancel(Context context) {
		// A null context makes cancel a no-op rather than an error.
		if (context != null) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(ALARM_NOFITY_ID);
		}
	}

	/**
	 * 创建拉起APP通知提醒<br>
	 *
	 *  
	 * @param context
	 * @param notifyContext
	 *            通知内容
	 * @return
	 */
	private final static Notification create(Context context,
			String notifyContext) {
		// 创建一个Notifcation
        CharSequence appName = context.getString(R.string.app_name);
		
		Notification notify=null;
		notify=new Notification(R.drawable.ic_launcher, appName,System.currentTimeMillis());
		// Auto-cancel removes the notification once the user taps it.
		notify.flags = Notification.FLAG_AUTO_CANCEL|Notification.FLAG_SHOW_LIGHTS;
		notify.defaults = Notification.DEFAULT_SOUND|Notification.DEFAULT_LIGHTS;//声音和指示灯
		notify.ledARGB = Color.GREEN;//指示灯颜色
		// The LED stays lit for 5000 ms.
		notify.ledOnMS = 5000;//亮的时间
		notify.flags |= Notification.FLAG_SHOW_LIGHTS;// 显示指示灯
		// The title is the app name, the body is the given text, and tapping fires the launch
		// PendingIntent.
		notify.setLatestEventInfo(context, appName, notifyContext, createPendingIntent(context));
		return notify;
	}
	
	/**
	 * 创建拉起APP意图<br>
	 *
	 *  
	 * @param context
	 * @return
	 */
	private final static Intent createIntent(Context context) {
		ComponentName comp = new ComponentName(context.getPackageName(),
				AppActivity.class.getName());
		// Built like a launcher tap, so an already running task is brought to the front instead of
		// a second copy being started.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(comp);
		// NEW_TASK is needed because the activity is started from outside an activity context,
		// such as a broadcast receiver.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * 创建自身的PendingIntent<br>
	 *
	 *  
	 * @param context
	 * @return
	 */
	private final static PendingIntent createPendingIntent(Context context) {
		// Request code 0 with no flags makes every call resolve to the same PendingIntent.
		return PendingIntent.getActivity(context, 0, createIntent(context), 0);
	}	
	
	/**
	 * 显示APP拉起通知提醒<br>
	 *
	 *  
	 * @param context
	 */
	public final static  void show(Context context,String notifyContext) {
		if (context != null) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notify = create(context,notifyContext);
			// The earlier notification with the shared id is removed first, so the new one is
			// posted fresh instead of updating it.
			manager.cancel(ALARM_NOFITY_ID);
			manager.notify(ALARM_NOFITY_ID, notify);
		}
	}
}
