package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the carrier one-tap number auth SDK (not served): one shared helper that keeps its
 * listeners and the auth page configs it is given, and shows no auth page. Whether the one-tap
 * environment is available is set with {@link #setEnvironmentAvailable(boolean)} (default true).
 * checkEnvAvailable() answers with it; getLoginToken posts to the main thread, to the auth listener
 * set at that time, either onTokenSuccess with {"code":"600000","token":"onetap-N"} or, when the
 * environment is unavailable, onTokenFailed with {"code":"600011"}.
 */
public class PhoneNumberAuthHelper {

    private static final String CODE_TOKEN_SUCCESS = "600000";
    private static final String CODE_ENV_UNAVAILABLE = "600011";

    private static final AtomicInteger tokenCounter = new AtomicInteger();
    private static volatile boolean environmentAvailable = true;
    private static PhoneNumberAuthHelper instance;

    private volatile TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig authUIConfig;
    private final Map<String, AuthRegisterViewConfig> registerViewConfigs = new LinkedHashMap<>();
    private final List<AuthRegisterXmlConfig> registerXmlConfigs = new ArrayList<>();
    private boolean loggerEnabled;
    private String authSDKInfo;

    private PhoneNumberAuthHelper() {
    }

    /** Returns the shared helper, now reporting to {@code listener}. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    /** The stand-in's switch: whether the environment check and the token request succeed. */
    public static void setEnvironmentAvailable(boolean available) {
        environmentAvailable = available;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnabled = enable;
    }

    public void setAuthSDKInfo(String info) {
        authSDKInfo = info;
    }

    public boolean checkEnvAvailable() {
        return environmentAvailable;
    }

    /**
     * The timeout is ignored and no auth page opens; the real SDK shows its one-tap page and
     * reports the token only after the user agrees there.
     */
    public void getLoginToken(Context context, int timeoutMillis) {
        final boolean available = environmentAvailable;
        final String ret = available
                ? result(CODE_TOKEN_SUCCESS, "onetap-" + tokenCounter.incrementAndGet())
                : result(CODE_ENV_UNAVAILABLE, null);
        new Handler(Looper.getMainLooper()).post(() -> {
            TokenResultListener listener = authListener;
            if (listener == null) {
                return;
            }
            if (available) {
                listener.onTokenSuccess(ret);
            } else {
                listener.onTokenFailed(ret);
            }
        });
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        registerViewConfigs.put(viewId, config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViewConfigs.clear();
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        registerXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        registerXmlConfigs.clear();
    }

    public void hideLoginLoading() {
    }

    /**
     * This does nothing here, while in the real SDK it closes the auth page that this stub never
     * opens.
     */
    public void quitLoginPage() {
    }

    private static String result(String code, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (token != null) {
                json.put("token", token);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
