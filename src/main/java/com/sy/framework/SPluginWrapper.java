/*
 * Static methods, one per activity lifecycle event. Each loops over PluginManager's plugin list in
 * the order that init added the plugins and calls the matching PluginBase hook. Before
 * PluginManager.init runs, the list is empty and every call does nothing.
 */
package com.sy.framework;

import android.content.Intent;

import com.s.core.plugin.PluginBase;
import com.s.core.plugin.PluginManager;

/**
 * 功能：把Activity生命周期转给每个插件
 */
public final class SPluginWrapper {
    public static void onPause() {
        // The list is fetched again on each call, so a re-run of init takes effect at once.
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onPause();
        }
    }

    public static void onResume() {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onResume();
        }
    }

    public static void onStart() {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onStart();
        }
    }

    public static void onStop() {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onStop();
        }
    }

    public static void onRestart() {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onRestart();
        }
    }

    /**
     * Each plugin's onDestroy calls its release, but the list itself is kept, so later calls still
     * reach the same plugins.
     */
    public static void onDestroy() {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (PluginBase plugin : PluginManager.instance().getPlugins()) {
            plugin.onBackPressed();
        }
    }
}
