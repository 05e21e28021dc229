/*
 * Writes debug messages to Android's log under one fixed tag.
 */
package com.app.yjy.game;

import android.util.Log;

public class LogUtil {
    public static void showLog(String msg) {
        Log.d("MiYuGame", msg);
    }
}
