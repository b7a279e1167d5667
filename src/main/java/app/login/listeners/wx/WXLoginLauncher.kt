package app.login.listeners.wx

import app.login.listeners.wechat.WXDispatchController
import app.login.listeners.wechat.WxSupport
import cn.com.cyvonex.engine.suits.vklogincore.wx.WXLoginCoreActivity

/**
 * Starts the WeChat authorization for a WeChat login screen through the host app's WeChat handler.
 */
class WXLoginLauncher {

    fun launch(activity: WXLoginCoreActivity) {
        val handler = WXDispatchController.getInstance().wxLoginHandler
        val installed = WxSupport.isWxInstalled()
        if (!installed || handler == null) {
            activity.showErrorMessage(if (!installed) "啊哦！你的手机里没有微信" else "微信登录暂不可用")
            // Ends the attempt the way an empty auth result does: result -102, logged, finished.
            activity.dispatchData(null)
            return
        }
        // The screen's "from" marker is passed on as the callers of the handler do. The auth code
        // comes back through DispatchManager, where the screen is registered as a listener.
        val args: MutableMap<Any, Any> = LinkedHashMap()
        activity.from?.let { args[WXLoginCoreActivity.KEY_FROM] = it }
        handler.wxLogin(args)
    }
}
