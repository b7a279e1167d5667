/*
 * Forwards the push SDK's unbind-tag result to the push module's interface: a failure passes the
 * error code and message to unBindTagFail, and a success passes the response to unBindTagSuccess.
 */
package app.engine.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.cyvonex.appengine.vkpush.VKAEPush;

public final class PushUnbindTagCallback implements CommonCallback {

    public final VKAEPush push;
    public PushUnbindTagCallback(VKAEPush push) {
        this.push = push;
    }

    @Override public final void onFailed(String errorCode, String errorMsg) {
        push.mPushInterface.unBindTagFail(errorCode, errorMsg);
    }

    @Override public final void onSuccess(String response) {
        push.mPushInterface.unBindTagSuccess(response);
    }

}
