package com.cyvonex.seminole;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): a media frame the app sends and receives. */
public interface ISAudioFrame {
}
