/*
 * Application subclass that calls the log-only MiYuGame.init before the framework's onCreate, and
 * never calls MiYuGame.onCreate.
 */
package com.app.yjy.game;

import android.app.Application;
import android.content.Context;

public class MiYuGameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        MiYuGame.init(this);
        super.onCreate();
    }
}
