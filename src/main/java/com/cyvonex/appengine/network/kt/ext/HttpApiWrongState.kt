/*
 * Failure-cause tags for HTTP errors, attached to a throwable without changing it.
 */
package com.cyvonex.appengine.network.kt.ext

import java.util.Collections
import java.util.WeakHashMap

/**
 * Why an HTTP call failed, as BaseObserver decides it.
 */
enum class HttpApiWrongState {
    FAILURE_CAUSE_NO_NET, FAILURE_CAUSE_OHTHER
}

/**
 * Weak keys let entries go with their throwable; the map is synchronized so any thread can tag.
 */
private val failureCauses: MutableMap<Throwable, HttpApiWrongState> = Collections.synchronizedMap(WeakHashMap())

fun Throwable.setHttpApiFailureCause(state: HttpApiWrongState) {
    failureCauses[this] = state
}

