package cn.com.cyvonex.engine.suits.vklogincore.wx

/**
 * Receives the result of a WeChat authorization through [DispatchManager].
 */
interface IDispatchListener {
    /** [data] is the WeChat auth code; null or empty when the authorization failed or was cancelled. */
    fun dispatchData(data: String?)
}
