/*
 * Receiver that turns the app's push broadcast into a notice action. It parses the MESSAGE extra
 * as a JSON object and hands it, together with the ID extra, to PushNavigator; any other action is
 * only logged.
 */
package com.cyvonex.dinotv.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;

import app.push.notice.PushNavigator;

import org.json.JSONObject;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as a JSON parse failure or a missing MESSAGE extra, is caught and
        // printed, so onReceive never throws.
        try {
            String action = intent.getAction();
            VKAEConsoleLog.d("vkpush", " NotificationBroadcastReceiver:onReceive:" + intent.getAction());
            if (action.equals("com.cyvonex.dinotv.push.Broadcast")) {
                String message = intent.getStringExtra("MESSAGE");
                String id = intent.getStringExtra("ID");
                JSONObject jsonObject = new JSONObject(message);
                PushNavigator.handleNoticeAction(context, jsonObject, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
