package cn.com.cyvonex.libs.hybooster.apm;

/** Stand-in for the maker's hybooster: the timings of one page load. */
public class WebViewPerformance {
}
