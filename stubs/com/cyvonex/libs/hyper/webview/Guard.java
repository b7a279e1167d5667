package com.cyvonex.libs.hyper.webview;

/** Stand-in for the maker's hyper web bridge: decides whether a page may navigate to a URL. */
public interface Guard {

    boolean inspect(String url);
}
