package web.hyper.url;

import java.util.Map;

/** Stand-in for the maker's hyper web bridge: a URL a web view is about to load, with its headers. */
public class UrlRequest {

    public final String url;
    public final Map<String, String> headers;

    public UrlRequest(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }
}
