package com.cyvonex.dinotv.pages;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.cyvonex.dinotv.R;

import lib.account.api.login.state.model.AccountStateHolder;

import f.b.a.b.Ia;
import f.b.a.b.f_2;
import app.core.base.router.ArouterRouter;
import app.classroom.ui.UserProtocolDialog;
import app.classroom.ui.SplashFinishCallback;

/**
 * Decides between the privacy dialog and navigation, then finishes.
 */
public class SplashActivity extends AppCompatActivity {

    public Handler handler = new Handler();

    public boolean hasAgreed;

    /**
     * Read once, when the activity is constructed. The dialog path reads the flag again after
     * dismissal.
     */
    public SplashActivity() {
        hasAgreed = Ia.c().b("hasAgreeSecurityProtocol");
    }

    private NavCallback createNavCallback() {
        return new SplashFinishCallback(this);
    }

    private void navigateAfterSplash() {
        if (AccountStateHolder.INSTANCE.isLogin()) {
            ArouterRouter.getInstance()
                    .route("flutter://flutter/home")
                    .withString("flutter_page_type", "main")
                    .navigation(this);

            // Finishing is delayed 500 ms so the splash stays until the home route opens.
            handler.postDelayed(this::finish, 500);
        } else {
            ArouterRouter.getInstance()
                    .route("/login/login")
                    .withBoolean("closable", false)
                    .withString("isSelectPrivacy", "0")
                    .navigation(this, createNavCallback());
        }
    }

    private void showPrivacyDialog() {
        UserProtocolDialog dialog = new UserProtocolDialog(this);
        dialog.setDismissListener(dialog1 -> {
            // Navigate only if the user agreed while the dialog was open. In every case the splash
            // finishes below.
            if (Ia.c().b("hasAgreeSecurityProtocol")) {
                navigateAfterSplash();
            }
            finish();
        });
        dialog.showDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        f_2.d(this, false);
        f_2.g(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // A user who has agreed waits 1200 ms on the splash. One who has not gets the dialog after
        // 300 ms.
        if (hasAgreed) {
            handler.postDelayed(() -> navigateAfterSplash(), 1200);
        } else {
            handler.postDelayed(() -> showPrivacyDialog(), 300);
        }
    }

    /**
     * Left empty so back cannot leave the splash before routing.
     */
    @Override
    public void onBackPressed() {
    }
}
