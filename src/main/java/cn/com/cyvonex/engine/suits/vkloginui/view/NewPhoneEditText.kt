/*
 * Phone-number field built on NewClearEditText. It sets the phone input type and a default hint,
 * and phoneNumber reads back only the ASCII digits, so "+86 138-0" gives "861380".
 */
package cn.com.cyvonex.engine.suits.vkloginui.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

import kotlin.jvm.JvmOverloads

/**
 * Phone-number field: a [NewClearEditText] whose [phoneNumber] is the entered digits only.
 */
class NewPhoneEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : NewClearEditText(context, attrs, defStyleAttr) {

    init {
        // Sets the keyboard only; phoneNumber still filters whatever characters get in.
        inputType = InputType.TYPE_CLASS_PHONE
        // Default hint only when the layout set none.
        if (hint.isNullOrEmpty()) hint = "请输入手机号"
    }

    /** The digits of the text, without spaces or other formatting; "" when empty. */
    val phoneNumber: String
        get() = text?.filter { it in '0'..'9' }?.toString() ?: ""
}
