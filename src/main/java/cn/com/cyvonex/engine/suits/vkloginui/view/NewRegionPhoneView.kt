/*
 * Lays out a region-code TextView beside a NewPhoneEditText that takes the rest of the width.
 * regionCode keeps the code without a plus and shows it with one, and taps on the code go to the
 * listener the caller sets.
 */
package cn.com.cyvonex.engine.suits.vkloginui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import kotlin.jvm.JvmOverloads

/**
 * Horizontal row: a clickable region code ("+86") followed by a [NewPhoneEditText].
 */
class NewRegionPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Given the same default as regionCode, because the property's initializer does not run its
     * setter.
     */
    private val regionText = TextView(context).apply {
        text = "+$DEFAULT_REGION_CODE"
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        setTextColor(Color.parseColor("#333333"))
        gravity = Gravity.CENTER
    }

    /** The phone field of this row. */
    val newPhoneEditText = NewPhoneEditText(context).apply {
        background = null
        // 12 dp in pixels: at density 3 this is 36 px of padding between the code and the number.
        setPadding((12 * resources.displayMetrics.density).toInt(), 0, 0, 0)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }

    /**
     * The region's dialling code without "+", e.g. "86" (the default). Setting a leading "+" is
     * dropped; null or blank keeps the current code. The row shows it as "+86".
     */
    var regionCode: String? = DEFAULT_REGION_CODE
        set(value) {
            // Trims, then drops one leading plus: " +852 " becomes "852", shown as "+852". A lone
            // "+" leaves an empty code and is ignored.
            val code = value?.trim()?.removePrefix("+")
            if (code.isNullOrEmpty()) return
            field = code
            regionText.text = "+$code"
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(regionText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Width 0 with weight 1 gives the field all the width left after the code.
        addView(newPhoneEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Listener for taps on the region code (the name's spelling is what the callers use). */
    fun setOnRegionClickListener(listener: View.OnClickListener?) {
        regionText.setOnClickListener(listener)
    }

    companion object {
        /** Mainland China. */
        const val DEFAULT_REGION_CODE = "86"
    }
}
