/*
 * Sets up the platform SDK, turns off its debug flags, binds the user session with id 0 and the
 * given client id, sets the product tag and starts Fresco with the pipeline built by
 * ImageCacheConfig; Fresco must be initialized before any Fresco view loads images.
 */
package app.image;

import android.app.Application;

import app.platform.base.PlatformSdk;
import app.platform.base.session.UserSession;

import com.cyvonex.appengine.module_controller.bean.AEAccount;
import com.cyvonex.appengine.utils.ApplicationHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

public class AppInitializer {

    public static void init(Application application, final String clientId) {
        PlatformSdk.init(application);
        PlatformSdk.setDebug(false);
        ApplicationHelper.setDebug(false);
        UserSession.getInstance().bind(0L, clientId);
        AEAccount.productTag = "dinotv";
        Fresco.initialize(application, new ImageCacheConfig().getPipelineConfig(application));
    }
}
