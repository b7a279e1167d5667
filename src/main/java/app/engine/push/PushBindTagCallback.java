/*
 * Forwards the push SDK's bind-tag result to the push module's interface: a failure passes the
 * error code and message to bindTagFail, and a success passes the response to bindTagSuccess.
 */
package app.engine.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.cyvonex.appengine.vkpush.VKAEPush;

public final class PushBindTagCallback implements CommonCallback {

    public final VKAEPush push;
    public PushBindTagCallback(VKAEPush push) {
        this.push = push;
    }

    @Override public final void onFailed(String errorCode, String errorMsg) {
        push.mPushInterface.bindTagFail(errorCode, errorMsg);
    }

    @Override public final void onSuccess(String response) {
        push.mPushInterface.bindTagSuccess(response);
    }

}
