/*
 * A Robolectric shadow for WebView that records each loaded URL in the shadow's history, performs
 * a real HTTP request, and replays the load as WebViewClient and WebChromeClient callbacks. Both
 * loadUrl and reload end in fetch, which only posts one task to the main looper, so tests must
 * idle the main looper before any callback fires. Tests read back the scripts list and the static
 * webContentsDebugging field. This class never resets the static field, so within one JVM its
 * value carries from test to test.
 */
package com.cyvonex.dinotv.host;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host adaptation: the JVM has no web engine. A loaded http page is fetched as an engine would
 * (with the given headers) and reported to the clients: started, progress, title, finished, or the
 * error first. Every script the app evaluates is kept, where the page would run it.
 */
@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {

    /**
     * Non-greedy, case-sensitive and without DOTALL, so only the first title on a single line
     * matches: "<title>Home</title>" gives "Home", while an uppercase tag or a title broken by a
     * newline gives an empty title.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>");

    /**
     * The WebView this shadow belongs to, injected by Robolectric; every client callback gets it
     * as its view argument.
     */
    @RealObject
    private WebView view;

    /**
     * Every script passed to evaluateJavascript, in call order; the callback is left to the
     * superclass.
     */
    public final List<String> scripts = new ArrayList<>();

    /** The last value the app gave setWebContentsDebuggingEnabled. */
    public static Boolean webContentsDebugging;

    @Implementation
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        // The field is static, so it is shared by all views; it stays null until the first call.
        webContentsDebugging = enabled;
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        // The superclass keeps the URL and headers, which reload later reads back through getUrl
        // and getLastAdditionalHttpHeaders.
        super.loadUrl(url, headers);
        pushEntryToHistory(url);
        // Only posts the load; no client hears of it until the main looper runs.
        fetch(url, headers);
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        // Fetches the current URL again with the last loadUrl's headers; unlike loadUrl, this adds
        // no history entry.
        fetch(getUrl(), getLastAdditionalHttpHeaders());
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        scripts.add(script);
    }

    /** The page's part: it navigates to a URL, as a link or a bridge call does. */
    public boolean navigate(String url) {
        // Returns the client's answer only; nothing is loaded here, even when the client returns
        // false.
        return getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private void fetch(String url, Map<String, String> headers) {
        // The clients are read when the task runs, not when the load was requested.
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            client.onPageStarted(view, url, null);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    headers.forEach(connection::setRequestProperty);
                }
                // For a status of 400 or more, getInputStream throws an IOException, so such pages
                // end in onReceivedError with ERROR_CONNECT.
                String page = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                Matcher title = TITLE.matcher(page);
                // Progress jumps straight to 100, after the whole body is read; a WebChromeClient
                // must be set before the task runs.
                getWebChromeClient().onProgressChanged(view, 100);
                getWebChromeClient().onReceivedTitle(view, title.find() ? title.group(1) : "");
            } catch (IOException e) {
                // Only an unknown host maps to ERROR_HOST_LOOKUP; refused connections, timeouts
                // and HTTP error statuses all report ERROR_CONNECT.
                int code = e instanceof UnknownHostException ? WebViewClient.ERROR_HOST_LOOKUP : WebViewClient.ERROR_CONNECT;
                client.onReceivedError(view, request(url), error(code, e.toString()));
            }
            // Reached on both the success and the error path, so onPageFinished follows
            // onReceivedError too.
            client.onPageFinished(view, url);
        });
    }

    /**
     * A main-frame GET for the URL; it reports no headers, even when the load sent some.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static WebResourceError error(int code, String description) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return description; }
        };
    }
}
