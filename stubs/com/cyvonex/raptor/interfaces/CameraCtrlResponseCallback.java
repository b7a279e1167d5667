package com.cyvonex.raptor.interfaces;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the app's CameraCtrlResponseCallback. */
public interface CameraCtrlResponseCallback {
    void onCameraCtrlResponse(String result);
}
