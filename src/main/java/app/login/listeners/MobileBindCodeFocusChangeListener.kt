/*
 * Gives the mobile-bind screen's code field focus feedback. The underline turns to the highlight
 * colour, and the clear icon can show while focused. Both revert when focus leaves.
 */
package app.login.listeners

import android.graphics.Color
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.MobileBindActivity

class MobileBindCodeFocusChangeListener(
        private val activity: MobileBindActivity
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // On focus, the clear icon of the code field shows only when it holds text. A missing
            // field counts as empty.
            val length = activity.codeEditText?.text?.length ?: 0
            if (length > 0) {
                activity.codeEditText?.setDeleteVisible(true)
            }
            // Set on every focus gain, even when the field is empty and no clear icon shows.
            activity.verifyUnderline?.setBackgroundColor(
                Color.parseColor("#ff6422"))
        } else {
            // Losing focus always greys the verify underline and hides the clear icon.
            activity.verifyUnderline?.setBackgroundColor(
                Color.parseColor("#e5e5e5"))
            activity.codeEditText?.setDeleteVisible(false)
        }
    }
}
