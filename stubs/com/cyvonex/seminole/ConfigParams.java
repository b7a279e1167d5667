package com.cyvonex.seminole;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): ConfigParams, passed through as is. */
public class ConfigParams {
}
