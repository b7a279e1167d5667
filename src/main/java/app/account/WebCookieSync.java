/*
 * Writes a fixed set of cookies into the shared WebView CookieManager so pages on three hosts see
 * an app flag, a URL-encoded identity JSON and the app version. One lazily created instance keeps
 * pendingUrls, the URLs written through it since the last sync. syncCookies first overwrites with
 * empty values every cookie name readable for those URLs, then forgets them, then writes three
 * cookies for each of three hosts. Every write goes through setCookies, which records the URL and
 * flushes the manager.
 */
package app.account;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import app.engine.config.AppConfig;

import com.cyvonex.app.identy.IdentityManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebCookieSync {
    public static final String APP_COOKIE = "app";
    public static final String APP_ENV_COOKIE = "appEnv";
    public static final String IS_FROM_APP = "isFromApp";
    public static final String TRUE_VALUE = "1";
    public static final String COOKIE_PATH = "/";
    public static WebCookieSync instance = null;
    public final CookieManager cookieManager;
    /**
     * URLs written since the last sync, in call order with duplicates kept; only syncCookies
     * empties it.
     */
    public final List<String> pendingUrls;

    /**
     * 364 * 24 * 60 * 60 = 31449600 seconds, computed as a long because of the L suffix.
     */
    public static final String MAX_AGE_SECONDS = String.valueOf(364 * 24 * 60 * 60L);

    public WebCookieSync() {
        this.cookieManager = CookieManager.getInstance();
        this.pendingUrls = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call, with the class lock around creation; later calls
     * return the same object.
     */
    public static WebCookieSync getInstance() {
        if (instance == null) {
            synchronized (WebCookieSync.class) {
                if (instance == null) {
                    instance = new WebCookieSync();
                }
            }
        }
        return instance;
    }

    /**
     * The empty share array is added under the key share, and URL-encoding in UTF-8 keeps the
     * JSON's quotes, commas and semicolons from breaking the cookie's key=value; syntax; any
     * failure returns an empty string, which makes the appEnv cookie empty.
     */
    private String getIdentityJson() {
        JSONArray identities = new JSONArray();
        try {
            JSONObject identity = IdentityManager.getInstance().toJson();
            identity.putOpt("share", identities);
            return URLEncoder.encode(identity.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void syncCookies() {

        // Session cookies, those without an expiry, are removed first; with a null callback the
        // call returns without waiting for the removal.
        cookieManager.removeSessionCookies(null);

        // 清空之前写入过的 url 下的 cookie 值
        ArrayList<String> urls = new ArrayList<>(pendingUrls);
        for (String url : urls) {
            expireCookies(url);
        }
        // Cleared after the loop so the URLs the expiry writes just re-added are dropped as well.
        pendingUrls.clear();

        String appVersion = AppConfig.getConfig().getApp();
        String identityJson = getIdentityJson();

        // Each host gets the same three cookies scoped to its parent domain, so other subdomains
        // of that domain receive them too.
        setCookies("https://mobile.learnhub.example",
                formatCookie(".learnhub.example", IS_FROM_APP, TRUE_VALUE),
                formatCookie(".learnhub.example", APP_ENV_COOKIE, identityJson),
                formatCookie(".learnhub.example", APP_COOKIE, appVersion));
        setCookies("https://pre-mobile.learnhub.example",
                formatCookie(".learnhub.example", IS_FROM_APP, TRUE_VALUE),
                formatCookie(".learnhub.example", APP_ENV_COOKIE, identityJson),
                formatCookie(".learnhub.example", APP_COOKIE, appVersion));

        setCookies("https://stage-mobile.learnhub-qa.example",
                formatCookie(".learnhub-qa.example", IS_FROM_APP, TRUE_VALUE),
                formatCookie(".learnhub-qa.example", APP_ENV_COOKIE, identityJson),
                formatCookie(".learnhub-qa.example", APP_COOKIE, appVersion));
    }

    /**
     * Overwrites, rather than deletes, every cookie readable for url with an empty value on the
     * url's parent domain; an empty url, a url without a host, or one with no cookies returns
     * without writing.
     */
    private void expireCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String domain = getDomainName(url);
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        String cookie = cookieManager.getCookie(url);
        String[] cookieArr = null;
        if (cookie != null) {
            cookieArr = cookie.split(";");
        }
        if (cookieArr == null) {
            return;
        }

        List<String> cookies = new ArrayList<>();
        for (String item : cookieArr) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }

            // Example: "a=b=c" gives the name "a", an item with no '=' is taken whole as the name,
            // and an item of only '=' splits to an empty array and is skipped.
            String[] itemArr = item.split("=");
            if (itemArr.length == 0) {
                continue;
            }
            cookies.add(formatCookie(domain, itemArr[0], ""));
        }

        setCookies(url, cookies.toArray(new String[cookies.size()]));
    }

    private static String getDomainName(String url) {
        String domain = Uri.parse(url).getHost();
        if (domain == null) {
            // Uri.getHost returns null for a url without a host part, and the empty string makes
            // expireCookies stop.
            domain = "";
        } else {
            // Keeps everything from the first dot, e.g. "mobile.learnhub.example" becomes
            // ".learnhub.example"; a host with no dot is kept whole.
            domain = domain.substring(Math.max(domain.indexOf("."), 0));
        }
        return domain;
    }

    /**
     * Example: formatCookie(".d", "isFromApp", "1") gives
     * isFromApp=1;Domain=.d;Max-Age=31449600;Path=/; with the value inserted as is.
     */
    public static String formatCookie(String domain, String key, String value) {
        return key + "=" + value + ";Domain=" + domain + ";Max-Age=" + MAX_AGE_SECONDS + ";Path=/;";
    }

    private void setCookies(String url, String... cookies) {
        if (cookies == null) {
            return;
        }
        // Recorded before writing so the next syncCookies clears this url; a null varargs array
        // returns unrecorded, while an empty one records the url and only flushes.
        pendingUrls.add(url);
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        cookieManager.flush();
    }

    /**
     * Public single-cookie entry: an empty url or cookie is ignored, otherwise the url joins
     * pendingUrls and this cookie's name is overwritten at the next sync.
     */
    public void setCookie(String url, String cookie) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return;
        }
        setCookies(url, cookie);
    }

}
