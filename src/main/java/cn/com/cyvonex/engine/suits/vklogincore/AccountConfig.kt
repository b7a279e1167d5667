/*
 * Mutable process-wide strings, all empty until assigned; ENV lists environments but stores no
 * current one.
 */
package cn.com.cyvonex.engine.suits.vklogincore

/**
 * The app's account settings sent with logins and tracking; set by the app at start.
 */
object AccountConfig {
    var clientId: String = ""
    var channelId: String = ""
    var contentId: String = ""
    var loginChannel: String = ""

    /** The backend environment the account lives in. */
    enum class ENV { STAGE, PRE, ONLIN }
}
