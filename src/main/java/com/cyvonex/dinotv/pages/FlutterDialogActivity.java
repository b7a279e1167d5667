/*
 * A Flutter container for dialog pages whose builder opens this class. An instance that is reused
 * logs the extras of each new intent.
 */
package com.cyvonex.dinotv.pages;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

/**
 * Flutter container for dialog pages; its builder is bound to this class.
 */
public class FlutterDialogActivity extends BoostFlutterActivity {
    public static a_2 newBuilder() {
        return new a_2(FlutterDialogActivity.class);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        // Logs the Bundle's text, or "null" when the intent has no extras.
        Log.d("FlutterDialogActivity", "onNewIntent" + intent.getExtras());
    }
}
