/*
 * Shows the route input layout. A click on the dispatch button goes to RouteInputClickListener,
 * which is given this activity.
 */
package com.cyvonex.dinotv.pages;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvonex.dinotv.R;

import app.classroom.ui.RouteInputClickListener;

/**
 * Route entry screen: opens the route typed into its input.
 */
public class OutDispatchActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_dispatch);
        findViewById(R.id.btn_dispatch).setOnClickListener(new RouteInputClickListener(this));
    }
}
