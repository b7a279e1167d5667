/*
 * Runnable that makes a tap on the activity's root content view finish the activity.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.WXLoginUIActivity

class WXLoginContentRunnable(val activity: WXLoginUIActivity) : Runnable {
    override fun run() {
        activity.findViewById<View>(android.R.id.content).setOnClickListener(FinishClickListener(this))
    }

}
