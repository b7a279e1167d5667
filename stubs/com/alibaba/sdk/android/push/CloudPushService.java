package com.alibaba.sdk.android.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push SDK's service (the SDK is not served). register gives the app a device id,
 * kept in its preferences as the SDK keeps it; the account, alias, tag and phone bindings and the
 * channel switch are kept on the device. Every call answers through its CommonCallback on the main
 * thread, later, as the SDK does: the device id or the list asked for on success, a code and a
 * message on failure. Nothing leaves the device, and it draws no notifications of its own.
 */
public class CloudPushService {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> aliases = new LinkedHashSet<>();
    private final Map<Integer, Set<String>> tags = new HashMap<>();
    private String deviceId;
    private String account;
    private String phoneNumber;
    private boolean channelOn = true;

    public CloudPushService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            fail(callback, "appKey or appSecret is empty");
            return;
        }
        SharedPreferences prefs = this.context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", deviceId).apply();
        }
        answer(callback, deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (accepted(callback, account)) {
            this.account = account;
            answer(callback, deviceId);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        if (accepted(callback, account)) {
            account = null;
            answer(callback, deviceId);
        }
    }

    public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
        if (accepted(callback, phoneNumber)) {
            this.phoneNumber = phoneNumber;
            answer(callback, deviceId);
        }
    }

    public void unbindPhoneNumber(CommonCallback callback) {
        if (accepted(callback, phoneNumber)) {
            phoneNumber = null;
            answer(callback, deviceId);
        }
    }

    public void addAlias(String alias, CommonCallback callback) {
        if (accepted(callback, alias)) {
            aliases.add(alias);
            answer(callback, deviceId);
        }
    }

    public void removeAlias(String alias, CommonCallback callback) {
        if (accepted(callback, aliases.contains(alias) ? alias : null)) {
            aliases.remove(alias);
            answer(callback, deviceId);
        }
    }

    public void listAliases(CommonCallback callback) {
        if (accepted(callback, deviceId)) {
            answer(callback, TextUtils.join(",", aliases));
        }
    }

    /** Tags are kept by target (device, account or alias). */
    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (accepted(callback, tags == null ? null : TextUtils.join(",", tags))) {
            Collections.addAll(this.tags.computeIfAbsent(target, t -> new LinkedHashSet<>()), tags);
            answer(callback, deviceId);
        }
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (accepted(callback, tags == null ? null : TextUtils.join(",", tags))) {
            this.tags.computeIfAbsent(target, t -> new LinkedHashSet<>()).removeAll(Arrays.asList(tags));
            answer(callback, deviceId);
        }
    }

    public void listTags(int target, CommonCallback callback) {
        if (accepted(callback, deviceId)) {
            answer(callback, TextUtils.join(",", tags.getOrDefault(target, new LinkedHashSet<>())));
        }
    }

    public void turnOnPushChannel(CommonCallback callback) {
        if (accepted(callback, deviceId)) {
            channelOn = true;
            answer(callback, deviceId);
        }
    }

    public void turnOffPushChannel(CommonCallback callback) {
        if (accepted(callback, deviceId)) {
            channelOn = false;
            answer(callback, deviceId);
        }
    }

    /** Answers "on" or "off". */
    public void checkPushChannelStatus(CommonCallback callback) {
        if (accepted(callback, deviceId)) {
            answer(callback, channelOn ? "on" : "off");
        }
    }

    public void clearNotifications() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    // The SDK's own logging, its message service, notification look and statistics: nothing of
    // them is kept by this stand-in.

    public void setLogLevel(int logLevel) {
    }

    public void setPushIntentService(Class service) {
    }

    public void setNotificationLargeIcon(Bitmap bitmap) {
    }

    public void setNotificationSmallIcon(int resId) {
    }

    public void setNotificationSoundFilePath(String path) {
    }

    public void clickMessage(CPushMessage message) {
    }

    public void dismissMessage(CPushMessage message) {
    }

    /** A call is taken once the device is registered and with a value that is not empty. */
    private boolean accepted(CommonCallback callback, String value) {
        if (deviceId == null) {
            fail(callback, "not registered");
            return false;
        }
        if (TextUtils.isEmpty(value)) {
            fail(callback, "empty or not bound");
            return false;
        }
        return true;
    }

    private void answer(CommonCallback callback, String response) {
        main.post(() -> callback.onSuccess(response));
    }

    private void fail(CommonCallback callback, String message) {
        main.post(() -> callback.onFailed("-1", message));
    }
}
