/*
 * Lazily created shared list of listeners: register appends one, and getPlugin returns the first
 * listener that is an instance of the given type, or null.
 */
package com.s.core.registry;

import com.s.core.listener.PluginListenerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners that plugins report their results to.
 */
public final class PluginRegistry {
    private static PluginRegistry instance;

    public static PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    private final List<PluginListenerBase> listeners = new ArrayList<PluginListenerBase>();

    public void register(PluginListenerBase listener) {
        // Nothing prevents the same listener from being added twice; getPlugin still returns the
        // earliest match.
        listeners.add(listener);
    }

    public PluginListenerBase getPlugin(Class<?> type) {
        for (PluginListenerBase listener : listeners) {
            if (type.isInstance(listener)) {
                return listener;
            }
        }
        return null;
    }
}
