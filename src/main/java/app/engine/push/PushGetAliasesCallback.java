/*
 * Delivers the alias list response from the push SDK to getAliases on the push module's interface;
 * a failure is not forwarded anywhere.
 */
package app.engine.push;

import com.alibaba.sdk.android.push.CommonCallback;
import com.cyvonex.appengine.vkpush.VKAEPush;

public final class PushGetAliasesCallback implements CommonCallback {

    public final VKAEPush push;
    public PushGetAliasesCallback(VKAEPush push) {
        this.push = push;
    }

    @Override public final void onFailed(String errorCode, String errorMsg) {
    }

    @Override public final void onSuccess(String response) {
        push.mPushInterface.getAliases(response);
    }

}
