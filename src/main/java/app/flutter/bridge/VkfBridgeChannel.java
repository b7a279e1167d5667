/*
 * Serves Flutter method calls on the "vk_method_channel" channel: one query returns the class name
 * and router path of the top activity, another whether notifications are enabled for the app. The
 * constructor creates the channel and registers this object as its handler, so building the object
 * is all the setup needed. Any other method name gets notImplemented.
 */
package app.flutter.bridge;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.dinotv.App;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import app.account.AppNavigator;
import app.router.RouterRegistry;

/**
 * @ClassName VkfBridgeChannel
 * @Description 封装通信接口
 */
public class VkfBridgeChannel implements MethodChannel.MethodCallHandler {

    public MethodChannel channel;

    public VkfBridgeChannel(BinaryMessenger messenger) {
        this.channel = new MethodChannel(messenger, "vk_method_channel");
        this.channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        String method = call.method;
        if (method.equals("VkfBridge://env/query/topPage")) {
            String pageName = "";
            String pageRouter = "";
            // With no top activity both values stay empty strings, and Flutter still gets a map
            // with both keys.
            Activity act = ActivityHelper.topActivity();
            if (act != null) {
                pageName = act.getClass().getName();
                pageRouter = RouterRegistry.getInstance().getRouterPath(act.getClass());
            }
            Map<String, String> pageTopInfos = new HashMap<>();
            pageTopInfos.put("pageName", pageName);
            pageTopInfos.put("pageRouter", pageRouter);
            result.success(pageTopInfos);
        } else if (method.equals("VkfBridge://env/query/pushStatus")) {
            boolean pushStatus = AppNavigator.areNotificationsEnabled(App.mContext);
            Map<String, Object> pushStatusInfo = new HashMap<>();
            // The boolean is sent inside a map under "pushStatus", not as a bare value.
            pushStatusInfo.put("pushStatus", pushStatus);
            result.success(pushStatusInfo);
        } else {
            result.notImplemented();
        }
    }
}
