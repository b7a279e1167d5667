/*
 * Receives scheme launches: it copies the URI's code query parameter into the subclass's target
 * intent, starts that intent and finishes at once, so this activity shows no screen of its own.
 */
package cn.com.cyvonex.engine.suits.vklogincore.cyvonex

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity

/**
 * 接收scheme拉起的跳转
 *
 */
abstract class DispatchActivity() : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val data = intent.data
        val targetIntent = createTargetIntent()
        // A missing or empty code adds no extra, but the target still starts.
        if (!TextUtils.isEmpty(data?.getQueryParameter("code"))) {
            targetIntent.putExtra("code", data?.getQueryParameter("code"))
        }

        startActivity(targetIntent)
        finish()
    }

    /**
     * 实现接收页
     */
    abstract fun createTargetIntent(): Intent

}
