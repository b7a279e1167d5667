/*
 * One instance, created when the class loads, that wraps ARouter's build and inject.
 */
package app.router;

import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import app.classroom.ClassroomRecorder;

/**
 * The app's entry to ARouter.
 */
public class ArouterRouter {

    private static final ArouterRouter INSTANCE = new ArouterRouter();

    public static ArouterRouter getInstance() {
        return INSTANCE;
    }

    /** A path ("/group/name") or a URL such as flutter://flutter/home. */
    public Postcard build(String path) {
        // A leading slash means a route path, built as it is. Anything else is parsed as a URI,
        // handed to ClassroomRecorder first, then built from the URI, so pretreatment services
        // such as FlutterRouteService can read it from Postcard.getUri.
        if (path.startsWith("/")) {
            return ARouter.getInstance().build(path);
        }
        Uri uri = Uri.parse(path);
        ClassroomRecorder.INSTANCE.handleRouteUri(uri);
        return ARouter.getInstance().build(uri);
    }

    public void inject(Object target) {
        ARouter.getInstance().inject(target);
    }
}
