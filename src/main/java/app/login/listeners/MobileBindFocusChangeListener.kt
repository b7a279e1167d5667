/*
 * Styles the phone field by focus. On focus the underline takes the focused color, and the clear
 * icon appears only if there is text. On blur the underline takes the idle color and the icon
 * hides.
 */
package app.login.listeners

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity

class MobileBindFocusChangeListener(private val activity: MobileBindActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // A missing field or missing text counts as length 0, so the clear icon stays hidden.
            val length = activity.phoneEditText?.text?.length ?: 0
            if (length > 0) {
                activity.phoneEditText?.setDeleteVisible(true)
            }
            activity.phoneUnderline?.setBackgroundColor(Color.parseColor("#ff6422"))
        } else {
            activity.phoneUnderline?.setBackgroundColor(Color.parseColor("#e5e5e5"))
            activity.phoneEditText?.setDeleteVisible(false)
        }
    }
}
