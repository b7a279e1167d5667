/*
 * Walks the app from its launcher intent. Each started intent is built into a real activity with
 * Robolectric, and the visible text of its window is printed. After 300 ms it taps agree if the
 * consent dialog shows, then follows started screens until none comes within about 3 s.
 */
package com.cyvonex.dinotv.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvonex.dinotv.R;
import com.cyvonex.dinotv.host.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/**
 * The start command (see README): starts the stand-in backend and the app's launcher activity in
 * Robolectric, agrees to the consent dialog as a new user would, and prints what each screen
 * shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the package manager, so the walk begins at the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may be absent, for example when consent was stored before.
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
            System.out.println("== tap: agree");
            dialog.findViewById(R.id.btn_agree).performClick();
        }
        // Follows the screens the app opens by itself, up to one that waits for the user.
        for (Intent next = nextScreen(activity); next != null; next = nextScreen(activity)) {
            // The opened screen becomes the activity the loop waits on next.
            activity = open(next);
        }
    }

    /** The screen the activity starts within 3 s, or null. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // 300 rounds of idling plus 10 ms sleeps give about 3 s; the sleeps let background threads
        // post their results to the main looper.
        for (int i = 0; i < 300 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Removes the intent so the next round waits for a new one; null when none came.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component naming an Activity subclass; otherwise this throws.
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
        // A view whose own flag is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons are TextViews, so their labels print too.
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
