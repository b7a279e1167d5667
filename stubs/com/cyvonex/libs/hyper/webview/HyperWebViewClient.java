package com.cyvonex.libs.hyper.webview;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvonex.libs.hyper.HyperEngine;

/**
 * Stand-in for the maker's hyper web bridge: takes a bridge call that the page makes by navigating
 * to a hyper:// URL and hands it to the web view's module; a URL the Guard refuses is not loaded.
 */
public class HyperWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (HyperEngine.BRIDGE_SCHEME.equals(uri.getScheme()) && view instanceof HyperWebView) {
            ((HyperWebView) view).dispatch(uri);
            return true;
        }
        Guard guard = HyperEngine.guard();
        return guard != null && !guard.inspect(url);
    }
}
