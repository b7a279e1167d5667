package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleAPiObserver, through which the engine reaches the app's callback. */
public class SeminoleAPiObserver {
    public final SeminoleCallBack callback;

    public SeminoleAPiObserver(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
