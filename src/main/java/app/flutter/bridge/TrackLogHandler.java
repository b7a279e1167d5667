/*
 * Converts a Flutter tracking event into a VKAEBean and hands it to VKAELogger. The "params" JSON
 * is parsed with Gson, then tagged with a page type chosen from "event_type" and with "event_id";
 * the "output" string picks the log destination. Nothing is logged unless a destination is found
 * and the bean parsed.
 */
package app.flutter.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.appengine.vklog.VKAELogDest;
import com.cyvonex.appengine.vklog.VKAELogger;
import com.cyvonex.appengine.vklog.bean.VKAEBean;

import java.util.Map;

import com.google.gson.Gson;

/**
 * @ClassName TrackLogHandler
 * @Description 埋点日志事件监听
 */
public class TrackLogHandler implements FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String name, Map map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        VKAEBean bean = null;
        // String.valueOf turns a missing entry into the text "null", so a missing event_type falls
        // to the default case and a missing output yields no destination.
        String output = String.valueOf(map.get("output"));
        String event_type = String.valueOf(map.get("event_type"));
        String event_id = String.valueOf(map.get("event_id"));
        if (map.get("params") != null) {
            try {
                bean = new Gson().fromJson(map.get("params").toString(), VKAEBean.class);
                switch (event_type) {
                    case "click":
                        bean.page_type = "page_click_viptrack";
                        break;
                    case "pageview":
                        bean.page_type = "$pageview";
                        break;
                    case "trigger":
                        bean.page_type = "page_trigger_viptrack";
                        break;
                    // Unknown event types are tagged the same as trigger.
                    default:
                        bean.page_type = "page_trigger_viptrack";
                        break;
                }
                bean.event_id = event_id;
            } catch (Exception e) {
                Log.e("vklog/track", e.getMessage());
            }
        }
        VKAELogDest dest = null;
        if (!TextUtils.isEmpty(output)) {
            // Destinations are joined by "|": "console" alone gives DEST_C, "sensor" alone DEST_S,
            // and "console|sensor" in either order DEST_CS; repeats and unknown names change
            // nothing.
            String[] outputArray = output.split("\\|");
            for (String out : outputArray) {
                switch (out) {
                    case "console":
                        if (dest == null) {
                            dest = VKAELogDest.DEST_C;
                        } else if (dest == VKAELogDest.DEST_S) {
                            dest = VKAELogDest.DEST_CS;
                        }
                        break;
                    case "sensor":
                        if (dest == null) {
                            dest = VKAELogDest.DEST_S;
                        } else if (dest == VKAELogDest.DEST_C) {
                            dest = VKAELogDest.DEST_CS;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        if (dest == null) {
            return;
        }
        if (bean != null) {
            VKAELogger.log(bean, 4, dest);
        }
    }
}
