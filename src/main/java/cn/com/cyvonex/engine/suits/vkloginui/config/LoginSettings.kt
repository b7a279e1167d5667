/*
 * Process-wide fields with defaults that persist across screens until code resets them, as
 * LoginStateHandler does for pendingToken and loginActivity.
 */
package cn.com.cyvonex.engine.suits.vkloginui.config

import android.app.Activity

/**
 * State the login screens share while the login flow runs.
 */
object LoginSettings {
    /** The region code picked last; null until one is picked. */
    var regionCode: String? = null
    var agreementChecked = false
    var backButtonVisible = false
    var closable = false
    var selectPrivacy = true
    var finishOnBack = false
    var registerSource = ""
    /**
     * Holds the Activity until LoginStateHandler.release sets it back to null.
     */
    var loginActivity: Activity? = null
    var pendingToken: String? = null
}
