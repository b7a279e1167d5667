package com.cyvonex.seminole;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the engine's AppType. */
public enum AppType {
    APP_TEACHER, APP_STUDENT, APP_PARENT
}
