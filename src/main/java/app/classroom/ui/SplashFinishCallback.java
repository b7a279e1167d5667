/*
 * Closes the given splash activity only when routing reports arrival. Lost, interrupted or found
 * outcomes fall to the NavCallback base handlers, so the splash is not closed by this callback in
 * those cases.
 */
package app.classroom.ui;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.dinotv.pages.SplashActivity;

/**
 * @ClassName SplashFinishCallback
 * Finishes the splash screen once navigation has arrived.
 */
public class SplashFinishCallback extends NavCallback {

    public final SplashActivity activity;

    public SplashFinishCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }

}
