package com.cyvonex.raptor.observer;

import com.cyvonex.raptor.SeminoleCallBack;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SeminoleAudioObserver, through which the engine reaches the app's callback. */
public class SeminoleAudioObserver {
    public final SeminoleCallBack callback;

    public SeminoleAudioObserver(SeminoleCallBack callback) {
        this.callback = callback;
    }
}
