/*
 * Splash screen that gates entry on the stored privacy agreement flag. With the flag set, it waits
 * 1200 ms and routes on. Without it, it shows the agreement dialog after 300 ms and routes on only
 * if the flag became set while the dialog was open. Logged-in users go to the Flutter home page,
 * and everyone else goes to a login page that cannot be closed.
 */
package com.cyvonex.dinotv.pages;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.dinotv.R;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils;

import android.graphics.Color;
import common.util.prefs.PreferenceStore;
import app.router.ArouterRouter;
import app.classroom.ui.PageTypes;
import app.classroom.ui.UserProtocolDialog;
import app.classroom.ui.SplashFinishCallback;

public class SplashActivity extends AppCompatActivity {

    public Handler handler = new Handler();

    /**
     * Set in the constructor, before onCreate, and never refreshed; the dismiss listener reads the
     * preference again instead.
     */
    public boolean hasAgreed;

    public SplashActivity() {
        hasAgreed = PreferenceStore.getInstance().getBoolean("hasAgreeSecurityProtocol");
    }

    private NavCallback createNavCallback() {
        return new SplashFinishCallback(this);
    }

    private void navigateAfterSplash() {
        if (AccountStateHolder.INSTANCE.isLogin()) {
            ArouterRouter.getInstance()
                    .build("flutter://flutter/home")
                    .withString(PageTypes.URL_KEY_PAGE_TYPE, PageTypes.PAGE_TYPE_VALUE_MAIN)
                    .navigation(this);

            // The splash closes 500 ms after home navigation starts, while the login branch hands
            // the router a NavCallback and does not finish here.
            handler.postDelayed(this::finish, 500);
        } else {
            ArouterRouter.getInstance()
                    .build("/login/login")
                    .withBoolean("closable", false)
                    .withString("isSelectPrivacy", "0")
                    .navigation(this, createNavCallback());
        }
    }

    private void showPrivacyDialog() {
        UserProtocolDialog dialog = new UserProtocolDialog(this);
        dialog.setDismissListener(dismissed -> {
            if (PreferenceStore.getInstance().getBoolean("hasAgreeSecurityProtocol")) {
                navigateAfterSplash();
            }
            // This runs whether or not the user agreed, so dismissing without agreeing closes the
            // splash with no page opened.
            finish();
        });
        dialog.showDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setLightStatusBar(this, false);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (hasAgreed) {
            handler.postDelayed(() -> navigateAfterSplash(), 1200);
        } else {
            handler.postDelayed(() -> showPrivacyDialog(), 300);
        }
    }

    /**
     * Back presses are ignored, because the base behaviour is never invoked.
     */
    @Override
    public void onBackPressed() {
    }
}
