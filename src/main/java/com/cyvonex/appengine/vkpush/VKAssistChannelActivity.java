/*
 * Receives the SDK's onSysNoticeOpened call when a notification is opened through this popup
 * activity. It turns the extras into a JSON string, forwards title, summary and extras to the
 * registered push interface, and then closes.
 */
package com.cyvonex.appengine.vkpush;

import androidx.annotation.Keep;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

import org.json.JSONObject;

@Keep
public class VKAssistChannelActivity extends AndroidPopupActivity {
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        try {
            // 附加信息转为JSON字符串后回调
            JSONObject jsonObject = extraMap == null ? new JSONObject() : new JSONObject(extraMap);
            String extraData = jsonObject.toString();
            if (VKAEPush.getInstance().getPushInterface() != null) {
                VKAEPush.getInstance().getPushInterface().onSysNoticeOpened(title, summary, extraData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // finish sits outside the try, so the activity closes even when the conversion or the
        // callback throws.
        finish();
    }
}
