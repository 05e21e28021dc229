/*
 * Base class for plugins: init keeps the activity that getActivity returns, and the lifecycle
 * methods are empty hooks that a subclass overrides.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of every plugin: keeps the game's activity and receives its lifecycle.
 */
public abstract class PluginBase {
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    protected void release() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /**
     * onDestroy is the one hook here with a body: it calls release, so a subclass frees its
     * resources in release and still gets that call on destroy.
     */
    public void onDestroy() {
        release();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }
}
