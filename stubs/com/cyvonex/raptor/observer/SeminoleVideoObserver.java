package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleVideoObserver, through which the engine reaches the app's callback. */
public class SeminoleVideoObserver {
    public final SeminoleCallBack callback;

    public SeminoleVideoObserver(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
