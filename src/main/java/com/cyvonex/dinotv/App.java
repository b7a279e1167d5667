package com.cyvonex.dinotv;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvonex.appengine.utils.ActivityHelper;
import com.cyvonex.appengine.utils.ApplicationHelper;

import common.util.prefs.PreferenceStore;

/**
 * The application: holds the app context and the app-wide LiveData, and starts the modules.
 */
public class App extends Application {

    public static Context mContext;

    public static MutableLiveData<Boolean> hasAlreadyAgreeProtocol = new MutableLiveData<>();

    public static MutableLiveData<String> curStudentIdLive = new MutableLiveData<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        ApplicationHelper.setAppContext(this);
        registerActivityLifecycleCallbacks(new ActivityHelper.Callbacks());
        hasAlreadyAgreeProtocol.setValue(PreferenceStore.getInstance().getBoolean("hasAgreeSecurityProtocol"));
        ARouter.init(this);
    }
}
