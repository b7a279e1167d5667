/*
 * Name constants of the universal service, and the sets of page calls and inner calls it lists.
 */
package com.cyvonex.appengine.module_universal

/**
 * The universal service's method names: those the page calls, the callNative types, and its inner
 * calls.
 */
object AEUniVersalUtils {
    const val AI_COURSE_CONFIG = "aiCourseConfig"
    const val AI_COURSE_HISTORY_BACK = "historyBack"
    const val AI_COURSE_HEART_BEAT = "heartbeat"
    const val AI_COURSE_ROUTE_TO = "routeTo"
    const val IPAD_COMMON_IPAD_ROUTER = "router"
    const val AE_ROOM_KIT_CALL_NATIVE = "callNative"
    const val AE_ROOM_KIT_BACK_KEY = "backKey"
    const val AIE_AVAILABLE_SERVICE = "availableService"

    /**
     * Holds six of the constants; backKey and availableService are not in it. Both sets are
     * mutable, so adding to them widens what is listed.
     */
    val methods: MutableSet<String>? = mutableSetOf(
        AI_COURSE_CONFIG, AI_COURSE_HISTORY_BACK, AI_COURSE_HEART_BEAT, AI_COURSE_ROUTE_TO,
        IPAD_COMMON_IPAD_ROUTER, AE_ROOM_KIT_CALL_NATIVE
    )

    val innerMethods: MutableSet<String>? = mutableSetOf("preloadfile")
}
