/*
 * Turns a Flutter call-phone event into a dial request through AppNavigator, using the "number"
 * entry of the event map.
 */
package app.flutter.bridge;

import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.cyvonex.dinotv.App;

import java.util.Map;

import app.account.AppNavigator;

public class CallPhoneHandler implements FlutterBoostPlugin.EventListener{
    @Override
    public void onEvent(String name, Map map) {
        String number = "";
        // A null or empty map, a missing number or an empty number string each end the call
        // without dialing.
        if (map == null || map.isEmpty()) {
            return;
        }
        if (map.get("number") != null) {
            number = (String) map.get("number");
        }
        if (TextUtils.isEmpty(number)) {
            return;
        }
        AppNavigator.callPhone(App.mContext,number);
    }
}
