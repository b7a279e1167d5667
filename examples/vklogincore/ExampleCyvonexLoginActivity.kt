/*
 * Plugs the host app's own feedback into the library's partner-app login screen. The base activity
 * runs the login and calls these hooks. Errors become short toasts, and the loading hooks do
 * nothing.
 */
package examples.vklogincore

import android.widget.Toast
import cn.com.cyvonex.engine.suits.vklogincore.cyvonex.CyvonexLoginActivity

/**
 * Example: a host app's partner-app login screen on the library's base activity. It shows errors
 * as toasts and has no loading view.
 */
class ExampleCyvonexLoginActivity : CyvonexLoginActivity() {

    /**
     * Left empty, so the base activity's loading calls have no visible effect.
     */
    override fun showLoading() {}

    override fun dismissLoading() {}

    override fun showErrorMessage(msg: String) {
        // Uses the application context, so the toast does not hold a reference to this activity
        // once it finishes.
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}
