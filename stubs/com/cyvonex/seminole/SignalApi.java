package com.cyvonex.seminole;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): SignalApi, passed through as is. */
public class SignalApi {
}
