/*
 * Forwards the push SDK's unbind-phone result to the push module's interface: a failure passes the
 * error code and message to unBindPhoneFail, and a success passes the response to
 * unBindPhoneSuccess.
 */
package app.engine.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.cyvonex.appengine.vkpush.VKAEPush;

public final class PushUnbindPhoneCallback implements CommonCallback {

    public final VKAEPush push;
    public PushUnbindPhoneCallback(VKAEPush push) {
        this.push = push;
    }

    @Override public final void onFailed(String errorCode, String errorMsg) {
        push.mPushInterface.unBindPhoneFail(errorCode, errorMsg);
    }

    @Override public final void onSuccess(String response) {
        push.mPushInterface.unBindPhoneSuccess(response);
    }

}
