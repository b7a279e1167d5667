/*
 * Drives the code-login, password-login and reset-password screens under Robolectric. It moves
 * from one screen to the next by taking the intent each activity started and building the target
 * activity from that same intent. The helpers chain together: openPasswordLogin starts from code
 * login, requestResetCode goes on to the reset screen and waits for the code toast, and the tests
 * then read the code the server recorded for that phone. Login state lives in the shared
 * AccountStateHolder singleton, and Backend.await polls until an asynchronous server answer shows
 * on screen.
 */
package cn.com.cyvonex.engine.suits.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.internal.SafeIterableMap;

import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView;

/** Password login and forget password, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest extends BackendTest {

    /**
     * Clears the shared login state after every test. The singleton outlives a single test, so a
     * login left here would make isLogin true at the start of the next test.
     */
    @After
    public void logOut() {
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    private static void click(Activity activity, int id) {
        // performClick runs the view's click listener synchronously, so anything the listener
        // starts is already queued when this returns.
        activity.findViewById(id).performClick();
    }

    /**
     * setText fires the field's text watchers, which is how resetFormRules sees the submit button
     * change state after each call.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // consumed only once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target from the intent itself, so the target receives every extra the
        // previous screen put in it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Code login's switch opens password login with the number typed there. */
    private static LoginWithPasswordActivity openPasswordLogin(String phone) {
        // setup() runs create, start and resume, so the views and their click listeners exist
        // before the phone number is typed.
        LoginWithVerifyCodeActivity codeLogin = Robolectric.buildActivity(LoginWithVerifyCodeActivity.class).setup().get();
        ((NewRegionPhoneView) codeLogin.findViewById(R.id.region_phone_view)).getNewPhoneEditText().setText(phone);
        click(codeLogin, R.id.txv_login_with_password);
        return next(codeLogin, LoginWithPasswordActivity.class);
    }

    /**
     * Returns only after the toast confirms the code was sent, so server.lastCode(phone) then
     * holds the fresh code for that phone.
     */
    private static ForgetPassWordActivity requestResetCode(String phone) throws Exception {
        LoginWithPasswordActivity login = openPasswordLogin(phone);
        click(login, R.id.txv_forget_password);
        ForgetPassWordActivity reset = next(login, ForgetPassWordActivity.class);
        click(reset, R.id.txv_getcode);
        // The request finishes off the test thread, so the test polls the latest toast text rather
        // than checking it once.
        Backend.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return reset;
    }

    /**
     * The agreement box must be ticked before submitting; resetFormRules shows that an unticked
     * box only produces the agreement toast.
     */
    private static void logIn(LoginWithPasswordActivity login, String password) {
        type(login, R.id.user_password, password);
        ((CheckBox) login.findViewById(R.id.chatBox_agreement)).setChecked(true);
        click(login, R.id.txv_login);
    }

    private static int loginStateObservers() {
        // LiveData exposes only hasObservers, so the count is read from its private mObservers map
        // by reflection.
        return ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(AccountStateHolder.INSTANCE.loginState(), "mObservers")).size();
    }

    @Test
    public void closedCodeAndPasswordScreensStopObservingTheLoginState() {
        // Counting before and after makes the check independent of observers other code already
        // holds; only observers the two screens fail to remove would change the number.
        int before = loginStateObservers();
        Robolectric.buildActivity(LoginWithVerifyCodeActivity.class).setup().destroy();
        Robolectric.buildActivity(LoginWithPasswordActivity.class).setup().destroy();
        assertEquals(before, loginStateObservers());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        // The phone must exist on the server before a reset code can be requested for it.
        server.addUser("13600000001");
        ForgetPassWordActivity reset = requestResetCode("13600000001");
        type(reset, R.id.user_verification_code, server.lastCode("13600000001"));
        type(reset, R.id.user_password, "secret-1");
        ((CheckBox) reset.findViewById(R.id.chatBox_agreement)).setChecked(true);
        click(reset, R.id.txv_login);
        // The reset screen finishes once the server accepts the new password.
        Backend.await(reset::isFinishing);

        LoginWithPasswordActivity login = openPasswordLogin("13600000001");
        // "secret-0" was never set, so the server rejects it, the user stays logged out and the
        // screen stays open for another try.
        logIn(login, "secret-0");
        Backend.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountStateHolder.INSTANCE.isLogin());
        assertFalse(login.isFinishing());

        // Retrying on the same screen with the new password logs in and closes the screen.
        logIn(login, "secret-1");
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(login.isFinishing());
    }

    @Test
    public void seePasswordTogglesAndRegionPickerAnswers() {
        LoginWithPasswordActivity login = openPasswordLogin("13600000002");
        TextView password = login.findViewById(R.id.user_password);
        // The first click shows the password as plain text, and the second click masks it again.
        click(login, R.id.btn_password_see);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.btn_password_see);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        NewRegionPhoneView regionView = login.findViewById(R.id.region_phone_view);
        // Child 0 of the region view is the region button, which starts RegionSelectActivity for a
        // result.
        regionView.getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegionSelectActivity.class.getName(), request.intent.getComponent().getClassName());
        // Feeds back a result carrying regionCode "853" without running the picker, so only the
        // login screen's handling of the extra is checked.
        Shadows.shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("regionCode", "853"));
        assertEquals("853", regionView.getRegionCode());
    }

    @Test
    public void resetFormRules() throws Exception {
        server.addUser("13600000003");
        ForgetPassWordActivity reset = requestResetCode("13600000003");
        String smsCode = server.lastCode("13600000003");
        TextView submit = reset.findViewById(R.id.txv_login);
        type(reset, R.id.user_verification_code, smsCode);
        // A code alone leaves submit disabled; it turns on only once the password field is filled
        // too.
        assertFalse(submit.isEnabled());
        type(reset, R.id.user_password, "secret-3");
        assertTrue(submit.isEnabled());

        // The agreement box is unticked here, so submitting only shows the agreement toast and the
        // screen stays open.
        submit.performClick();
        assertEquals("请同意《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());

        // the voice code is sent only after the confirm dialog
        click(reset, R.id.btn_get_sms_verification_code_with_call);
        // Until the dialog is confirmed, the server's last code is still the SMS code, which shows
        // the click alone sent nothing.
        assertEquals(smsCode, server.lastCode("13600000003"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sends a new code, so polling ends when the recorded code differs from the SMS
        // one.
        Backend.await(() -> !smsCode.equals(server.lastCode("13600000003")));
    }
}
