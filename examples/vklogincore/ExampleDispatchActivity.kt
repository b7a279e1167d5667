/*
 * Names the login screen that the library's dispatch activity forwards the partner app's callback
 * to.
 */
package examples.vklogincore

import android.content.Intent
import cn.com.cyvonex.engine.suits.vklogincore.cyvonex.DispatchActivity

/**
 * Example: where the partner app's callback lands in a host app; the library forwards the code to
 * the login screen this names.
 */
class ExampleDispatchActivity : DispatchActivity() {

    /**
     * The base activity builds its forward from this intent, so changing the class here changes
     * where the callback lands.
     */
    override fun createTargetIntent() = Intent(this, ExampleCyvonexLoginActivity::class.java)
}
