package com.cyvonex.libs.hyper;

import android.app.Application;

import com.cyvonex.libs.hyper.webview.Guard;
import com.cyvonex.libs.hyper.webview.UrlInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's hyper web bridge: keeps the registered modules by their @Module name,
 * the Guard that vets navigations, the UrlInterceptor that may rewrite loads, and the user agent
 * suffix of new web views. Its methods keep the library's shrunk names.
 */
public final class HyperEngine {

    /** A page calls a module by navigating to {@code hyper://<module>/<method>?params=<json>&callbackId=<id>}. */
    public static final String BRIDGE_SCHEME = "hyper";

    private static final Map<String, Class<? extends HyperModule>> modules = new HashMap<>();
    private static Application application;
    private static boolean debug;
    private static Guard guard;
    private static UrlInterceptor interceptor;
    private static String userAgentSuffix;

    private HyperEngine() {
    }

    /** Starts the engine. */
    public static void a(Application app, boolean debugMode) {
        application = app;
        debug = debugMode;
    }

    public static void a(Guard urlGuard) {
        guard = urlGuard;
    }

    public static void a(UrlInterceptor urlInterceptor) {
        interceptor = urlInterceptor;
    }

    /** Registers a module under its @Module name. */
    public static void a(Class<? extends HyperModule> module) {
        modules.put(module.getAnnotation(Module.class).name(), module);
    }

    public static void setUserAgentSuffix(String suffix) {
        userAgentSuffix = suffix;
    }

    public static String getUserAgentSuffix() {
        return userAgentSuffix;
    }

    public static Class<? extends HyperModule> module(String name) {
        return modules.get(name);
    }

    public static Guard guard() {
        return guard;
    }

    public static UrlInterceptor interceptor() {
        return interceptor;
    }
}
