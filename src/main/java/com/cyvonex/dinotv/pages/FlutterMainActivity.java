/*
 * Flutter container activity hosted by FlutterBoost; newBuilder passes this class to the builder's
 * constructor. Its overrides call through to the base class, and onNewIntent also logs the new
 * intent's extras, which can print as null.
 */
package com.cyvonex.dinotv.pages;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

public class FlutterMainActivity extends BoostFlutterActivity {
    public static BoostFlutterActivity.a_2 newBuilder() {
        return new BoostFlutterActivity.a_2(FlutterMainActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);
        Log.d("FlutterMainActivity", "onNewIntent" + intent.getExtras());
    }
}
