package app.push.bind;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.appengine.network.base.BaseHttpServer;
import com.cyvonex.dinotv.net.module.PushBindInfo;
import com.cyvonex.dinotv.net.module.PushUnbindInfo;
import com.cyvonex.dinotv.net.repository.PushService;

import j.c.a.b.b_2;
import j.c.l.a_2;

/**
 * Sends push bind and unbind requests for this device to the server.
 */
public class PushBinder {
	public static PushService pushService;


	/**
	 * 服务端注册绑定
	 */
	public static void bindPush(String registrationId, String alias) {
		// The service is created on first use and then shared by bind and unbind.
		if (pushService == null) {
			pushService = BaseHttpServer.createBaseService(PushService.class);
		}
		PushBindInfo pushBindInfo = new PushBindInfo();
		pushBindInfo.app_version = "2.1.0";
		pushBindInfo.device_id = IdentityManager.getInstance().getDeviceId();
		pushBindInfo.platform = "android";
		pushBindInfo.push_token = registrationId;
		pushBindInfo.user_id = alias;
		// The request is subscribed on the scheduler from a_2.b() and observed on the one from
		// b_2.a(), so this returns before the request finishes.
		pushService.bindPush(pushBindInfo).subscribeOn(a_2.b()).observeOn(b_2.a()).subscribe(new BindPushObserver());
	}


	/**
	 * 服务端注册解绑定
	 */
	public static void unbindPush(String alias) {
		if (pushService == null) {
			pushService = BaseHttpServer.createBaseService(PushService.class);
		}
		// Unbind sends only the device id and the user id, with no token or platform.
		PushUnbindInfo pushBindInfo = new PushUnbindInfo();
		pushBindInfo.device_id = IdentityManager.getInstance().getDeviceId();
		pushBindInfo.user_id = alias;
		pushService.unbindPush(pushBindInfo).subscribeOn(a_2.b()).observeOn(b_2.a()).subscribe(new UnbindPushObserver());
	}

}
