/*
 * Starts every app module in onCreate, in an order the calls depend on. The settings are read from
 * assets and handed to AppConfig first, because the logger, network, push, login and crash setup
 * all read AppConfig.getConfig. The kept session is restored before any login-state observer is
 * added. Those observers then sync web cookies, route screens, and bind crash reports and the
 * classroom recorder to the logged-in parent. The static context and LiveData fields are shared
 * app-wide and live as long as the process.
 */
package com.cyvonex.dinotv;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.appengine.network.AENetWorkMedusa;
import com.cyvonex.appengine.network.config.NetConfig;
import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.appengine.vkconfig.ConfigBean;
import com.cyvonex.appengine.vklog.VKAELoggerClient;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.cyvonex.appengine.vklog.sensor.VKAESensorLog;
import com.cyvonex.appengine.vkpush.VKAEPush;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

import account.session.CachedSession;
import app.account.AppNavigator;
import app.account.LoginStateRouter;
import app.account.WebCookieSync;
import app.flutter.bridge.BridgeEventRegistry;
import app.flutter.bridge.VkfBridgeChannel;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.dinotv.bridge.hybridbridge.OpenMiniProgram;
import com.cyvonex.libs.hyper.HyperEngine;
import web.engine.HybridEngine;
import app.classroom.ClassroomRecorder;
import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import com.cyvonex.dinotv.net.module.ExtraUserInfo;
import crashreport.CrashReporter;
import app.login.listeners.LoginConfigHolder;
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import com.cyvonex.dinotv.net.EnvConfig;
import app.engine.config.AppConfig;
import app.net.AuthTokenInterceptor;
import app.net.IdentityHeaderInterceptor;
import app.push.notice.PushCallbackListener;
import common.util.prefs.PreferenceStore;

/**
 * The application: holds the app context and the app-wide LiveData, and starts the modules.
 */
public class App extends Application {

    /** The settings file shipped with the app. */
    public static final String SETTINGS_FILE = "app_config.json";

    /** A system property that points the server base URL elsewhere than the settings file. */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    /**
     * Set first in onCreate; it is null before the application is created.
     */
    public static Context mContext;

    /**
     * Seeded in onCreate from the stored agreement flag.
     */
    public static MutableLiveData<Boolean> hasAlreadyAgreeProtocol = new MutableLiveData<>();

    /**
     * Every value set here is written to preferences by the observer registered in initFlutter.
     */
    public static MutableLiveData<String> curStudentIdLive = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Taken from the installed app's debuggable flag and passed to every module that has a
        // debug mode.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Must run before any getConfig call below. readSettings throws when the settings cannot
        // be read, and that stops start-up.
        AppConfig.init(this, readSettings(), debug);
        registerActivityLifecycleCallbacks(new ActivityHelper.Callbacks());

        // Entries go to the console and to the sensor log; each entry's dest bits decide which of
        // the two prints it.
        VKAELoggerClient.getInstance().init(AppConfig.getConfig(), new VKAEConsoleLog(), new VKAESensorLog());
        VKAESensorLog.initSensorConfig(this, debug);

        // The base URL here already includes any system-property override applied in readSettings.
        NetConfig.setDomain(AppConfig.getConfig().getBaseUrl());
        // The interceptors are passed as classes, not as instances.
        NetConfig.setCommonInterceptor(Arrays.asList(AuthTokenInterceptor.class, IdentityHeaderInterceptor.class));
        new AENetWorkMedusa().onCreate(this);
        initSessionAndPush();
        // Syncs cookies once for the session restored just before. Later logins sync through the
        // observer added in initLogin.
        WebCookieSync.getInstance().syncCookies();

