/*
 * Holds process-wide network settings in static fields: the base domain, the common request
 * parameter map, and the interceptor classes BaseHttpServer instantiates for new clients.
 * initNetWork stores the application in ApplicationHelper only if none is set yet, and enables
 * Stetho when asked. The getter and addCommonParams rebuild the map from a no-argument
 * BaseCommonParams whenever it is null or empty. setCommonParams replaces the whole map, so
 * entries added before it runs are lost.
 */
package com.cyvonex.appengine.network.config;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.cyvonex.appengine.network.MapUtils;
import com.cyvonex.appengine.network.base.BaseCommonParams;
import com.cyvonex.appengine.utils.ApplicationHelper;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * 配置
 */
public class NetConfig {
    public static String sDomain = "";
    public static Map<String, String> sCommonParams;
    public static List<Class<? extends Interceptor>> sInterceptors;//自定拦截器，

    public static void initNetWork(Application application, boolean enableStetho) {
        if (application != null && ApplicationHelper.getAppContext() == null) {
            ApplicationHelper.setAppContext(application);
        }
        if (application != null && enableStetho) {
            //"chrome://inspect/#devices"
            Stetho.initializeWithDefaults(application);
        }

    }

    public static void setDomain(String domain) {
        sDomain = domain;
    }

    public static String getDomain() {
        return sDomain;
    }


    /**
     * A null argument leaves the current map unchanged.
     */
    public static void setCommonParams(BaseCommonParams commonParams) {
        if (commonParams != null) {
            sCommonParams = MapUtils.getMapParams(commonParams);
        }
    }

    public static Map<String, String> getCommonParams() {
        if (sCommonParams == null || sCommonParams.size() == 0) {
            sCommonParams = MapUtils.getMapParams(new BaseCommonParams());
        }
        return sCommonParams;
    }

    /**
     * Entries in params overwrite existing keys of the same name.
     */
    public static void addCommonParams(Map<String, String> params) {
        if (sCommonParams == null || sCommonParams.size() == 0) {
            sCommonParams = MapUtils.getMapParams(new BaseCommonParams());
        }
        sCommonParams.putAll(params);
    }

    /**
     * The list is stored as given. It only affects clients built later, because BaseHttpServer
     * caches clients per URL.
     */
    public static void setCommonInterceptor(List<Class<? extends Interceptor>> interceptors) {
        sInterceptors = interceptors;
    }

    public static List<Class<? extends Interceptor>> getInterceptors() {
        return sInterceptors;
    }
}
