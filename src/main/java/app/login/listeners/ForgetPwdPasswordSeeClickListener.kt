/*
 * Toggles the reset screen's new-password field between masked and plain text, keeps the cursor at
 * the end, and marks the eye button selected while the password shows.
 */
package app.login.listeners

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ForgetPassWordActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Shows or hides the new password on the reset screen.
 */
class ForgetPwdPasswordSeeClickListener(private val activity: ForgetPassWordActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // With no field, nothing changes and only the click is tracked.
        activity.passwordEditText?.let {
            // The field's transformation is the source of truth; the button's selected state only
            // mirrors it for the icon.
            val show = it.transformationMethod is PasswordTransformationMethod
            // For example, a masked field gets HideReturnsTransformationMethod and becomes
            // readable, and show is true. A readable field is masked again, and show is false.
            it.transformationMethod =
                if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Changing the transformation moves the cursor to the start, so it is put back at the
            // end.
            it.setSelection(it.text?.length ?: 0)
            // Selected means the password is currently readable.
            v?.isSelected = show
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
