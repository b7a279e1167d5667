/*
 * Runs a one-minute countdown on a text button: startCountDown saves the idle label and enabled
 * state, disables the view and posts tick every second on the main looper. tick rewrites the
 * seconds until they reach zero. At zero, finishCountDown restores the label and state and tells
 * the listener. Any setEnabled call in between only changes the state that will be restored.
 */
package cn.com.cyvonex.engine.suits.vkloginui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import kotlin.jvm.JvmOverloads

/**
 * Text button that, on [startCountDown], disables itself and shows the seconds left, then restores its text.
 */
class NewCountDownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Told [STATE_COUNTING] when a countdown starts and [STATE_FINISHED] when it ends. */
    fun interface OnCountDownStateChangeListener {
        fun onCountDownStateChanged(state: Int)
    }

    /**
     * Bound to the main looper, so every tick runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: OnCountDownStateChangeListener? = null
    private var secondsLeft = 0
    private var idleText: CharSequence? = null
    private var enabledWhenIdle = true

    /**
     * With 60, the first tick, one second in, shows "59s". The tick that takes 1 to 0 finishes,
     * sixty seconds after the start.
     */
    private val tick = object : Runnable {
        override fun run() {
            secondsLeft--
            if (secondsLeft > 0) {
                text = "${secondsLeft}s"
                mainHandler.postDelayed(this, 1000L)
            } else {
                finishCountDown()
            }
        }
    }

    init {
        if (text.isNullOrEmpty()) text = "获取验证码"
    }

    fun setOnCountDownStateChangeListener(listener: OnCountDownStateChangeListener?) {
        this.listener = listener
    }

    /** Starts (or restarts) a 60 s countdown. */
    fun startCountDown() {
        // Saves the idle state only when not already counting, so a restart keeps the original
        // label instead of saving "42s".
        if (secondsLeft <= 0) {
            idleText = text
            enabledWhenIdle = isEnabled
        }
        // Drops a pending tick so a restart never runs two tick chains at once.
        mainHandler.removeCallbacks(tick)
        secondsLeft = COUNT_DOWN_SECONDS
        // Bypasses the override, which would now only record false as the idle state.
        super.setEnabled(false)
        text = "${secondsLeft}s"
        listener?.onCountDownStateChanged(STATE_COUNTING)
        mainHandler.postDelayed(tick, 1000L)
    }

    // Callers enable the button whenever the phone field changes; during a countdown that request
    // is kept and applied when it ends. (Runs from the TextView constructor too, with secondsLeft 0.)
    override fun setEnabled(enabled: Boolean) {
        if (secondsLeft > 0) enabledWhenIdle = enabled else super.setEnabled(enabled)
    }

    override fun onDetachedFromWindow() {
        mainHandler.removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    private fun finishCountDown() {
        // Zeroed first so setEnabled passes straight through again before the listener runs.
        secondsLeft = 0
        text = idleText
        super.setEnabled(enabledWhenIdle)
        listener?.onCountDownStateChanged(STATE_FINISHED)
    }

    companion object {
        const val COUNT_DOWN_SECONDS = 60
        const val STATE_COUNTING = 1
        const val STATE_FINISHED = 2
    }
}
