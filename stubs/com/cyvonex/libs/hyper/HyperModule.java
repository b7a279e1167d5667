package com.cyvonex.libs.hyper;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the maker's hyper web bridge: a module's base; one instance a web view, bound to it
 * before its first call.
 */
public abstract class HyperModule {

    private WebView webView;

    public void attach(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return webView.getContext();
    }
}
