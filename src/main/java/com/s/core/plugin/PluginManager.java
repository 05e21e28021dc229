/*
 * Lazily creates one shared manager that owns the plugin list. init rebuilds the list with the
 * platform and share plugins and passes each the activity. get returns the first plugin that is an
 * instance of a type, for callers such as SYSDKPlatform, and getPlugins returns the same list
 * object that lifecycle forwarding loops over.
 */
package com.s.core.plugin;

import android.app.Activity;

import com.s.plugin.platform.SPlatformWrapper;
import com.s.plugin.share.SPluginShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates and inits the plugins that the app holds.
 */
public final class PluginManager {
    private static PluginManager instance;

    public static PluginManager instance() {
        if (instance == null) {
            instance = new PluginManager();
        }
        return instance;
    }

    private final List<PluginBase> plugins = new ArrayList<PluginBase>();

    public void init(Activity activity) {
        // Clearing the list first means a second init replaces the plugins instead of adding
        // duplicates.
        plugins.clear();
        plugins.add(new SPlatformWrapper());
        plugins.add(new SPluginShare());
        for (PluginBase plugin : plugins) {
            plugin.init(activity);
        }
    }

    public List<PluginBase> getPlugins() {
        return plugins;
    }

    public Object get(Class<?> type) {
        for (PluginBase plugin : plugins) {
            if (type.isInstance(plugin)) {
                return plugin;
            }
        }
        return null;
    }
}
