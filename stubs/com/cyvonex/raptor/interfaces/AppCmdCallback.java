package com.cyvonex.raptor.interfaces;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the app's AppCmdCallback. */
public interface AppCmdCallback {
    void onAppCmd(String cmd);
}
