package cn.com.cyvonex.libs.hybooster;

import cn.com.cyvonex.libs.hybooster.apm.WebViewPerformance;

/** Stand-in for the maker's hybooster: told the timings of each page load. */
public interface SpeedMonitor {

    void onEnd(WebViewPerformance performance);
}
