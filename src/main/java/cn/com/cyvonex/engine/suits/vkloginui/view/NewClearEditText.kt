/*
 * An EditText that shows a drawn clear icon in its right compound-drawable slot only while it is
 * focused and holds text. A tap that ends over the icon empties the field. Every text change and
 * focus change runs one update that sets the icon and reports STATE_EMPTY or STATE_NOT_EMPTY to
 * the optional listener. The icon is a ClearIcon sized to 18 dp.
 */
package cn.com.cyvonex.engine.suits.vkloginui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

import kotlin.jvm.JvmOverloads

/**
 * EditText with a clear icon at its right end that tells an [EditTextStateListener] whether it is empty.
 */
open class NewClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    // 0 would drop the theme's EditText style (background, focusable in touch mode).
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Receives [STATE_EMPTY] or [STATE_NOT_EMPTY] on every text change and every focus change.
     */
    fun interface EditTextStateListener {
        /**
         * A fun interface, so Kotlin callers can pass a lambda; state is 4 or 5.
         */
        fun editTextStateChange(state: Int)
    }

    private val deleteIcon: Drawable = ClearIcon().apply {
        val size = (18 * resources.displayMetrics.density).toInt()
        // setCompoundDrawables, used below, needs bounds already set; 18 dp is 54 px at density
        // 3.0.
        setBounds(0, 0, size, size)
    }
    private var stateListener: EditTextStateListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // afterTextChanged also fires for setText, so clearing through the icon updates
                // the state too.
                updateState()
            }
        })
    }

    fun setEditTextStateListener(listener: EditTextStateListener?) {
        // A newly set listener hears nothing until the next text or focus change.
        stateListener = listener
    }

    /** Shows or hides the clear icon; other compound drawables are kept. */
    fun setDeleteVisible(visible: Boolean) {
        val d = compoundDrawables
        // compoundDrawables is ordered left, top, right, bottom; only the right slot is replaced.
        setCompoundDrawables(d[0], d[1], if (visible) deleteIcon else null, d[3])
    }

    // Overridden rather than using setOnFocusChangeListener, which belongs to the callers.
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Losing focus hides the icon even when text remains, and the listener hears the current
        // state again.
        updateState()
    }

    /**
     * The identity check means only this field's own icon triggers clearing, not another right
     * drawable a caller set.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A tap released over the clear icon (the right padding area) empties the field.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] === deleteIcon &&
            event.x >= width - totalPaddingRight) {
            // Clearing runs afterTextChanged, which hides the icon and reports STATE_EMPTY; the
            // event still goes to super for normal cursor and focus handling.
            setText("")
        }
        return super.onTouchEvent(event)
    }

    private fun updateState() {
        // A null text counts as empty.
        val empty = text.isNullOrEmpty()
        // The icon needs both focus and text, while the reported state depends on text alone.
        setDeleteVisible(isFocused && !empty)
        stateListener?.editTextStateChange(if (empty) STATE_EMPTY else STATE_NOT_EMPTY)
    }

    companion object {
        /** The field holds text. */
        const val STATE_NOT_EMPTY = 4
        /** The field is empty. */
        const val STATE_EMPTY = 5
    }
}

/** Grey circle with a white cross, drawn in code so the field needs no drawable resource. */
private class ClearIcon : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        // Sizes come from the bounds: at 54 px the radius is 27, the stroke 5.4 and each cross arm
        // reaches 10.8 px from the centre.
        val r = bounds.width() / 2f
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        paint.color = Color.parseColor("#cccccc")
        canvas.drawCircle(cx, cy, r, paint)
        paint.color = Color.WHITE
        paint.strokeWidth = r / 5
        val arm = r * 0.4f
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint)
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the circle leaves the corners of its bounds transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
