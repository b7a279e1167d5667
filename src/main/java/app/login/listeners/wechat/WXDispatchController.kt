/*
 * Holds one WeChat login handler for the whole process in an eager singleton. The host app sets
 * the handler, and login code reads it to decide how WeChat authorization starts.
 */
package app.login.listeners.wechat

/**
 * Holds the WeChat login handler the host app registers; without one the login screens open
 * their own WeChat login screen.
 */
class WXDispatchController private constructor() {

    /** Starts a WeChat login; args carries where it was started from. */
    interface WxLoginHandler {
        fun wxLogin(args: MutableMap<Any, Any>?)
    }

    /**
     * One handler at a time: setting it replaces the previous one, and null brings back the
     * built-in path.
     */
    var wxLoginHandler: WxLoginHandler? = null

    companion object {
        private val instance = WXDispatchController()

        @JvmStatic
        fun getInstance(): WXDispatchController = instance
    }
}
