// Stand-in for the analytics service's client (not shipped here): it logs the event id.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    /**
     * Unlike Umeng's client, no event is recorded or sent.
     */
    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "onEvent " + eventId);
    }
}
