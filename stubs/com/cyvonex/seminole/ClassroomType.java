package com.cyvonex.seminole;

/* Stand-in for the RTC SDK (a device-level SDK, not rebuilt here): the engine's ClassroomType. */
public enum ClassroomType {
    CLASSROOM_ALTAR, CLASSROOM_INVOKER, CLASSROOM_ALTAR_V2
}
