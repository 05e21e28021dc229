/*
 * Game activity whose lifecycle callbacks run Cocos2dxActivity's own handling and then forward the
 * same event and arguments to SDKManager. onDestroy is the exception: it lets the SDK clean up
 * first.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import push.Helper;
import sdk.SDKManager;

/**
 * The game's launcher activity: starts reminders and the SDK, and hands its lifecycle to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both calls run after super.onCreate, so the Cocos2d-x activity is set up first; Helper
        // receives this activity, while initSDK takes no argument.
        Helper.init(this);
        SDKManager.initSDK();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.onRestart();
    }

    @Override
    protected void onDestroy() {
        // SDKManager.onDestroy runs before super.onDestroy, the reverse of the other callbacks, so
        // SDK code still sees the activity before it is torn down.
        SDKManager.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed may already finish the activity before the SDK hears of the back
        // press.
        super.onBackPressed();
        SDKManager.onBackPressed();
    }
}
