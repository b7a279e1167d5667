/*
 * Acts as a pass-through entry point that always opens CyvonexLoginActivity, optionally carrying a
 * "code" taken from the launching URI.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity

/** 内部中转活动 */
open class DispatchActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forwards the "code" query parameter, if present and non-empty, to CyvonexLoginActivity.
        var uri = intent.data
        val loginIntent = Intent(this, CyvonexLoginActivity::class.java)
        val code: String? = uri?.getQueryParameter("code")
        if (!TextUtils.isEmpty(code)) {
            loginIntent.putExtra("code", code)
        }
        startActivity(loginIntent)
        // It finishes at once, so it leaves no screen of its own in the back stack.
        finish()
    }
}
