/*
 * Clears the account token, extra user info and login state, and drops the VKAEPush and PushBinder
 * singletons before rerunning Application.onCreate. That order matters: the app's start must not
 * find the earlier in-memory state to reuse.
 */
package com.cyvonex.dinotv.host;

import com.cyvonex.appengine.vkpush.VKAEPush;

import org.robolectric.RuntimeEnvironment;

import app.push.bind.PushBinder;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;

/** A new start of the app on the same preferences: what the process held in memory is gone. */
public final class AppRestart {

    private AppRestart() {
    }

    public static void restart() {
        AccountStateHolder.INSTANCE.setToken(null);
        AccountStateHolder.INSTANCE.getExtraUserInfo().setValue(null);
        AccountStateHolder.INSTANCE.loginState().setValue(null);
        VKAEPush.instance = null;
        PushBinder.pushService = null;
        RuntimeEnvironment.getApplication().onCreate();
    }
}
