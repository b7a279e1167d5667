package com.cyvonex.medusa.starter;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Stand-in for the maker's medusa startup library: a module's hooks into the application's
 * lifecycle, called by the application.
 */
public interface ApplicationLifecycleCallbacks {
    void onCreate(Application app);

    void onTrimMemory(int level);

    void onLowMemory();

    void onConfigurationChanged(Configuration newConfig);
}
