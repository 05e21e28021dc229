/*
 * Keeps an application Context and, given non-empty alarm content, cancels every earlier alarm and
 * notification before scheduling fresh ones from that content.
 */
package push;

import android.content.Context;

import push.alarm.AlarmNotification;
import push.alarm.AlarmSender;

/**
 * 功能说明：推送Helper
 * 
 * 类名称：Helper
 * 
 */
public class Helper {

    private static Context mainContext;

    private static void cancelAlarmSender()
    {
        AlarmSender.cancel(mainContext);
        AlarmNotification.cancel(mainContext);
    }
    
    public static void init(Context context){
        // Must run before any scheduling: with a null context the cancel and send calls below do
        // nothing.
        mainContext = context;
    }
    
    private static void launchAlarmSender(String content){
        if(content == null ||content.isEmpty()){
            return;
        }
        // Cancelling first makes a new schedule replace the old alarms rather than stack on top of
        // them.
        cancelAlarmSender();
        AlarmSender.init(mainContext, content);
    }
}
