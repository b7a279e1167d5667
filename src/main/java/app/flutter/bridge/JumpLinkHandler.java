/*
 * Opens the URL held under the "jumpLink" key of a Flutter event through
 * AppNavigator.openExternalUrl.
 */
package app.flutter.bridge;

import com.idlefish.flutterboost.FlutterBoostPlugin;

import java.util.Map;

import app.account.AppNavigator;

/**
 * @ClassName JumpLinkHandler
 * @Description 外部跳转页面处理
 */
public class JumpLinkHandler implements FlutterBoostPlugin.EventListener {
    @Override
    public void onEvent(String name, Map map) {
       String url = (String) map.get("jumpLink");
        AppNavigator.openExternalUrl(url);
    }
}
