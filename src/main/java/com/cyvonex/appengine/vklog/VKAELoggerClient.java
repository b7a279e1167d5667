/*
 * A single shared holder for the logger's config and its destination list. init replaces both, and
 * VKAELogger reads the list on every entry.
 */
package com.cyvonex.appengine.vklog;

import com.cyvonex.appengine.vkconfig.ConfigBean;
import com.cyvonex.appengine.vklog.base.ILog;

import java.util.ArrayList;
import java.util.List;

/**
 * The logger's configuration (the app's ConfigBean) and its registered destinations.
 */
public class VKAELoggerClient {

    private static final VKAELoggerClient INSTANCE = new VKAELoggerClient();

    /**
     * An empty ConfigBean until init runs, so getCommonConfig is not null before start-up.
     */
    private ConfigBean commonConfig = new ConfigBean();
    private final List<ILog> logs = new ArrayList<>();

    public static VKAELoggerClient getInstance() {
        return INSTANCE;
    }

    public void init(ConfigBean config, ILog... destinations) {
        commonConfig = config;
        // Clearing first means a second init replaces the destinations instead of adding
        // duplicates.
        logs.clear();
        for (ILog log : destinations) {
            logs.add(log);
        }
    }

    public ConfigBean getCommonConfig() {
        return commonConfig;
    }

    public List<ILog> getLogs() {
        // Returns the live list, not a copy.
        return logs;
    }
}
