/*
 * A view that owns an AESuperWebviewPact and exposes navigation on it: loading with optional extra
 * headers, back, reload and the current URL.
 */
package com.cyvonex.appengine.vkwebkit.interfaces;

import com.cyvonex.appengine.vkwebkit.webview.AESuperWebviewPact;

import java.util.HashMap;

/**
 * A view that shows a page in its web view.
 */
public interface IWebView {

    void loadUrl(String url);

    void loadUrl(String url, HashMap<String, String> header);

    void goBack();

    void reload();

    boolean canGoBack();

    String getUrl();

    AESuperWebviewPact getWebView();
}
