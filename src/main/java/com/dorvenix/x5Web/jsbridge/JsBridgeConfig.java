/*
 * Process-wide settings singleton, filled through chained setters and read by each new JsBridge.
 * Because the set is a LinkedHashSet, modules keep their registration order and duplicates are
 * ignored. The protocol stays null until setProtocol runs.
 */
package com.dorvenix.x5Web.jsbridge;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * The bridge's settings, set once by MainApp: the prompt protocol and the modules the page can call.
 */
public class JsBridgeConfig {
    private static final JsBridgeConfig setting = new JsBridgeConfig();
    private String protocol;
    private final Collection<Class<?>> defaultModules = new LinkedHashSet<>();
    private boolean debug;

    public static JsBridgeConfig getSetting() {
        return setting;
    }

    public JsBridgeConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public JsBridgeConfig registerDefaultModule(Class<?>... modules) {
        defaultModules.addAll(Arrays.asList(modules));
        return this;
    }

    public JsBridgeConfig debugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public Collection<Class<?>> getDefaultModules() {
        // Returns the live set, so changes made through it are seen by bridges built later.
        return defaultModules;
    }

    public boolean isDebug() {
        return debug;
    }
}
