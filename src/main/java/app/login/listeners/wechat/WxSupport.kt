/*
 * Tells whether the WeChat package is installed and supplies the app id used for WeChat's SDK.
 */
package app.login.listeners.wechat

import android.content.pm.PackageManager
import com.cyvonex.appengine.utils.ApplicationHelper

/**
 * Whether WeChat is on the device, and the app's id with WeChat.
 */
object WxSupport {

    /** The app id registered with WeChat, as the mini-program bridge uses it. */
    const val APP_ID = "YOUR_WX_APP_ID"

    fun isWxInstalled(): Boolean = try {
        // Flag 0 only checks that the package exists; its info is discarded.
        ApplicationHelper.getAppContext().packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
