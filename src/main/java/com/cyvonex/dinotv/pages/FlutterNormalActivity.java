/*
 * Second FlutterBoost container, shaped like FlutterMainActivity but without an onCreate override.
 * newBuilder passes this class to the builder, and new intents only have their extras logged.
 */
package com.cyvonex.dinotv.pages;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

public class FlutterNormalActivity extends BoostFlutterActivity {
    public static a_2 newBuilder() {
        return new a_2(FlutterNormalActivity.class);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        Log.d("FlutterNormalActivity", "onNewIntent" + intent.getExtras());
    }

}
