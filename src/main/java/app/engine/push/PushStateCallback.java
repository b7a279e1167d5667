/*
 * Turns the push state response into a boolean for pushStateResponse: on gives true and off gives
 * false. Any other response, like a failure, produces no call at all, so listeners may never hear
 * back.
 */
package app.engine.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.cyvonex.appengine.vkpush.VKAEPush;

public final class PushStateCallback implements CommonCallback {


    public final VKAEPush push;

    public PushStateCallback(VKAEPush pushService) {
        this.push = pushService;
    }

    @Override
    final public void onFailed(String errorCode, String errorMsg) {

    }

    @Override
    final public void onSuccess(String response) {
        if ("on".equals(response)) {
            push.mPushInterface.pushStateResponse(true);
        } else if ("off".equals(response)) {
            push.mPushInterface.pushStateResponse(false);
        }
    }

}
