/*
 * When the auth screen's view is created, sets the header bar background to the drawable in
 * LoginConfigHolder, or to a bundled default when none is configured.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.OneLoginActivity
import cn.com.cyvonex.engine.suits.vkloginui.R
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

/** Injects the header background into the one-tap auth screen. */
class OneLoginViewDelegate(private val activity: OneLoginActivity) : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View) {
        if (LoginConfigHolder.headerBackground != null) {
            // If findViewById returns null, the safe call skips the assignment and no background
            // is set.
            findViewById(R.id.vklogin_one_bar_bg)?.background = LoginConfigHolder.headerBackground
        } else {
            findViewById(R.id.vklogin_one_bar_bg)?.background = activity.getDrawable(R.drawable.m_user_icon_header_login)
        }
    }
}
