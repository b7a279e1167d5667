package app.flutter.bridge;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.appengine.vkpush.VKAEPush;

import java.util.Map;

import app.push.bind.PushBinder;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import account.session.CachedSession;

/**
 * @ClassName LogoutHandler
 * @Description 退出登录事件
 */
public class LogoutHandler implements FlutterBoostPlugin.EventListener {

    @Override
    public void onEvent(String name, Map map) {
        // Any failure while unbinding push, including a missing user, is caught so the account
        // unbind and the session clear below still run.
        try {
            PushBinder.unbindPush(AccountStateHolder.INSTANCE.getExtraUserInfo().getValue().getParent().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VKAEPush.getInstance().unbindAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CachedSession.INSTANCE.clear();
    }
}
