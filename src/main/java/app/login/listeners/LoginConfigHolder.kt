package app.login.listeners

import android.graphics.drawable.Drawable

/** Mutable login configuration shared by the login flow. */
object LoginConfigHolder {
    var brandName: String = ""

    var privacyTitle: String = ""
    var privacyUrl: String = ""
    var serviceTitle: String = ""

    var serviceUrl: String = ""

    var agreementCheckRequired: Boolean = true
    var wechatLoginEnabled: Boolean = false
    var cyvonexLoginEnabled: Boolean = false
    var oneLoginEnabled: Boolean = false

    var sloganText: String = ""
    var marketText: String = ""
    var tokenRequested: Boolean = false

    var authSdkInfo: String = ""

    /**
     * This is recomputed on each read from agreementCheckRequired, which defaults to true.
     */
    val agreementText: String
        get() = if (agreementCheckRequired) "我已同意" else "登录即代表阅读且同意"

    /**
     * When this is null, the one-tap header uses the bundled drawable.
     */
    var headerBackground: Drawable? = null

    var statusBarColor: String? = null
}
