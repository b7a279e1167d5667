/*
 * Answers a Flutter bridge event by opening the system app-details settings screen for a fixed
 * package name, so the user can change notification permission there; the event name and map are
 * ignored.
 */
package app.flutter.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.dinotv.App;

import java.util.Map;

/**
 * @Description 通知推送设置
 */
public class AppSettingsHandler implements FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String name, Map map) {
        //根据包名打开应用信息
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.cyvonex.dinotv", null);
        intent.setData(uri);
        // With a top activity the settings screen starts from it in the current task; without one
        // the application context is used, and that needs FLAG_ACTIVITY_NEW_TASK or startActivity
        // throws.
        Activity topActivity = ActivityHelper.topActivity();
        if(topActivity != null){
            topActivity.startActivity(intent);
        }else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.mContext.startActivity(intent);
        }
    }
}
