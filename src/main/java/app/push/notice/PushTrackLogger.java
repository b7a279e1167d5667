/*
 * Builds track events for push receive, open, bind and unbind, and hands each to VKAELogger with
 * the same page type, numeric argument and destination. Receive and open map push id, task id and
 * message id onto the bean's title, content title and content fields. Bind and unbind put only the
 * token in content.
 */
package app.push.notice;

import com.cyvonex.appengine.vklog.VKAELogDest;
import com.cyvonex.appengine.vklog.VKAELogger;
import com.cyvonex.appengine.vklog.bean.VKAEBean;

/**
 * @ClassName PushTrackLogger
 * @Description 通知track打点
 */
public class PushTrackLogger {

    public static void logPushReceive(String push_id,String task_id,String message_id) {
        VKAEBean msg = new VKAEBean();
        msg.page_type = "page_trigger_viptrack";
        msg.event_id = "APP_push_receive";
        msg.title = push_id;
        msg.content_title = task_id;
        msg.content = message_id;
        VKAELogger.log(msg, 4, VKAELogDest.DEST_CS);
    }

    public static void logPushOpen(String push_id,String task_id,String message_id) {
        VKAEBean msg = new VKAEBean();
        msg.page_type = "page_trigger_viptrack";
        msg.event_id = "APP_push_open";
        msg.title = push_id;
        msg.content_title = task_id;
        msg.content = message_id;
        VKAELogger.log(msg, 4, VKAELogDest.DEST_CS);
    }

    /**
     * PushCallbackListener passes the SDK's bind or unbind response string here rather than a
     * device token.
     */
    public static void logPushBind(String push_token) {
        VKAEBean msg = new VKAEBean();
        msg.page_type = "page_trigger_viptrack";
        msg.event_id = "APP_trigger_push_bind";
        msg.content = push_token;
        VKAELogger.log(msg, 4, VKAELogDest.DEST_CS);
    }

    public static void logPushUnbind(String push_token) {
        VKAEBean msg = new VKAEBean();
        msg.page_type = "page_trigger_viptrack";
        msg.event_id = "APP_trigger_push_unbind";
        msg.content = push_token;
        VKAELogger.log(msg, 4, VKAELogDest.DEST_CS);
    }
}
