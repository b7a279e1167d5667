package app.login.listeners

import android.graphics.drawable.Drawable

/** Mutable login configuration shared by the login flow. */
object LoginConfigHolder {
    var brandName: String = ""

    var agreementUrl: String = ""
    var privacyUrl: String = ""
    var serviceUrl: String = ""

    var regionCode: String = ""

    var agreementAccepted: Boolean = true
    var oneLoginEnabled: Boolean = false
    var smsLoginEnabled: Boolean = false
    var autoLoginEnabled: Boolean = false

    var phoneNumber: String = ""
    var accessToken: String = ""
    var tokenRequested: Boolean = false

    var loginHint: String = ""

    /**
     * This is recomputed on each read from agreementAccepted, which defaults to true.
     */
    val agreementText: String
        get() = if (agreementAccepted) "我已同意" else "登录即代表阅读且同意"

    /**
     * When this is null, the one-tap header uses the bundled drawable.
     */
    var headerBackground: Drawable? = null

    var errorMessage: String? = null
}
