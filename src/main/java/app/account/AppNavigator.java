/*
 * Routes the app to Flutter pages, external apps and the dialer, and maps one environment setting
 * onto the values other modules expect. The three Flutter openers share one flow: return on an
 * empty page name, copy the caller's props, get an intent from a Flutter activity builder, then
 * start it from the top activity, or from the application context with a new-task flag when there
 * is none. Only the tab opener merges in the login-derived parameters from buildCommonParams and
 * may then switch tabs. The three environment mappers send STAGE and PRE to their counterparts and
 * every other value, null included, to the online value.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.common.util.text.NumberParser;
import hybrid.app.engine.webkit.device.DeviceInfo;

import cn.com.cyvonex.engine.pay.PayConfig;
import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.dinotv.App;
import com.cyvonex.dinotv.net.EnvConfig;
import com.cyvonex.dinotv.net.module.ExtraUserInfo;
import com.cyvonex.dinotv.pages.FlutterDialogActivity;
import com.cyvonex.dinotv.pages.FlutterMainActivity;
import com.cyvonex.dinotv.pages.FlutterNormalActivity;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;

import com.google.gson.Gson;

import common.util.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppNavigator {

    /**
     * Uses the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
     * required; if no installed app handles the parsed URI, startActivity throws
     * ActivityNotFoundException.
     */
    public static void openExternalUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.mContext.startActivity(intent);
    }

    /**
     * props must be non-null because the HashMap copy constructor throws on null; a null or empty
     * pageName returns before any lookup or start.
     */
    public static void openFlutterPage(Context context, String pageName, Map<String, String> props) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Activity topActivity = ActivityHelper.topActivity();
        Map<String, String> params = new HashMap<>(props);
        Intent intent = FlutterNormalActivity.newBuilder()
                .a(pageName)
                .a(params)
                .a(BoostFlutterActivity.BackgroundMode.opaque)
                .a(context);
        // Starting from the top activity keeps the page in that activity's task; the context
        // parameter only goes to the builder and is never used to start the intent.
        if (topActivity != null) {
            topActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.mContext.startActivity(intent);
        }
    }

    /**
     * Same flow as openFlutterPage, differing only in the builder, which comes from
     * FlutterDialogActivity; the background mode is opaque here too.
     */
    public static void openFlutterDialog(Context context, String pageName, Map<String, String> props) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Activity topActivity = ActivityHelper.topActivity();
        Map<String, String> params = new HashMap<>(props);
        Intent intent = FlutterDialogActivity.newBuilder()
                .a(pageName)
                .a(params)
                .a(BoostFlutterActivity.BackgroundMode.opaque)
                .a(context);
        if (topActivity != null) {
            topActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.mContext.startActivity(intent);
        }
    }

    public static void openFlutterTab(Context context, String pageName, Map<String, String> props) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Activity topActivity = ActivityHelper.topActivity();
        Map<String, String> params = new HashMap<>(props);
        // The common params are added after the caller's props, so on a shared key such as token
        // or uid the login-derived value wins; when logged out nothing is added, and props itself
        // stays unchanged because only the copy is modified.
        params.putAll(buildCommonParams());
        Intent intent = FlutterMainActivity.newBuilder()
                .a(pageName)
                .a(params)
                .a(BoostFlutterActivity.BackgroundMode.opaque)
                .a(context);
        if (topActivity != null) {
            topActivity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.mContext.startActivity(intent);
        }
        // The tab switch runs only for the home route and only after the activity has been
        // started; tabIndex is read from the caller's props.
        if (pageName.equals("/flutter/home")) {
            String tabIndexStr = props.get("tabIndex");
            int tabIndex = NumberParser.parseInt(tabIndexStr);
            if (tabIndex >= 0) {
                // 跳转指定tab
                HashMap<String, String> map = new HashMap<>();
                // Example: props {"tabIndex": "2"} puts currentTabIndex "2" into the map that is
                // handed to the FlutterBoost chain under the name setCurrentTabIndex; a parsed
                // value below zero skips this block.
                map.put("currentTabIndex", tabIndex + "");
                FlutterBoost.h().b().a("setCurrentTabIndex", map);
            }
        }
    }

    /**
     * Returns an empty map when logged out; otherwise every key below is present, with an empty
     * parent id and an empty student list when the extra info, its parent or its student list is
     * missing or empty.
     */
    public static Map<String, String> buildCommonParams() {
        if (!AccountStateHolder.INSTANCE.isLogin()) {
            return new HashMap<>();
        }
        ExtraUserInfo extraUserInfo = AccountStateHolder.INSTANCE.getExtraUserInfo().getValue();
        String parentId = "";
        List<ExtraUserInfo.StudentInfo> studentInfos = new ArrayList<>();
        if (extraUserInfo != null) {
            ExtraUserInfo.ParentInfo parentInfo = extraUserInfo.getParent();
            if (parentInfo != null) {
                parentId = parentInfo.getId();
                if (parentInfo.getStudentList() != null && parentInfo.getStudentList().size() > 0) {
                    studentInfos = parentInfo.getStudentList();
                }
            }
        }
        // A stored current student wins; only when it is empty does the first student's id stand
        // in, and with no students the preference value is kept as read.
        String currentStudentId = PreferenceStore.getInstance().getString("currentStudentId");
        if (TextUtils.isEmpty(currentStudentId)) {
            if (studentInfos.size() > 0) {
                ExtraUserInfo.StudentInfo studentInfo = studentInfos.get(0);
                currentStudentId = String.valueOf(studentInfo.id);
            }
        }
        // Gson turns an empty list into "[]", so student_list is always a JSON array string.
        String studentListJson = new Gson().toJson(studentInfos);

        // 用户信息
        HashMap<String, String> userParams = new HashMap<>();
        userParams.put("token", AccountStateHolder.INSTANCE.getToken());
        userParams.put("parent_id", parentId);
        userParams.put("env", envName(EnvConfig.currentEnv));
        // Fixed string, not taken from the build variant.
        userParams.put("build_type", "release");
        userParams.put("uid", DeviceInfo.getUid(App.mContext));
        userParams.put("student_list", studentListJson);
        userParams.put("current_student_id", currentStudentId);
        return userParams;
    }

    /**
     * Example: STAGE maps to STAGE, PRE to PRE, and anything else, including null, to ONLINE.
     */
    public static PayConfig.Env toPayEnv(EnvConfig.Env env) {
        if (env == EnvConfig.Env.STAGE) {
            return PayConfig.Env.STAGE;
        }
        if (env == EnvConfig.Env.PRE) {
            return PayConfig.Env.PRE;
        } else {
            return PayConfig.Env.ONLINE;
        }
    }

    /**
     * These lowercase names fill the env entry of buildCommonParams.
     */
    public static String envName(EnvConfig.Env env) {
        if (env == EnvConfig.Env.STAGE) {
            return "stage";
        }
        if (env == EnvConfig.Env.PRE) {
            return "pre";
        } else {
            return "online";
        }
    }

    /**
     * Same mapping onto the account module's enum, whose online constant is spelled ONLIN.
     */
    public static AccountConfig.ENV toAccountEnv(EnvConfig.Env env) {
        if (env == EnvConfig.Env.STAGE)
            return AccountConfig.ENV.STAGE;
        else if (env == EnvConfig.Env.PRE)
            return AccountConfig.ENV.PRE;
        else
            return AccountConfig.ENV.ONLIN;
    }

    /**
     * Opens the dialer with the number prefilled instead of placing the call; the number is
     * appended to the tel: URI without encoding, and NEW_TASK lets a non-activity context start
     * it.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Uses {@link NotificationManagerCompat#areNotificationsEnabled()}; returns false if the check fails.
     */
    public static boolean areNotificationsEnabled(Context context) {
        // The initial true is never returned: the try assigns the library's answer and the catch
        // forces false.
        boolean enabled = true;
        try {
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }

}
