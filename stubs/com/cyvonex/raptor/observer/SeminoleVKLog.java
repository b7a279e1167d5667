package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleVKLog, through which the engine reaches the app's callback. */
public class SeminoleVKLog {
    public final SeminoleCallBack callback;

    public SeminoleVKLog(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
