package com.cyvonex.libs.hyper.webview;

import web.hyper.url.UrlRequest;

/** Stand-in for the maker's hyper web bridge: may rewrite a URL before a web view loads it. */
public interface UrlInterceptor {

    UrlRequest process(UrlRequest request);
}
