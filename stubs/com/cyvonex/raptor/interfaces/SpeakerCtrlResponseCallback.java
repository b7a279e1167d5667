package com.cyvonex.raptor.interfaces;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the app's SpeakerCtrlResponseCallback. */
public interface SpeakerCtrlResponseCallback {
    void onSpeakerCtrlResponse(String result);
}
