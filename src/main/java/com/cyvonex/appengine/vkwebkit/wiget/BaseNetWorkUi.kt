/*
 * Base for network-state screens that subclasses describe by overriding the layout and id getters;
 * inflateViews builds a refresh view and a content view from them and stores both in the public
 * fields. A zero id means none: a zero content id stores null, while a zero refresh id leaves the
 * previous refreshView untouched. Each subclass hook runs right after its view is inflated and
 * before the view is stored.
 */
package com.cyvonex.appengine.vkwebkit.wiget

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import app.webview.error.RefreshClickListener

import com.orhanobut.logger.Logger

abstract class BaseNetWorkUi {

    var refreshView: View? = null
    var contentView: View? = null


    @LayoutRes
    open fun getHeaderLayoutId(): Int {
        return 0
    }

    @LayoutRes
    open fun getRefreshLayoutId(): Int {
        return 0
    }

    @IdRes
    open fun getRefreshButtonId(): Int {
        return 0
    }

    @LayoutRes
    open fun getContentLayoutId(): Int {
        return 0
    }

    open fun onRefreshViewCreated(rootView: View) {}

    open fun onContentViewCreated(rootView: View) {}


    fun inflateViews(context: Context, click: OnViewClick) {
        if (getRefreshLayoutId() != 0) {
            val refreshView = ViewGroup.inflate(context, getRefreshLayoutId(), null)
            if (refreshView != null) {
                onRefreshViewCreated(refreshView)
                if (getRefreshButtonId() != 0) {
                    // The click goes through RefreshClickListener, which is given both this UI and
                    // the caller's OnViewClick.
                    refreshView.findViewById<View>(getRefreshButtonId()).setOnClickListener(RefreshClickListener(this, click))
                } else {
                    // With no button id, no click listener is attached and only a warning is
                    // logged.
                    Logger.w("设置第一个按钮作为刷新按钮")
                }
            }
            // Assigned only inside this branch, so a zero refresh layout id keeps the old value.
            this.refreshView = refreshView
        }
        val contentLayoutId = getContentLayoutId()
        val contentView = if (contentLayoutId != 0) ViewGroup.inflate(context, contentLayoutId, null) else null
        if (contentView != null) {
            onContentViewCreated(contentView)
        }
        this.contentView = contentView
    }


    interface OnViewClick {
        fun onButtonRefrosh()
    }

}
