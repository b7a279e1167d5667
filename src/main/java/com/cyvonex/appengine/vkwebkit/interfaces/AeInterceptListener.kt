/*
 * Hooks that return a replacement URL when a load starts, or a nullable decision on intercepting a
 * load.
 */
package com.cyvonex.appengine.vkwebkit.interfaces

interface AeInterceptListener {
    fun onStartInterceptUrl(url: String?): String?
    fun onLoadInterceptUrl(url: String?): Boolean?

}
