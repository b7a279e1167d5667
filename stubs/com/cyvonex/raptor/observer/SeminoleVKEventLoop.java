package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleVKEventLoop, through which the engine reaches the app's callback. */
public class SeminoleVKEventLoop {
    public final SeminoleCallBack callback;

    public SeminoleVKEventLoop(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
