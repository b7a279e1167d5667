package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleSignalObserver, through which the engine reaches the app's callback. */
public class SeminoleSignalObserver {
    public final SeminoleCallBack callback;

    public SeminoleSignalObserver(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
