/*
 * Keeps the app-wide crash reporting state and drives the crash SDK. init registers a
 * CrashHandlerCallback bound to this instance, which reads userData and callback at crash time.
 * The user id and custom data are sent to the SDK when they are set and are also kept here.
 * setUserData passes the stored context to the SDK, so init should run first.
 */
package crashreport;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.cyvonex.appengine.crashreport.VKCrashCallBack;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CrashReporter {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile CrashReporter instance;

    // 上报用户的id
    public String userId = "00000000";

    // 上报的用户自定义数据
    public Map<String, String> userData = new HashMap<>();

    public Context context;

    // 崩溃上报时的回调，会收到崩溃信息
    public VKCrashCallBack callback;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                // The check is repeated under the lock so that two threads that both saw null
                // can't each create an instance.
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化上报
     */
    public void init(Context context, String appId, boolean isDebug) {
        this.context = context;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setCrashHandleCallback(new CrashHandlerCallback(this));
        CrashReport.initCrashReport(context, appId, isDebug, strategy);
    }

    /**
     * 设置上报的用户id，为空时忽略
     */
    public void setUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        CrashReport.setUserId(userId);
        this.userId = userId;
    }

    /**
     * 设置自定义的回调，在崩溃上报的时候会回调
     */
    public void setCallback(VKCrashCallBack callback) {
        this.callback = callback;
    }

    Map<String, String> getUserData() {
        return userData;
    }

    /**
     * 设置自定义上报数据
     */
    public void setUserData(Map<String, String> data) {
        // A null or empty map is ignored and the previous data is kept. Otherwise the given map
        // itself replaces the stored one, and each entry is also sent to the SDK.
        if (data == null || data.size() <= 0) {
            return;
        }
        this.userData = data;
        Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            String key = next.getKey();
            String value = next.getValue();
            CrashReport.putUserData(context, key, value);
        }
    }

    VKCrashCallBack getCallback() {
        return callback;
    }

    public String getUserId() {
        return this.userId;
    }

    Map<String, String> buildCrashInfo(int crashType, String errorType, String exceptionMessage, String errorStack) {
        Map<String, String> data = new HashMap<>();
        data.put("crashName", errorType);
        data.put("crashMsg", exceptionMessage);
        // The crash type is stored as decimal text, e.g. 2 becomes "2".
        data.put("crashCategory", "" + crashType);
        data.put("crashStack", errorStack);
        return data;
    }
}
