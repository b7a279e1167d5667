package app.login.listeners.wechat

import android.content.pm.PackageManager
import com.cyvonex.appengine.utils.ApplicationHelper

/**
 * Whether WeChat is on the device.
 */
object WxSupport {

    fun isWxInstalled(): Boolean = try {
        ApplicationHelper.getAppContext().packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
