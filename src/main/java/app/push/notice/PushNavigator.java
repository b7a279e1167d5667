/*
 * Turns the payload of an opened push into a route to the notice action page, carrying the notice
 * action and push id as extras. A payload arrives either as a Map, which is serialized and passed
 * to handleNotificationJson, or as a parsed JSON object with a separate id. In the JSON and
 * notice-action handlers, empty or null input and each navigation outcome end by finishing the
 * launching context if it is a push popup activity.
 */
package app.push.notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.dinotv.push.NotificationBean;

import app.router.ArouterRouter;
import app.util.GsonProvider;

import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * Routes opened push notifications to the notice action page.
 */
public class PushNavigator {

    public static void finishActivity(Context context) {
        finishPopupActivity(context);
    }

    public static void finishPopupActivity(Context context) {
        // Only a push popup activity is finished, and one that is already finishing is skipped.
        if (context instanceof AndroidPopupActivity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            activity.finish();
        }
    }

    public static void handleNotificationMap(Context pushContext, Map map) {
        Gson gson = GsonProvider.getGson();
        // Unlike the other handlers, a null Gson here returns without finishing the popup.
        if (gson == null) {
            return;
        }

        // A null map serializes to the text null, which parses to a null bean below and finishes
        // the popup.
        String notificationJson = gson.toJson(map);
        handleNotificationJson(pushContext, notificationJson);
    }

    public static void handleNotificationJson(Context pushContext, String notificationJson) {

        if (TextUtils.isEmpty(notificationJson)) {
            finishPopupActivity(pushContext);
            return;
        }
        Gson gson = GsonProvider.getGson();
        if (gson == null) {
            finishPopupActivity(pushContext);
            return;
        }

        // The parsed bean supplies both route extras: its notice action and its id.
        NotificationBean notificationBean = gson.fromJson(notificationJson, NotificationBean.class);
        if (notificationBean == null) {
            finishPopupActivity(pushContext);
            return;
        }


        // Navigation starts from the current top activity when there is one, falling back to the
        // push context. The callback still gets the push context, so the popup, not the top
        // activity, is what gets finished.
        Context context = ActivityHelper.topActivity() == null ? pushContext : ActivityHelper.topActivity();
        ArouterRouter.getInstance().build("/app/notice/action")
                .withString("activity_action", notificationBean.getNoticeAction())
                .withString("activity_push_id", notificationBean.getId())
                .navigation(context, new NotificationNavCallback(pushContext));
    }

    public static void handleNoticeAction(Context pushContext, JSONObject message, String id) {
        // The message must be non-null. An empty object renders as {} and passes this check, but
        // optString then returns an empty string for the missing key and the next check finishes
        // the popup.
        if (TextUtils.isEmpty(message.toString())) {
            finishPopupActivity(pushContext);
            return;
        }
        String notice_action = message.optString("notice_action");
        if (TextUtils.isEmpty(notice_action)) {
            finishPopupActivity(pushContext);
            return;
        }

        Context context = ActivityHelper.topActivity() == null ? pushContext : ActivityHelper.topActivity();
        ArouterRouter.getInstance().build("/app/notice/action")
                .withString("activity_action", notice_action)
                .withString("activity_push_id", id)
                .navigation(context, new NoticeActionNavCallback(pushContext));
    }




}
