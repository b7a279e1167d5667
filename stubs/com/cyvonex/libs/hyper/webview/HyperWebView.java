package com.cyvonex.libs.hyper.webview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Param;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import web.hyper.url.UrlRequest;

/**
 * Stand-in for the maker's hyper web bridge: a WebView that runs the page's bridge calls on the
 * registered modules' @JSMethod methods (their @Param values from the call's JSON params, a
 * JSCallback that answers the page through {@code window.hyperBridge.callback(id, data)}), and
 * sends native events to the page through {@code window.hyperBridge.event(module, method, params)}.
 * As a lifecycle observer it pauses and resumes with its screen.
 */
public class HyperWebView extends WebView implements DefaultLifecycleObserver {

    private static final String TAG = "HyperWebView";

    private final Map<String, HyperModule> modules = new HashMap<>();
    private FinishListener finishListener;

    public HyperWebView(Context context) {
        super(context);
        addUserAgentSuffix();
    }

    public HyperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addUserAgentSuffix();
    }

    public HyperWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addUserAgentSuffix();
    }

    private void addUserAgentSuffix() {
        String suffix = HyperEngine.getUserAgentSuffix();
        if (suffix != null) {
            getSettings().setUserAgentString(getSettings().getUserAgentString() + suffix);
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onPause();
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    /** The page asks to close its window. */
    public void finish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, new HashMap<>());
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        UrlRequest request = new UrlRequest(url, headers);
        UrlInterceptor interceptor = HyperEngine.interceptor();
        if (interceptor != null) {
            request = interceptor.process(request);
        }
        if (request != null) {
            super.loadUrl(request.url, request.headers);
        }
    }

    /** Sends an event to the page; its answer, if any, goes to the callback. */
    public void invokeJsMethod(String module, String method, Object params, JSCallback callback) {
        String script = "window.hyperBridge && window.hyperBridge.event(" + JSONObject.quote(module) + ","
                + JSONObject.quote(method) + "," + toJs(params) + ")";
        evaluateJavascript(script, callback == null ? null : callback::invoke);
    }

    /** Runs a bridge call: hyper://module/method?params={...}&callbackId=id. */
    void dispatch(Uri call) {
        String name = call.getHost();
        String method = call.getLastPathSegment();
        String callbackId = call.getQueryParameter("callbackId");
        JSCallback callback = data -> {
            if (callbackId != null) {
                evaluateJavascript("window.hyperBridge && window.hyperBridge.callback("
                        + JSONObject.quote(callbackId) + "," + toJs(data) + ")", null);
            }
        };
        try {
            String query = call.getQueryParameter("params");
            JSONObject params = new JSONObject(query == null ? "{}" : query);
            HyperModule module = module(name);
            for (Method m : module == null ? new Method[0] : module.getClass().getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)) {
                    m.invoke(module, arguments(m, params, callback));
                    return;
                }
            }
            Log.w(TAG, "no bridge method " + name + "/" + method);
        } catch (Exception e) {
            Log.e(TAG, "bridge call " + call + " failed", e);
        }
    }

    private HyperModule module(String name) throws ReflectiveOperationException {
        HyperModule module = modules.get(name);
        Class<? extends HyperModule> type = HyperEngine.module(name);
        if (module == null && type != null) {
            module = type.getDeclaredConstructor().newInstance();
            module.attach(this);
            modules.put(name, module);
        }
        return module;
    }

    private static Object[] arguments(Method method, JSONObject params, JSCallback callback) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String key = null;
            for (Annotation a : annotations[i]) {
                if (a instanceof Param) {
                    key = ((Param) a).value();
                }
            }
            Class<?> type = types[i];
            if (type == JSCallback.class) {
                args[i] = callback;
            } else if (type == int.class) {
                args[i] = params.optInt(key);
            } else if (type == long.class) {
                args[i] = params.optLong(key);
            } else if (type == double.class) {
                args[i] = params.optDouble(key);
            } else if (type == boolean.class) {
                args[i] = params.optBoolean(key);
            } else if (key != null && params.has(key)) {
                args[i] = String.valueOf(params.opt(key));
            }
        }
        return args;
    }

    /** Data as a JS literal: JSON for maps, lists, JSON values and numbers; other objects as their quoted text. */
    static String toJs(Object data) {
        Object value = JSONObject.wrap(data);
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }

    /** Told when the page closes its window. */
    public interface FinishListener {
        void onFinish();
    }
}
