/*
 * Wraps the cloud push SDK behind a single shared instance. init, called from the application,
 * registers with the app key and secret and passes a PushInitCallback that holds this instance.
 * Most other methods check mInitialized and throw NullPointerException while it is false. Channel
 * checks, channel on/off, and account, tag, alias and phone binding each forward to
 * CloudPushService with a callback object built around this instance. Results reach the app
 * through mPushInterface, set by the five-argument init or setPushCallback. registerPushChannel is
 * static and works without init.
 */
package com.cyvonex.appengine.vkpush;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;

import app.engine.push.PushBindAccountCallback;
import app.engine.push.PushUnbindAccountCallback;
import app.engine.push.PushBindTagCallback;
import app.engine.push.PushUnbindTagCallback;
import app.engine.push.PushGetTagsCallback;
import app.engine.push.PushInitCallback;
import app.engine.push.PushAddAliasCallback;
import app.engine.push.PushRemoveAliasCallback;
import app.engine.push.PushGetAliasesCallback;
import app.engine.push.PushBindPhoneCallback;
import app.engine.push.PushUnbindPhoneCallback;
import app.engine.push.PushStateCallback;
import app.engine.push.PushOpenCallback;
import app.engine.push.PushCloseCallback;

@Keep
public class VKAEPush {
    /**
     * Lazily created by getInstance. The field is volatile so other threads see a fully
     * constructed instance once it is published.
     */
    public static volatile VKAEPush instance;
    /**
     * 设备推送初始化情况
     */
    public boolean mInitialized;
    /**
     * 回调
     */
    public VKAEPushInterface mPushInterface;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static VKAEPush getInstance() {
        if (instance == null) {
            synchronized (VKAEPush.class) {
                if (instance == null) {
                    instance = new VKAEPush();
                }
            }
        }
        return instance;
    }

    /**
     * inappPush接口，Oreo版本后使用
     * @param context context
     * @param channelId 通道的ID
     * @param channelName 通道的名字
     * @param description 通道的描述
     * @param importance 通知消息的重要程度
     * @param lights 是否使用闪光灯
     * @param vibrate 是否震动
     */
    public static void registerPushChannel(Context context, String channelId, String channelName, String description, int importance, boolean lights, boolean vibrate) {
        // Notification channels exist only from API 26, so on older devices this method does
        // nothing. Android keeps most settings of an existing channel id, so changing lights or
        // vibration later needs a new id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificatonManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(description);
            // 开启指示灯
            notificationChannel.enableLights(lights);
            // The colour is always red. It only shows when lights is true.
            notificationChannel.setLightColor(Color.RED);
            // 开启震动
            notificationChannel.enableVibration(vibrate);
            // Per the Android API, the array alternates off and on durations in milliseconds,
            // starting with a delay. It only takes effect when vibrate is true.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // 注册到系统
            notificatonManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 初始化, 在application中调用
     * @param context context
     * @param appKey   应用AppKey
     * @param appSecret 应用AppSecret
     */
    public void init(Application context, String appKey, String appSecret) {
        //初始化SDK
        PushServiceFactory.init(context);
        // Registration is asynchronous. Its outcome goes to PushInitCallback, which receives this
        // instance.
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(context, appKey, appSecret, new PushInitCallback(this));
    }

    /**
     * 初始化, 在application中调用
     * @param context context
     * @param appKey  应用AppKey
     * @param appSecret 应用AppSecret
     * @param pushInterface 回调
     * @param logLevel 日志级别
     */
    public void init(Application context, String appKey, String appSecret, VKAEPushInterface pushInterface, int logLevel) {
        // The three-argument init runs first so the SDK is set up before getCloudPushService and
        // setLogLevel are used here.
        init(context, appKey, appSecret);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        this.mPushInterface = pushInterface;
        //设置SDK日志级别
        pushService.setLogLevel(logLevel);
    }

    /**
     * 华为通道注册
     * @param context context
     */
    public void registerHwPush(Application context) {
        // This guard appears in most methods below. A call made before mInitialized is true throws
        // NullPointerException("PushSDK not init") instead of doing nothing.
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        // The vendor registration methods below only forward context and credentials. They rely on
        // the main SDK already being initialized, which the guard enforces.
        HuaWeiRegister.register(context);
    }

    /**
     * 魅族通道注册
     * @param context context
     * @param appId 魅族appId
     * @param appKey 魅族appKey
     */
    public void registerMeizuPush(Application context, String appId, String appKey) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        MeizuRegister.register(context, appId, appKey);
    }

