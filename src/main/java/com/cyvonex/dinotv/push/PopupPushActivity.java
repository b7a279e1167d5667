/*
 * Receives a system notice opened through the push SDK's popup activity and passes its data to
 * PushNavigator, either as the extras map or as the content string.
 */
package com.cyvonex.dinotv.push;

import android.os.Bundle;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;

import app.push.notice.PushNavigator;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    public static final String TAG = "PopupPushActivity";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    // Prefers the extra map; otherwise tries the content, falling back to the map on failure
    @Override
    public void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        VKAEConsoleLog.d(TAG, "vkpush::OnMiPushSysNoticeOpened, title: " + title + ", content: " + content + ", extMap: " + extMap);
        // When the map is null or empty and the content is null, no handler is called at all.
        if (extMap != null && extMap.size() > 0) {
            PushNavigator.handleNotificationMap(this, extMap);
        } else if (content != null) {
            // Any exception from the JSON path is caught here, so it never escapes the callback.
            try {
                PushNavigator.handleNotificationJson(this, content);
            } catch (Exception e) {
                PushNavigator.handleNotificationMap(this, extMap);
            }
        }
    }
}
