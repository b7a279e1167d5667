/*
 * Drives VKAEPush directly with a PushCalls proxy as its listener and checks which listener method
 * each call ends in, and with what arguments. expect runs a call, drains the main looper and then
 * reads the last recorded callback. The device id comes from the initSuccess record and is reused
 * in every success string. The last test shows that an init with an empty app key fails and leaves
 * every other call throwing.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.cyvonex.appengine.vkpush.VKAEPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.engine.push.PushStateCallback;

/** VKAEPush's calls and their answers through the push interface. */
@RunWith(RobolectricTestRunner.class)
public class VKAEPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test builds its own VKAEPush rather than using getInstance, so init state starts unset
     * in every test.
     */
    private final VKAEPush push = new VKAEPush();
    private final PushCalls calls = new PushCalls();

    /**
     * The looper is drained before the check, so callbacks posted by the call are recorded first.
     */
    private void expect(String answer, Runnable call) {
        call.run();
        ShadowLooper.idleMainLooper();
        assertEquals(answer, calls.last());
    }

    @Test
    public void callsAnswerThroughTheirInterfaceMethods() {
        ShadowLooper.idleMainLooper();
        push.init(app, "key", "secret", calls.listener, 1);
        ShadowLooper.idleMainLooper();
        // Takes the device id out of the init record, for example "initSuccess[abc]" becomes
        // "abc".
        String deviceId = calls.last().replaceAll("initSuccess\\[(.*)]", "$1");
        assertTrue(push.mInitialized);

        // The order matters: the second unbind fails with "-1, empty or not bound" because the
        // first one already removed the account.
        expect("bindAccountSuccess[" + deviceId + "]", () -> push.bindAccount("100001"));
        expect("unBindAccountSuccess[" + deviceId + "]", push::unbindAccount);
        expect("unBindAccountFail[-1, empty or not bound]", push::unbindAccount);
        expect("bindAccountFail[-1, empty or not bound]", () -> push.bindAccount(""));
        // Tags grade1 and vip are bound, then vip is removed, so getTags answers only grade1.
        expect("bindTagSuccess[" + deviceId + "]", () -> push.bindTag(1, new String[]{"grade1", "vip"}, null));
        expect("unBindTagSuccess[" + deviceId + "]", () -> push.unbindTag(1, new String[]{"vip"}, null, null));
        expect("getTags[grade1]", () -> push.getTags(1));
        // An empty tag array fails the same way as an empty account.
        expect("bindTagFail[-1, empty or not bound]", () -> push.bindTag(1, new String[0], null));
        expect("addAliasSuccess[" + deviceId + "]", () -> push.addAlias("parent"));
        expect("getAliases[parent]", push::getAliases);
        // The alias is removed twice; the second removal finds nothing and fails.
        expect("removeAliasSuccess[" + deviceId + "]", () -> push.removeAlias("parent"));
        expect("removeAliasFail[-1, empty or not bound]", () -> push.removeAlias("parent"));
        expect("bindPhoneSuccess[" + deviceId + "]", () -> push.bindPhoneNumber("13800000000"));
        expect("unBindPhoneSuccess[" + deviceId + "]", push::unbindPhoneNumber);
        expect("unBindPhoneFail[-1, empty or not bound]", push::unbindPhoneNumber);
        // checkPushChannel reports the state last set by turnPushChannel: false after closing and
        // true after reopening.
        expect("closePushSuccess[" + deviceId + "]", () -> push.turnPushChannel(false));
        expect("pushStateResponse[false]", push::checkPushChannel);
        expect("openPushSuccess[" + deviceId + "]", () -> push.turnPushChannel(true));
        expect("pushStateResponse[true]", push::checkPushChannel);
    }

    @Test
    public void onlyOnAndOffAreChannelStates() {
        // The listener is attached without init, so only PushStateCallback can produce records
        // here.
        push.setPushCallback(calls.listener);
        PushStateCallback state = new PushStateCallback(push);
        // Neither an unrecognised state value nor a failure reaches the listener, so nothing is
        // recorded.
        state.onSuccess("unknown");
        state.onFailed("-1", "failed");
        assertTrue(calls.calls.isEmpty());
    }

    @Test
    public void everyCallBeforeInitThrowsAndFailedInitKeepsItSo() {
        // Every call that requires init, wrapped so each can be run after the failed init below.
        List<Runnable> guarded = Arrays.asList(
                () -> push.registerHwPush(app), () -> push.registerMeizuPush(app, "id", "key"),
                () -> push.registerMiPush(app, "id", "key"), () -> push.registerOppo(app, "key", "secret"),
                () -> push.registerVivoPush(app), push::checkPushChannel, () -> push.turnPushChannel(true),
                () -> push.bindAccount("1"), push::unbindAccount, () -> push.bindTag(1, new String[]{"a"}, null),
                () -> push.unbindTag(1, new String[]{"a"}, null, null), () -> push.getTags(1),
                () -> push.bindPhoneNumber("1"), push::unbindPhoneNumber, () -> push.addAlias("a"),
                () -> push.removeAlias("a"), push::getAliases, push::clearNotifications, () -> push.setLogLeave(1),
                () -> push.setNotificationLargeIcon(null), () -> push.setNotificationSmallIcon(1),
                () -> push.setNotificationSoundFilePath("a"), () -> push.clickMessage(new CPushMessage()),
                () -> push.dismissMessage(new CPushMessage()));
        ShadowLooper.idleMainLooper();
        // An empty app key makes init fail with its own reason, and mInitialized stays false.
        push.init(app, "", "secret", calls.listener, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("initFail[-1, appKey or appSecret is empty]", calls.last());
        assertFalse(push.mInitialized);
        for (Runnable call : guarded) {
            // Each guarded call throws NullPointerException with the same "PushSDK not init"
            // message.
            assertEquals("PushSDK not init", assertThrows(NullPointerException.class, call::run).getMessage());
        }
    }
}
