package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleNetworkObserver, through which the engine reaches the app's callback. */
public class SeminoleNetworkObserver {
    public final SeminoleCallBack callback;

    public SeminoleNetworkObserver(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
