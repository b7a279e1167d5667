package com.cyvonex.dinotv.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvonex.dinotv.R;
import com.cyvonex.dinotv.host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * The start command (see README): starts the stand-in backend and the app's launcher activity in
 * Robolectric, agrees to the consent dialog as a new user would, and prints what each screen
 * shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static BackendServer server;

    @org.junit.BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        Backend.stop(server);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
            System.out.println("== tap: agree");
            dialog.findViewById(R.id.btn_agree).performClick();
        }
        for (int screen = 0; screen < 3; screen++) {
            Activity current = activity;
            Backend.await(() -> Shadows.shadowOf(current).peekNextStartedActivity() != null || current.isFinishing());
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = open(next);
        }
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        print("screen " + screen.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
