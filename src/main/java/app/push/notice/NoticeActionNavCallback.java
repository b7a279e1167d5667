/*
 * Attached to routing started by PushNavigator.handleNoticeAction. All three handlers are
 * identical: each passes the stored context to PushNavigator.finishActivity, which does nothing
 * unless that context is an unfinished push popup activity.
 */
package app.push.notice;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Closes the push popup activity whatever the navigation outcome.
 */
public final class NoticeActionNavCallback extends NavCallback {

    public final Context context;

    public NoticeActionNavCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onLost(Postcard postcard) {
        PushNavigator.finishActivity(context);
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        PushNavigator.finishActivity(context);
    }

    @Override
    public void onArrival(Postcard postcard) {
        PushNavigator.finishActivity(context);
    }

}
