/*
 * On application start, this sets up networking and installs the default request parameters. It
 * initializes NetConfig with the app and debug flag, builds device and app values from the app,
 * and overlays the product and app id from AppConfig when they are non-empty. The other lifecycle
 * callbacks do nothing.
 */
package com.cyvonex.appengine.network;

import android.app.Application;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.cyvonex.appengine.network.base.BaseCommonParams;
import com.cyvonex.appengine.network.config.NetConfig;
import com.cyvonex.appengine.utils.ApplicationHelper;
import com.cyvonex.appengine.vkconfig.ConfigBean;
import com.cyvonex.medusa.starter.ApplicationLifecycleCallbacks;

import app.engine.config.AppConfig;

public class AENetWorkMedusa implements ApplicationLifecycleCallbacks {
    public AENetWorkMedusa() {
    }

    @Override
    public void onCreate(Application app) {
        ConfigBean config = AppConfig.getConfig();
        NetConfig.initNetWork(app, ApplicationHelper.isDebug());
        BaseCommonParams commonParams = new BaseCommonParams(app);
        // A missing config or an empty value leaves app and aid at their default empty strings.
        if (config != null) {
            if (!TextUtils.isEmpty(config.getApp())) {
                commonParams.setApp(AppConfig.getConfig().getApp());
            }
            if (!TextUtils.isEmpty(config.getAppId())) {
                commonParams.setAid(AppConfig.getConfig().getAppId());
            }
        }

        // Once this map is set and non-empty, NetConfig.getCommonParams returns it instead of
        // building a fallback.
        NetConfig.setCommonParams(commonParams);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
