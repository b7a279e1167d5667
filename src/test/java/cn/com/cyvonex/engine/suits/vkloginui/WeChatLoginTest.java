/*
 * Runs WeChat login and phone binding through the real WeChat SDK classes. It makes the SDK
 * believe WeChat is installed and then replays WeChat's reply. installWeChat registers a package
 * carrying the signature the SDK expects, and startWeChatLogin opens WXLoginUIActivity and checks
 * the auth request it sent. answerAsWeChat sends a SendAuth response through the SDK's messaging
 * channel to the app's WXEntryActivity. An account not yet bound goes on to MobileBindActivity,
 * where bindPhone requests a code and enters the one the server recorded. The login state is the
 * shared AccountStateHolder singleton.
 */
package cn.com.cyvonex.engine.suits.vkloginui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvonex.dinotv.host.Backend;
import com.cyvonex.dinotv.host.BackendTest;
import com.cyvonex.dinotv.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.login.listeners.LoginConfigHolder;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView;

/**
 * WeChat login and phone bind. WeChat is a host this machine lacks: the test installs a
 * package that the WeChat SDK takes for it, and answers the SDK's auth request as WeChat does.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends BackendTest {

    @After
    public void logOut() {
        // Clears the shared login state after every test, so the next test starts logged out.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
    }

    /** Makes WeChat look installed, signed as the SDK checks it. */
    public static void installWeChat() throws Exception {
        // Reads the SDK's private expected-signature constant by reflection instead of copying it,
        // so the installed package always matches what the SDK checks.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature((String) signature.get(null))};
        // Registers the package with Robolectric's package manager, which the SDK queries when it
        // checks whether WeChat is installed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat answers the auth request: it opens the app's WXEntryActivity with the response. */
    private static void answerAsWeChat(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the response's code and errCode into the bundle that the SDK on the
        // receiving side reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send returns whether it started the message activity; a false result would leave nothing
        // to build below.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        // WXEntryActivity passes the response on and finishes at once, which this assertion
        // checks.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** Opens the WeChat login screen and checks that the SDK sent WeChat the auth request. */
    private static ActivityController<WXLoginUIActivity> startWeChatLogin() {
        ActivityController<WXLoginUIActivity> controller = Robolectric.buildActivity(WXLoginUIActivity.class).setup();
        // The SDK sends its auth request as an activity start in the WeChat package, with the
        // scope carried in an extra.
        Intent request = Shadows.shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        return controller;
    }

    private static void bindPhone(MobileBindActivity bind, String phone) throws Exception {
        ((NewRegionPhoneView) bind.findViewById(R.id.edit_user_phone)).getNewPhoneEditText().setText(phone);
        bind.findViewById(R.id.txv_getcode).performClick();
        Backend.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) bind.findViewById(R.id.user_verification_code)).setText(server.lastCode(phone));
        ((CheckBox) bind.findViewById(R.id.chatBox_agreement)).setChecked(true);
        bind.findViewById(R.id.txv_bind).performClick();
    }

    private static MobileBindActivity nextBind(Activity from, String thirdPartyCode) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(MobileBindActivity.class.getName(), intent.getComponent().getClassName());
        // The bind screen must receive the code from WeChat's reply, because the bind request is
        // made with it.
        assertEquals(thirdPartyCode, intent.getStringExtra("thirdPartyCode"));
        return Robolectric.buildActivity(MobileBindActivity.class, intent).setup().get();
    }

    @Test
    public void unboundWeChatBindsPhoneThenLogsIn() throws Exception {
        // Also cleared here because the bind-screen check below relies on the state's last value
        // being null.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
        installWeChat();
        server.addUser("13500000001");
        ActivityController<WXLoginUIActivity> first = startWeChatLogin();
        answerAsWeChat("wx-1", BaseResp.ErrCode.ERR_OK);
        Backend.await(first.get()::isFinishing);
        // For a WeChat account that is not yet bound, the login screen finishes with result code
        // 130000 and starts the bind screen.
        assertEquals(130000, Shadows.shadowOf(first.get()).getResultCode());
        // The login screen is destroyed before the bind screen is built from the intent the login
        // screen started.
        MobileBindActivity bind = nextBind(first.destroy().get(), "wx-1");
        // The bind screen reacts only to state changes after it opens, which the unchanged state
        // here leaves untested.
        assertFalse(bind.isFinishing()); // the state's last value (here null) does not close it
        bindPhone(bind, "13500000001");
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(bind.isFinishing());

        // Second round with the same code "wx-1": the account is now bound, so login succeeds
        // directly and the screen finishes with result 0 without a bind screen.
        AccountStateHolder.INSTANCE.loginState().setValue(null);
        ActivityController<WXLoginUIActivity> again = startWeChatLogin();
        answerAsWeChat("wx-1", BaseResp.ErrCode.ERR_OK);
        Backend.await(AccountStateHolder.INSTANCE::isLogin);
        assertTrue(again.get().isFinishing());
        assertEquals(0, Shadows.shadowOf(again.get()).getResultCode());
        again.destroy();
    }

    @Test
    public void bindOfNewPhoneGoesToChildAgeAsWeChatAccount() throws Exception {
        // Phone 13500000002 was never added to the server, so binding leads to
        // ChildAgeSelectActivity with accountType 11 and the code "wx-2" forwarded, and the user
        // stays logged out.
        MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class,
                new Intent().putExtra("thirdPartyCode", "wx-2")).setup().get();
        bindPhone(bind, "13500000002");
        Backend.await(() -> Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        Intent childAge = Shadows.shadowOf(bind).getNextStartedActivity();
        assertEquals(ChildAgeSelectActivity.class.getName(), childAge.getComponent().getClassName());
        assertEquals(11, childAge.getIntExtra("accountType", 0));
        assertEquals("wx-2", childAge.getStringExtra("thirdPartyCode"));
        assertFalse(AccountStateHolder.INSTANCE.isLogin());
    }

    @Test
    public void whenAcceptanceIsNotAskedTheHiddenCheckboxBlocksNeitherWeChatNorPhoneBind() throws Exception {
        // The flag lives in a singleton, so the finally block restores it even if an assertion
        // fails.
        LoginConfigHolder.INSTANCE.setAgreementCheckRequired(false);
        try {
            LoginWithVerifyCodeActivity code = Robolectric.buildActivity(LoginWithVerifyCodeActivity.class).setup().get();
            // With the check off, wxLogin starts the WeChat screen for a result even though the
            // hidden agreement box was never ticked; cyvonexLogin below behaves the same way.
            code.wxLogin();
            assertEquals(WXLoginUIActivity.class.getName(),
                    Shadows.shadowOf(code).getNextStartedActivityForResult().intent.getComponent().getClassName());
            LoginWithPasswordActivity password = Robolectric.buildActivity(LoginWithPasswordActivity.class).setup().get();
            password.cyvonexLogin();
            assertEquals(CyvonexLoginActivity.class.getName(),
                    Shadows.shadowOf(password).getNextStartedActivityForResult().intent.getComponent().getClassName());

            MobileBindActivity bind = Robolectric.buildActivity(MobileBindActivity.class).setup().get();
            ((NewRegionPhoneView) bind.findViewById(R.id.edit_user_phone)).getNewPhoneEditText().setText("13500000003");
            ((TextView) bind.findViewById(R.id.user_verification_code)).setText("1234");
            // A phone number and a code alone are enough to enable binding when acceptance is not
            // asked.
            assertTrue(bind.findViewById(R.id.txv_bind).isEnabled());
        } finally {
            LoginConfigHolder.INSTANCE.setAgreementCheckRequired(true);
        }
    }

    @Test
    public void deniedAuthOrMissingWeChatEndsWithoutLogin() throws Exception {
        // installWeChat has not run in this test, so the screen shows the toast, sends no request
        // and finishes.
        ActivityController<WXLoginUIActivity> missing = Robolectric.buildActivity(WXLoginUIActivity.class).setup();
        assertEquals("啊哦！你的手机里没有微信", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(missing.get()).getNextStartedActivity());
        assertTrue(missing.get().isFinishing());
        // Both a missing WeChat and a denied auth end with result code -102.
        assertEquals(-102, Shadows.shadowOf(missing.get()).getResultCode());
        missing.destroy();

        installWeChat();
        ActivityController<WXLoginUIActivity> denied = startWeChatLogin();
        // A denied reply carries no code; the screen finishes synchronously, so no await is
        // needed.
        answerAsWeChat(null, BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertTrue(denied.get().isFinishing());
        assertEquals(-102, Shadows.shadowOf(denied.get()).getResultCode());
        denied.destroy();
    }
}
