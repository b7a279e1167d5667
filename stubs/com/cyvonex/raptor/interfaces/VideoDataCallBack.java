package com.cyvonex.raptor.interfaces;

import com.cyvonex.seminole.ISVideoFrame;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the app's video callback: frames, and a stream interrupted or back. */
public interface VideoDataCallBack {
    void onVideoFrame(ISVideoFrame frame);

    void onInterrupt(InterruptEvent event);

    class InterruptEvent {
        public String key;
        public boolean interrupted;
    }
}
