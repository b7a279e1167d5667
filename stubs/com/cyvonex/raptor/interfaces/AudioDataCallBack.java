package com.cyvonex.raptor.interfaces;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the app's AudioDataCallBack. */
public interface AudioDataCallBack {
    void onAudioFrame(com.cyvonex.seminole.ISAudioFrame frame);
}
