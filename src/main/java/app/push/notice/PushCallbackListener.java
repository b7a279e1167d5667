/*
 * Receives every push SDK callback, and most of them only write a debug line under the shared tag.
 * Two callbacks drive the account flow. When the SDK finishes initializing and a parent account is
 * logged in, the SDK is asked to bind that parent's id. When that bind succeeds, the result is
 * tracked and the cloud push device id plus parent id are registered with the app server through
 * PushBinder. Unbind success is tracked but not reported to the server here.
 */
package app.push.notice;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.cyvonex.appengine.vkpush.VKAEPush;
import com.cyvonex.appengine.vkpush.VKAEPushInterface;
import com.cyvonex.dinotv.net.module.ExtraUserInfo;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import app.push.bind.PushBinder;

/**
 * Logs push SDK callbacks and binds the logged-in parent account to push.
 */
public class PushCallbackListener implements VKAEPushInterface {

    /**
     * BindPushObserver also uses this tag, so server bind results are logged alongside these
     * callbacks.
     */
    public final static String LOG_TAG = "vkpush";

    /**
     * Opening a system notice is only logged, and nothing in this listener routes the user.
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, String extraMap) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::onSysNoticeOpened");
    }

    @Override
    public void initSuccess(String deviceId) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::initSuccess");
        // If no account is logged in or the extra info value is null, nothing is bound, so no
        // server registration follows from initialization.
        if (AccountStateHolder.INSTANCE.isLogin()  && AccountStateHolder.INSTANCE.getExtraUserInfo().getValue()!=null) {
            ExtraUserInfo extraUserInfo  = AccountStateHolder.INSTANCE.getExtraUserInfo().getValue();
            // Without a parent on the extra info, binding is skipped.
            if (extraUserInfo.getParent() != null) {
                // The parent id becomes the push account, and the server registration happens
                // later in bindAccountSuccess, not here.
                VKAEPush.getInstance().bindAccount(extraUserInfo.getParent().getId());
            }
        }
    }

    @Override
    public void initFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::initFail");
    }

    @Override
    public void bindTagSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::bindTagSuccess");
    }

    @Override
    public void bindTagFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::bindTagFail");
    }

    @Override
    public void unBindTagSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::unBindTagSuccess");
    }

    @Override
    public void unBindTagFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::unBindTagFail");
    }

    @Override
    public void getTags(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::getTags");
    }

    @Override
    public void addAliasSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::addAliasSuccess");
    }

    @Override
    public void addAliasFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::addAliasFail");
    }

    @Override
    public void removeAliasSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::removeAliasSuccess");
    }

    @Override
    public void removeAliasFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::removeAliasFail");
    }

    @Override
    public void getAliases(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::getAliases");
    }

    @Override
    public void bindAccountSuccess(String response) {
        // The SDK response string is tracked as the token field of the bind event.
        PushTrackLogger.logPushBind(response);
        VKAEConsoleLog.d(LOG_TAG,"vkpush::bindAccountSuccess:"+response);
        try {
            // If the extra info or its parent is null here, the resulting exception is caught
            // below and no server bind is sent.
            if (AccountStateHolder.INSTANCE.isLogin()) {
                ExtraUserInfo extraUserInfo = AccountStateHolder.INSTANCE.getExtraUserInfo().getValue();
                // The device id comes from the cloud push service rather than the response string,
                // and is sent as the push token with the parent id as user id.
                PushBinder.bindPush(PushServiceFactory.getCloudPushService().getDeviceId(), extraUserInfo.getParent().getId());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void bindAccountFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::bindAccountFail");
    }

    @Override
    public void unBindAccountSuccess(String response) {
        // Only tracked and logged; PushBinder.unbindPush is not called from this callback.
        PushTrackLogger.logPushUnbind(response);
        VKAEConsoleLog.d(LOG_TAG,"vkpush::unBindAccountSuccess:"+response);
    }

    @Override
    public void unBindAccountFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::unBindAccountFail");
    }

    @Override
    public void bindPhoneSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::bindPhoneSuccess");
    }

    @Override
    public void bindPhoneFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::bindPhoneFail");

    }

    @Override
    public void unBindPhoneSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::unBindPhoneSuccess");
    }

    @Override
    public void unBindPhoneFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::unBindPhoneFail");
    }

    @Override
    public void openPushSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::openPushSuccess");
    }

    @Override
    public void openPushFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::openPushFail");
    }

    @Override
    public void pushStateResponse(boolean isOpen) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::pushStateResponse");
    }

    @Override
    public void closePushSuccess(String response) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::closePushSuccess");

    }

    @Override
    public void closePushFail(String errorCode, String errorMessage) {
        VKAEConsoleLog.d(LOG_TAG,"vkpush::closePushFail");
    }

}
