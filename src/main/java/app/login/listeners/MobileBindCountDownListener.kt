/*
 * Lets the mobile-bind screen's resend countdown bring back its call-for-code button.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewCountDownButton

/**
 * Reaches the screen through the verify-code observer's activity rather than holding the activity
 * itself.
 */
class MobileBindCountDownListener(
        private val observer: MobileBindActivity.VerifyCodeObserver
) : NewCountDownButton.OnCountDownStateChangeListener {
    /**
     * Any state value shows the call-code button. Nothing happens if callCodeButton is null.
     */
    override fun onCountDownStateChanged(state: Int) {
        observer.activity.callCodeButton?.visibility = View.VISIBLE
    }

}