    /**
     * 小米通道注册
     * @param context context
     * @param appId 小米appId
     * @param appKey 小米appKey
     */
    public void registerMiPush(Application context, String appId, String appKey) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        MiPushRegister.register(context, appId, appKey);
    }

    /**
     * oppo通道注册
     * @param context context
     * @param appKey OPPOappKey
     * @param appSecret OPPOappSecret
     */
    public void registerOppo(Application context, String appKey, String appSecret) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        OppoRegister.register(context, appKey, appSecret);
    }

    /**
     * vivo通道注册
     * @param context context
     */
    public void registerVivoPush(Application context) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        VivoRegister.register(context);
    }

    /**
     * 检查通道状态
     */
    public void checkPushChannel() {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The channel status comes back asynchronously to PushStateCallback, not as a return
        // value.
        pushService.checkPushChannelStatus(new PushStateCallback(this));
    }

    /**
     * 开启或关闭推送通道
     * @param turnOn 开启或者关闭
     */
    public void turnPushChannel(boolean turnOn) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // turnOn picks the SDK call and its matching callback. true opens the channel with
        // PushOpenCallback, and false closes it with PushCloseCallback.
        if (turnOn) {
            pushService.turnOnPushChannel(new PushOpenCallback(this));
        } else {
            pushService.turnOffPushChannel(new PushCloseCallback(this));
        }

    }

    /**
     * set the receiver service
     * @param service service
     */
    public void setPushIntentService(Class service) {
        // This method has no mInitialized guard, unlike the binding methods, and passes the class
        // straight to the SDK.
        PushServiceFactory.getCloudPushService().setPushIntentService(service);
    }

    /**
     * 绑定账号
     * @param account account
     */
    public void bindAccount(String account) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The result of binding is reported asynchronously to PushBindAccountCallback.
        pushService.bindAccount(account, new PushBindAccountCallback(this));
    }

    /**
     * 移除绑定账号
     */
    public void unbindAccount() {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindAccount(new PushUnbindAccountCallback(this));
    }

    /**
     * 绑定标签
     * @param target target
     * @param tags   tags
     * @param alias  alias
     */
    public void bindTag(int target, String[] tags, String alias) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // target, tags and alias are passed through unchanged. The outcome goes to
        // PushBindTagCallback.
        pushService.bindTag(target, tags, alias, new PushBindTagCallback(this));
    }

    /**
     * 移除绑定标签
     * @param target  target
     * @param tags    tags
     * @param alias   alias
     * @param callback callback
     */
    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // This is the only method that accepts a caller's callback. A non-null one replaces the
        // default, and null falls back to PushUnbindTagCallback.
        pushService.unbindTag(target, tags, alias, callback != null ? callback : new PushUnbindTagCallback(this));
    }

    /**
     * 获取标签
     * @param deviceType deviceType
     */
    public void getTags(int deviceType) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The tag list arrives asynchronously in PushGetTagsCallback rather than being returned.
        pushService.listTags(deviceType, new PushGetTagsCallback(this));
    }

    /**
     * 绑定手机号
     * @param phoneNumber phoneNumber
     */
    public void bindPhoneNumber(String phoneNumber) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindPhoneNumber(phoneNumber, new PushBindPhoneCallback(this));
    }

    /**
     * 移除绑定手机号
     */
    public void unbindPhoneNumber() {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.unbindPhoneNumber(new PushUnbindPhoneCallback(this));
    }

    /**
     * 添加别名
     * @param alias alias
     */
    public void addAlias(String alias) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.addAlias(alias, new PushAddAliasCallback(this));
    }

    /**
     * 移除别名
     * @param alias alias
     */
    public void removeAlias(String alias) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.removeAlias(alias, new PushRemoveAliasCallback(this));
    }

    /**
     * 查询别名列表
     */
    public void getAliases() {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The alias list is delivered asynchronously to PushGetAliasesCallback.
        pushService.listAliases(new PushGetAliasesCallback(this));
    }

    /**
     * 删除所有通知
     */
    public void clearNotifications() {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        // This goes straight to the SDK without a result callback.
        PushServiceFactory.getCloudPushService().clearNotifications();
    }

    /**
     * 获取回调
     * @return VKAEPushInterface
     */
    public VKAEPushInterface getPushInterface() {
        // Returns null until the five-argument init or setPushCallback sets it.
        // VKAssistChannelActivity checks for null before calling it.
        return this.mPushInterface;
    }

    /**
     * 设置回调
     * @param pushInterface 回调
     */
    public void setPushCallback(VKAEPushInterface pushInterface) {
        // Replaces any earlier interface. Passing null stops results from reaching the app.
        this.mPushInterface = pushInterface;
    }

    /**
     * 设置SDK日志级别
     * @param logLevel 日志等级
     */
    public void setLogLeave(int logLevel) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Same effect as the log-level step in the five-argument init, but this one requires the
        // guard to pass.
        pushService.setLogLevel(logLevel);
    }

    /**
     * 设置Notification的大图标
     * @param bitmap 必须为Bitmap类型的
     */
    public void setNotificationLargeIcon(Bitmap bitmap) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // The bitmap is handed to the SDK as is.
        pushService.setNotificationLargeIcon(bitmap);
    }

    /**
     * 设置Notification的小图标
     * @param resId 资源id R.drawable.xxx
     */
    public void setNotificationSmallIcon(int resId) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setNotificationSmallIcon(resId);
    }

    /**
     * 设置通知声音文件路径
     * @param soundResFilePath 声音文件路径
     */
    public void setNotificationSoundFilePath(String soundResFilePath) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setNotificationSoundFilePath(soundResFilePath);
    }

    /**
     * 统计点击
     * @param pushMessage 消息对象
     */
    public void clickMessage(CPushMessage pushMessage) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Reports the click on this message to the SDK. dismissMessage below reports a dismissal
        // the same way.
        pushService.clickMessage(pushMessage);
    }

    /**
     * 统计忽略
     * @param pushMessage 消息对象
     */
    public void dismissMessage(CPushMessage pushMessage) {
        if (!mInitialized) {
            throw new NullPointerException("PushSDK not init");
        }
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.dismissMessage(pushMessage);
    }
}
