/*
 * Makes the call-for-code text visible on any countdown state change, reaching the activity
 * through the given observer; the state value is not examined.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.LoginWithVerifyCodeActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.NewCountDownButton

class VerifyCodeCountDownListener(val observer: LoginWithVerifyCodeActivity.VerifyCodeObserver) : NewCountDownButton.OnCountDownStateChangeListener {
    override fun onCountDownStateChanged(state: Int) {
        observer.activity.callVerifyCodeText?.visibility = View.VISIBLE
    }

}
