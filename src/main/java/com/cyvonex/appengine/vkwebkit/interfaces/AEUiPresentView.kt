/*
 * Lets a page controller switch the screen orientation and ask whether debug mode is on, which may
 * be unknown (null).
 */
package com.cyvonex.appengine.vkwebkit.interfaces

/**
 * The web container's activity as its page controller sees it.
 */
interface AEUiPresentView {

    fun controlScreenOrientation(isLandscape: Boolean)

    fun isDebugMode(): Boolean?
}
