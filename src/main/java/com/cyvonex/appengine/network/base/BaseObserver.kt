/*
 * RxJava Observer base that turns each emitted item into onSuccess and each error into onFailure,
 * leaving subscription and completion as no-ops. Subclasses supply only those two callbacks.
 */
package com.cyvonex.appengine.network.base

import android.text.TextUtils
import com.cyvonex.appengine.network.kt.ext.HttpApiWrongState
import com.cyvonex.appengine.network.kt.ext.setHttpApiFailureCause
import com.cyvonex.appengine.utils.ApplicationHelper
import com.cyvonex.appengine.utils.NetUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

//-----------------------------------------------
// 文件注释: 网络请求公用回调基类
//-----------------------------------------------

abstract class BaseObserver<T> : Observer<T> {

    abstract fun onSuccess(baseModule: T)

    abstract fun onFailure(e: Throwable, isNoNet: Boolean)

    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(baseModule: T) {
        onSuccess(baseModule)
    }

    /**
     * The failure cause comes from the error message, while isNoNet comes from a live connectivity
     * check, so the two can disagree. For example, a timeout while offline is tagged with the
     * other cause yet still reports isNoNet as true.
     */
    override fun onError(e: Throwable) {
        val message = e.message
        val isNoNet = !NetUtils.hasNetworkConnection(ApplicationHelper.getAppContext())
        if (!TextUtils.isEmpty(message) && ((message ?: throw NullPointerException()).contains("No address") || message.contains("failed to connect to"))) {
            e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_NO_NET)
            onFailure(e, isNoNet)
        } else {
            e.setHttpApiFailureCause(HttpApiWrongState.FAILURE_CAUSE_OHTHER)
            onFailure(e, isNoNet)
        }
    }
}
