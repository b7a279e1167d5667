package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the push SDK's popup activity (not served): the screen a tapped notification opens.
 * It hands the notification's title, summary and extra map (intent extras "title", "summary" and
 * "extraMap", a HashMap) to onSysNoticeOpened.
 */
public abstract class AndroidPopupActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                (Map<String, String>) intent.getSerializableExtra("extraMap"));
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
