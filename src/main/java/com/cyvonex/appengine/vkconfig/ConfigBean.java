/*
 * Holds the app's settings as read-only values. No code here assigns the private fields, so they
 * stay null or 0 unless filled by reflection, and a key missing from the settings leaves its
 * default. @Keep stops shrinking from renaming or dropping the fields.
 */
package com.cyvonex.appengine.vkconfig;

import androidx.annotation.Keep;

/**
 * The app's settings, parsed from the settings file (assets/app_config.json) by AppConfig.
 */
@Keep
public class ConfigBean {
    private String app;
    private String appId;
    private String baseUrl;
    private String saUrl;
    private String saPrefix;
    private int sensorLogLevel;
    private String pushAppKey;
    private String pushAppSecret;
    private int pushLogLevel;

    public String getApp() {
        return app;
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSaUrl() {
        return saUrl;
    }

    public String getSaPrefix() {
        return saPrefix;
    }

    public int getSensorLogLevel() {
        return sensorLogLevel;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    public String getPushAppSecret() {
        return pushAppSecret;
    }

    public int getPushLogLevel() {
        return pushLogLevel;
    }
}
