/*
 * A type that builds its own presenter of type T on demand.
 */
package com.cyvonex.appengine.vkwebkit.base

/**
 * An activity that creates its presenter.
 */
interface BasePresenter<T> {

    fun createPresenter(): T
}
