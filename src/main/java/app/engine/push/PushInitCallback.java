/*
 * Reports push initialization. A success first sets the push module's mInitialized flag and then
 * calls initSuccess, so the flag is already true when listeners run; a failure calls initFail with
 * the code and message.
 */
package app.engine.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.cyvonex.appengine.vkpush.VKAEPush;

public final class PushInitCallback implements CommonCallback {


    public final VKAEPush push;

    public PushInitCallback(VKAEPush pushService) {
        this.push = pushService;
    }

    @Override
    final public void onFailed(String errorCode, String errorMsg) {
        push.mPushInterface.initFail(errorCode, errorMsg);
    }

    @Override
    final public void onSuccess(String response) {
        push.mInitialized = true;
        push.mPushInterface.initSuccess(response);
    }

}
