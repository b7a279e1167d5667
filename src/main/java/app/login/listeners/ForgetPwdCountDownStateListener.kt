/*
 * Makes the reset screen's call-for-code button visible whenever its resend countdown reports a
 * state change. It reaches the screen through the verify-code observer's activity.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewCountDownButton

/**
 * Brings back the voice-code option of the reset screen when the resend countdown changes state.
 */
class ForgetPwdCountDownStateListener(private val observer: ForgetPassWordActivity.VerifyCodeObserver) :
    NewCountDownButton.OnCountDownStateChangeListener {
    override fun onCountDownStateChanged(state: Int) {
        // Runs on every state, whatever the value. It is set after startCountDown, so the first
        // call it gets is the end of the countdown; the view is never hidden here.
        observer.activity.getCodeWithCallButton?.visibility = View.VISIBLE
    }
}