        initLogin();
        initCrashAndClassroom(debug);
        // Reads false when the flag has never been stored.
        hasAlreadyAgreeProtocol.setValue(PreferenceStore.getInstance().getBoolean("hasAgreeSecurityProtocol"));
        ARouter.init(this);
        initFlutter();
        initHybrid(debug);
    }

    /** The hybrid web engine with its bridge modules, and the app's own (mini program). */
    private void initHybrid(boolean debug) {
        HybridEngine.HybridEngineFactory.getInstance().initEngine(this, debug);
        HyperEngine.a(OpenMiniProgram.class);
    }

    /** The Flutter bridge on the engine, and the screen that follows each login and logout. */
    private void initFlutter() {
        for (Map.Entry<String, FlutterBoostPlugin.EventListener> handler : BridgeEventRegistry.getInstance().getHandlers().entrySet()) {
            // Registers each handler under its event name.
            FlutterBoost.h().b().addEventListener(handler.getKey(), handler.getValue());
        }
        new VkfBridgeChannel(FlutterBoost.h().messenger());
        // Runs on every set, including null, which removes the key. The observer is never removed.
        curStudentIdLive.observeForever(id -> PreferenceStore.getInstance().put("currentStudentId", id));
        AccountStateHolder.INSTANCE.loginState().observeForever(new LoginStateRouter());
    }

    /** The login module's agreement links and login ways; web cookies follow each login. */
    private void initLogin() {
        LoginConfigHolder login = LoginConfigHolder.INSTANCE;
        login.setPrivacyTitle(getString(R.string.privacy_protocol_title));
        login.setPrivacyUrl(EnvConfig.URL_PRIVACY_PROTOCOL);
        login.setServiceTitle(getString(R.string.user_protocol_title_short));
        login.setServiceUrl(EnvConfig.URL_USER_PROTOCOL);
        login.setOneLoginEnabled(true);
        login.setWechatLoginEnabled(true);
        login.setCyvonexLoginEnabled(true);
        // The settings' app id serves as the login client id and, in initCrashAndClassroom, as the
        // crash app id.
        AccountConfig.INSTANCE.setClientId(AppConfig.getConfig().getAppId());
        // Fires on every login-state change, and once at registration if a state is already set.
        AccountStateHolder.INSTANCE.loginState().observeForever(state -> WebCookieSync.getInstance().syncCookies());
    }

    /**
     * The kept session comes back before anything reads the login state; push registers, and its
     * listener binds the logged-in parent.
     */
    private void initSessionAndPush() {
        CachedSession.INSTANCE.restore();
        ConfigBean config = AppConfig.getConfig();
        VKAEPush.getInstance().init(this, config.getPushAppKey(), config.getPushAppSecret(), new PushCallbackListener(), config.getPushLogLevel());
    }

    /**
     * Crash reports with the settings' app id, sent to the settings' crash server when it names
     * one; a crash is logged against the classroom. Once a user is logged in (restored at start
     * or at login) the parent id is the crash user id and the classroom recorder starts with the
     * parent and the current student.
     */
    private void initCrashAndClassroom(boolean debug) {
        // optString returns "" for a missing key, so without the key no server URL is set.
        String crashServerUrl = AppConfig.getExtra().optString("crashServerUrl");
        if (!crashServerUrl.isEmpty()) {
            CrashReport.setServerUrl(crashServerUrl);
        }
        CrashReporter.getInstance().init(this, AppConfig.getConfig().getAppId(), debug);
        // The classroom recorder also logs each crash with its name and message.
        CrashReporter.getInstance().setCallback(crash ->
                ClassroomRecorder.INSTANCE.logCrash(crash.get("crashName"), crash.get("crashMsg")));
        AccountStateHolder.INSTANCE.loginState().observeForever(state -> {
            ExtraUserInfo info = AccountStateHolder.INSTANCE.getExtraUserInfo().getValue();
            // Skips logout and any login that lacks parent data.
            if (state != AccountState.LOGIN || info == null || info.getParent() == null) {
                return;
            }
            String parentId = info.getParent().getId();
            // The current student as the Flutter pages get it: the chosen one, else the first.
            String studentId = AppNavigator.buildCommonParams().get("current_student_id");
            CrashReporter.getInstance().setUserId(parentId);
            // A missing student is passed as an empty string, never as null.
            ClassroomRecorder.INSTANCE.init(this, parentId, studentId == null ? "" : studentId);
        });
    }

    private String readSettings() {
        // try-with-resources closes the asset stream on every path.
        try (InputStream in = getAssets().open(SETTINGS_FILE)) {
            JSONObject settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Example: starting with app.baseUrl set to another server replaces the file's baseUrl
            // before AppConfig and NetConfig see it.
            String baseUrl = System.getProperty(BASE_URL_PROPERTY);
            if (baseUrl != null) {
                settings.put("baseUrl", baseUrl);
            }
            return settings.toString();
        } catch (Exception e) {
            // Any failure, such as a missing file or bad JSON, becomes one unchecked exception.
            throw new IllegalStateException("cannot read " + SETTINGS_FILE, e);
        }
    }
}
