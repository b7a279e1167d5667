/*
 * NetResult carries one call's outcome. NetResultObserver splits each emission into onSuccess, or
 * onFailure with the code and message.
 */
package cn.com.cyvonex.engine.suits.vklogincore.net

import androidx.lifecycle.Observer

/**
 * The outcome of a repository call: success, or a failure with the server's code and message
 * (NO_NETWORK when the server could not be reached).
 */
class NetResult(val success: Boolean, val code: Int, val msg: String?) {
    companion object {
        const val NO_NETWORK = -101
    }
}

/**
 * Observes a repository call's result.
 */
abstract class NetResultObserver : Observer<NetResult> {

    abstract fun onSuccess()

    abstract fun onFailure(code: Int, msg: String?)

    override fun onChanged(value: NetResult) {
        // Success drops code and message; failure passes both on, and msg may be null.
        if (value.success) onSuccess() else onFailure(value.code, value.msg)
    }
}
