/*
 * Registers and unregisters this device with the app's own server for push. Both methods create
 * the shared PushService on first use and fill a request body with the device id from
 * IdentityManager and the alias as user id. Each fires the call asynchronously, and results reach
 * only the logging observers.
 */
package app.push.bind;

import com.cyvonex.app.identy.IdentityManager;
import com.cyvonex.appengine.network.base.BaseHttpServer;
import com.cyvonex.dinotv.net.module.PushBindInfo;
import com.cyvonex.dinotv.net.module.PushUnbindInfo;
import com.cyvonex.dinotv.net.repository.PushService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PushBinder {
	/**
	 * Shared by both methods and created by whichever of them runs first.
	 */
	public static PushService pushService;


	/**
	 * 服务端注册绑定
	 */
	public static void bindPush(String registrationId, String alias) {
		if (pushService == null) {
			pushService = BaseHttpServer.createBaseService(PushService.class);
		}
		PushBindInfo pushBindInfo = new PushBindInfo();
		pushBindInfo.app_version = "2.1.0";
		pushBindInfo.device_id = IdentityManager.getInstance().getDeviceId();
		pushBindInfo.platform = "android";
		pushBindInfo.push_token = registrationId;
		pushBindInfo.user_id = alias;
		// The request is subscribed on the io scheduler and observed on the main thread, so this
		// returns before the request finishes.
		pushService.bindPush(pushBindInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BindPushObserver());
	}


	/**
	 * 服务端注册解绑定
	 */
	public static void unbindPush(String alias) {
		if (pushService == null) {
			pushService = BaseHttpServer.createBaseService(PushService.class);
		}
		// Unbinding sends only the device id and user id, with no token, platform or app version.
		PushUnbindInfo pushUnbindInfo = new PushUnbindInfo();
		pushUnbindInfo.device_id = IdentityManager.getInstance().getDeviceId();
		pushUnbindInfo.user_id = alias;
		pushService.unbindPush(pushUnbindInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UnbindPushObserver());
	}

}
