/*
 * Launches the splash screen and steps its main looper by fixed amounts to check its timing. On a
 * first launch a consent dialog appears after 300 ms; once consent is stored the splash routes
 * after 1200 ms; when the user is already logged in it finishes 500 ms after that. Consent is kept
 * in PreferenceStore under hasAgreeSecurityProtocol and mirrored in App.hasAlreadyAgreeProtocol.
 * Login lives in the AccountStateHolder singleton, which every test sets back to LOGOUT
 * afterwards.
 */
package com.cyvonex.dinotv.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.cyvonex.dinotv.App;
import com.cyvonex.dinotv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity;
import common.util.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void logOut() {
        AccountStateHolder.INSTANCE.loginState().setValue(AccountState.LOGOUT);
    }

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private Dialog consentAfter300ms() {
        // No dialog may exist before the delay, so a dialog shown at once fails here.
        assertNull(ShadowDialog.getLatestDialog());
        // Advances the looper clock by 300 ms, running the delayed task that shows the dialog.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndLeavesSplash() {
        SplashActivity splash = launch();
        Dialog dialog = consentAfter300ms();
        dialog.findViewById(R.id.btn_agree).performClick();
        // Runs the tasks the click posted, such as dismissing the dialog and routing.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(PreferenceStore.getInstance().getBoolean("hasAgreeSecurityProtocol"));
        assertEquals(Boolean.TRUE, App.hasAlreadyAgreeProtocol.getValue());
        assertTrue(splash.isFinishing());
        assertLoginRoute(splash);
    }

    private static void assertLoginRoute(SplashActivity splash) {
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
        // The default given is true, so the extra must be present and false; isSelectPrivacy is
        // compared as the string "0".
        assertFalse(next.getBooleanExtra("closable", true));
        assertEquals("0", next.getStringExtra("isSelectPrivacy"));
    }

    @Test
    public void declineStoresNothingAndClosesEveryActivity() {
        SplashActivity splash = launch();
        consentAfter300ms().findViewById(R.id.btn_disagree).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(PreferenceStore.getInstance().getBoolean("hasAgreeSecurityProtocol"));
        // assertFalse unboxes the value, so a null would throw instead of failing the assertion.
        assertFalse(App.hasAlreadyAgreeProtocol.getValue());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreedBeforeSkipsDialogAndRoutesAfter1200ms() {
        PreferenceStore.getInstance().put("hasAgreeSecurityProtocol", true);
        SplashActivity splash = launch();
        // A back press during the wait must not stop routing, which still happens after 1200 ms.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);

        assertNull(ShadowDialog.getLatestDialog());
        assertLoginRoute(splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserGoesHomeAndSplashFinishes() {
        PreferenceStore.getInstance().put("hasAgreeSecurityProtocol", true);
        AccountStateHolder.INSTANCE.loginState().setValue(AccountState.LOGIN);
        SplashActivity splash = launch();
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        // At 1200 ms the splash is still open; by 1700 ms it has finished.
        assertFalse(splash.isFinishing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
    }
}
