/*
 * Calls share/openminiprogram through the bridge and reads the result code the page gets back in
 * the evaluated scripts. The page URL can't resolve, so the container is opened only for its
 * bridge. The tests show the codes: 400 for an empty username, 401 when the com.tencent.mm package
 * is absent, 500 when the SDK's signature check fails, and 200 after
 * WeChatLoginTest.installWeChat().
 */
package com.cyvonex.dinotv.bridge.hybridbridge;

import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.intent;
import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.open;
import static com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivityTest.web;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.cyvonex.appengine.vkwebkit.webview.AEWebviewActivity;
import com.cyvonex.dinotv.host.ShadowPageWebView;

import cn.com.cyvonex.engine.suits.vkloginui.WeChatLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** Share/openminiprogram from the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPageWebView.class)
public class OpenMiniProgramTest {

    private String openMiniProgram(AEWebviewActivity activity, String params) {
        web(activity).navigate("hyper://share/openminiprogram?callbackId=3&params=" + Uri.encode(params));
        // Returns all scripts so far, so answers pile up across calls in one test.
        return String.join("\n", web(activity).scripts);
    }

    @Test
    public void emptyUsernameAnswers400AndMissingWeChat401() throws Exception {
        AEWebviewActivity activity = open(intent("http://nohost.invalid/")).get();
        // The empty username gets 400 although the package is also missing, so the username is
        // checked before the package.
        assertTrue(openMiniProgram(activity, "{\"username\":\"\"}").contains("\"data\":{\"result\":400"));
        assertTrue(openMiniProgram(activity, "{\"username\":\"gh_1\",\"path\":\"p\"}").contains("\"data\":{\"result\":401"));
    }

    @Test
    public void withWeChatTheRequestGoesThroughTheSdkAndThePageGetsItsAnswer() throws Exception {
        // A package with only a name and the signature "00" counts as installed, but the SDK's
        // signature check fails, as its log under MicroMsg.SDK.WXApiImplV10 shows, and the page
        // gets 500.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AEWebviewActivity activity = open(intent("http://nohost.invalid/")).get();

        String scripts = openMiniProgram(activity, "{\"username\":\"gh_1\",\"path\":\"pages/home\"}");
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.contains("signature check failed")));
        assertTrue(scripts.contains("\"data\":{\"result\":500"));

        WeChatLoginTest.installWeChat();
        // Clearing the recorded scripts makes sure the 200 comes from the call after
        // installWeChat, not from an earlier answer.
        web(activity).scripts.clear();
        assertTrue(openMiniProgram(activity, "{\"username\":\"gh_1\",\"path\":\"pages/home\"}").contains("\"data\":{\"result\":200"));
    }
}
