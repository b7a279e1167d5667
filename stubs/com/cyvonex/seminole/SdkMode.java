package com.cyvonex.seminole;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the engine's SdkMode. */
public enum SdkMode {
    SDK_MODE_NORMAL, SDK_MODE_SIGNAL, SDK_MODE_MEDIA, SDK_MODE_UNKNOWNS
}
