/*
 * ARouter runs this hook before navigating. It takes over routes whose URI has the flutter scheme
 * and lets every other route pass. For a flutter route it merges the URI query and the postcard's
 * String extras into one map. It then removes the page type from that map and uses it to choose
 * AppNavigator's tab, dialog or plain-page opener, which receives the rest of the map as params.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;

import java.util.HashMap;
import java.util.Map;

import app.account.AppNavigator;
import app.classroom.ui.PageTypes;

/**
 * Opens flutter:// routes (flutter://flutter/home is the page "/flutter/home") as the Flutter page
 * type named by flutter_page_type; the route's string extras and query are the page's params.
 * Other routes go on to ARouter.
 */
@Route(path = "/app/flutterRoute")
public class FlutterRouteService implements PretreatmentService {

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        Uri uri = postcard.getUri();
        // Returning true lets ARouter go on with its own navigation; routes built from a path have
        // no URI and leave here.
        if (uri == null || !"flutter".equals(uri.getScheme())) {
            return true;
        }
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        Bundle extras = postcard.getExtras();
        // Extras are merged after the query, so a String extra replaces a query parameter of the
        // same name; extras of other types are left out.
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String) {
                params.put(key, extras.getString(key));
            }
        }
        String pageName = "/" + uri.getHost() + uri.getPath();
        // remove keeps the page type out of the params passed on; a missing or unrecognised type
        // falls through to a plain page.
        String pageType = params.remove(PageTypes.URL_KEY_PAGE_TYPE);
        if (PageTypes.PAGE_TYPE_VALUE_MAIN.equals(pageType)) {
            AppNavigator.openFlutterTab(context, pageName, params);
        } else if (PageTypes.PAGE_TYPE_VALUE_DIALOG.equals(pageType)) {
            AppNavigator.openFlutterDialog(context, pageName, params);
        } else {
            AppNavigator.openFlutterPage(context, pageName, params);
        }
        // false tells ARouter the route was handled here, so it does not navigate itself.
        return false;
    }

    @Override
    public void init(Context context) {
    }
}
