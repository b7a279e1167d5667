/*
 * Runs the verification-code login screen against BackendTest's server: enter the phone, request
 * an SMS or voice code, tick the agreement, log in. A known phone logs in and finishes the screen.
 * An unknown phone goes to ChildAgeSelectActivity with its number and is logged in only after an
 * age is picked there. Other cases check the messages for an empty phone, a repeated code request,
 * a wrong code, an unreachable domain and an unticked agreement. Requests finish asynchronously,
 * so the helpers wait on toasts, server state or the login state.
 */
package cn.com.cyvonex.engine.suits.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.appengine.network.config.NetConfig;
import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView;

/** Code login and child-age registration, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest extends BackendTest {

    @After
    public void logOut() {
        // The shared login state is reset so a login here does not carry into the next test.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    private static LoginWithVerifyCodeActivity open(String phone) {
        // setup takes the activity through its start, so its views exist before the phone is typed
        // into the region phone view.
        LoginWithVerifyCodeActivity activity = Robolectric.buildActivity(LoginWithVerifyCodeActivity.class).setup().get();
        ((NewRegionPhoneView) activity.findViewById(R.id.region_phone_view)).getNewPhoneEditText().setText(phone);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void requestSmsCode(Activity activity, String phone) throws Exception {
        // Waits for the success toast, then checks that the server recorded a code for that phone.
        click(activity, R.id.txv_getcode);
        Backend.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.lastCode(phone));
    }

    private static void login(Activity activity, String code) {
        ((TextView) activity.findViewById(R.id.user_verification_code)).setText(code);
        ((CheckBox) activity.findViewById(R.id.chatBox_agreement)).setChecked(true);
        // The agreement is ticked before the click, because an unticked box blocks login, as the
        // last test shows.
        click(activity, R.id.txv_login);
    }

    @Test
    public void smsAndVoiceCodeLogIn() throws Exception {
        server.addUser("13900000001");
        LoginWithVerifyCodeActivity activity = open("13900000001");
        requestSmsCode(activity, "13900000001");
        // The SMS code is kept so the voice request below can be detected by the server's last
        // code changing.
        String smsCode = server.lastCode("13900000001");

        // The voice-code button opens a confirm dialog, and only its positive button sends the
        // request.
        click(activity, R.id.btn_get_sms_verification_code_with_call);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends only once the server's code differs from the SMS code, so the login uses
        // the voice code.
        Backend.await(() -> !smsCode.equals(server.lastCode("13900000001")));

        login(activity, server.lastCode("13900000001"));
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertNotNull(AccountStateHolder.INSTANCE.getToken());
        // A successful login finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newPhoneRegistersWithChildAge() throws Exception {
        // This phone is never added to the server, so the login takes the registration path.
        LoginWithVerifyCodeActivity activity = open("13900000002");
        requestSmsCode(activity, "13900000002");
        login(activity, server.lastCode("13900000002"));

        Backend.await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChildAgeSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000002", next.getStringExtra("mPhoneNumber"));
        // Nothing is logged in until an age has been chosen.
        assertFalse(AccountStateHolder.INSTANCE.isLogin());

        // The age screen is built from the forwarded intent, so it receives the phone extra; the
        // age item at index 2 is then clicked.
        ChildAgeSelectActivity childAge = Robolectric.buildActivity(ChildAgeSelectActivity.class, next).setup().get();
        ((RecyclerView) childAge.findViewById(R.id.recycleview)).getChildAt(2).performClick();
        // Confirming the chosen age completes the login and finishes the age screen.
        click(childAge, R.id.txv_selected_age_login);
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(childAge.isFinishing());
    }

    @Test
    public void failuresShowTheirMessages() throws Exception {
        LoginWithVerifyCodeActivity empty = open("");
        // With an empty phone the voice-code button only shows a toast and never opens the confirm
        // dialog.
        click(empty, R.id.btn_get_sms_verification_code_with_call);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        server.addUser("13900000003");
        LoginWithVerifyCodeActivity activity = open("13900000003");
        requestSmsCode(activity, "13900000003");
        // a second code within the minute: 413333, answered without a toast
        int toasts = ShadowToast.shownToastCount();
        // The repeated request is answered with code 413333; the test finds it in the tracked
        // analytics events and checks that the toast count did not change.
        click(activity, R.id.txv_getcode);
        Backend.await(() -> SensorsDataAPI.sharedInstance().getTrackedEvents().stream()
                .anyMatch(e -> "413333".equals(e.properties.optString("code"))));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Picks a code that cannot match: "111111" if the server's code is "000000", otherwise
        // "000000".
        login(activity, "000000".equals(server.lastCode("13900000003")) ? "111111" : "000000");
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountStateHolder.INSTANCE.isLogin());

        // The domain is kept and then pointed at port 1 on the local host, so the login request
        // fails with the network-error toast; finally restores it for later tests.
        String domain = NetConfig.getDomain();
        NetConfig.setDomain("http://127.0.0.1:1/");
        try {
            login(activity, "123456");
            Backend.await(() -> "网络异常，请检查WiFi网络或移动网络".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            NetConfig.setDomain(domain);
        }
    }

    @Test
    public void uncheckedAgreementBlocksLogin() {
        LoginWithVerifyCodeActivity activity = open("13900000004");
        ((TextView) activity.findViewById(R.id.user_verification_code)).setText("123456");
        // The code is filled in but the agreement is left unticked, so the click shows the
        // agreement toast and the screen stays open.
        click(activity, R.id.txv_login);
        assertEquals("请同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
