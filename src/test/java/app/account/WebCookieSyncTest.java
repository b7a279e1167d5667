/*
 * Robolectric tests of the web cookie sync that the app's start sets up, reading cookies back from
 * the manager WebCookieSync holds. They check four things. First, the app markers are present on
 * all three hosts. Second, a login-state change re-syncs the cookies and drops a student id
 * collected earlier. Third, syncing still works after a cookie was set for a host without a dot.
 * Fourth, CookieStore writes each queued cookie onto an added domain.
 */
package app.account;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.cyvonex.engine.suits.vklogincore.AccountState;
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder;
import web.cookie.CookieStore;

/**
 * The app's start writes the web cookies on the three hosts; the sync after a login blanks
 * what was written before.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCookieSyncTest {

    private static final String[] HOSTS = {
            "https://mobile.learnhub.example",
            "https://pre-mobile.learnhub.example",
            "https://stage-mobile.learnhub-qa.example"};

    // The manager the app wrote to (Robolectric renews CookieManager.getInstance() per test).
    private static String cookies(String host) {
        return WebCookieSync.getInstance().cookieManager.getCookie(host);
    }

    @Test
    public void startSetsCookiesOnEveryHost() {
        for (String host : HOSTS) {
            String cookie = cookies(host);
            assertTrue(cookie, cookie.contains("isFromApp=1"));
            assertTrue(cookie, cookie.contains("app=dinotv"));
            assertTrue(cookie, cookie.contains("appEnv=%7B%22deviceId%22"));
        }
    }

    @Test
    public void syncAfterLoginBlanksTheStudentCookie() {
        CookieSync.INSTANCE.collectStudentCookies("42");
        assertTrue(cookies(HOSTS[0]).contains("studentId=42"));

        // After these two state changes in a row, the checks below expect the collected id gone
        // but the app markers still present on every host.
        AccountStateHolder.INSTANCE.loginState().setValue(AccountState.LOGIN);
        AccountStateHolder.INSTANCE.loginState().setValue(null);
        for (String host : HOSTS) {
            String cookie = cookies(host);
            assertTrue(cookie, !cookie.contains("studentId=42"));
            assertTrue(cookie, cookie.contains("isFromApp=1"));
        }
    }

    @Test
    public void syncGoesOnAfterACookieOnAHostWithoutADot() {
        // localhost has no dot in its host name. After the manager is emptied, the sync must still
        // write the markers back onto the real hosts.
        WebCookieSync.getInstance().setCookie("http://localhost/", "a=1");
        WebCookieSync.getInstance().cookieManager.removeAllCookies(null);
        WebCookieSync.getInstance().syncCookies();
        assertTrue(cookies(HOSTS[0]).contains("isFromApp=1"));
    }

    @Test
    public void cookieStoreSetsEveryCookieOnEachDomain() {
        CookieStore store = CookieStore.CookieStoreFactory.getInstance();
        // Both cookies are queued before addDomain and syncCookies, so one sync writes both onto
        // the single domain.
        store.putCookie("token", "t1").putCookie("studentId", "42").addDomain(HOSTS[0]).syncCookies();
        String cookie = store.getCookie(HOSTS[0]);
        assertTrue(cookie, cookie.contains("token=t1") && cookie.contains("studentId=42"));
    }
}
