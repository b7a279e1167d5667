/*
 * Starts WeChat authorization for a WeChat login screen. Without WeChat installed, it reports the
 * error and ends the attempt through dispatchData. With no host handler registered, it registers
 * with WeChat's SDK and sends a SendAuth request. Otherwise it hands the screen's from marker to
 * the host handler. In every case the result reaches the screen later, not through a return value.
 */
package app.login.listeners.wx

import app.login.listeners.wechat.WXDispatchController
import app.login.listeners.wechat.WxSupport
import cn.com.cyvonex.engine.suits.vklogincore.wx.WXLoginCoreActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Starts the WeChat authorization for a WeChat login screen: through the host app's WeChat handler
 * when one is registered, otherwise by sending WeChat's auth request through the WeChat SDK.
 */
class WXLoginLauncher {

    fun launch(activity: WXLoginCoreActivity) {
        if (!WxSupport.isWxInstalled()) {
            activity.showErrorMessage("啊哦！你的手机里没有微信")
            // Ends the attempt the way an empty auth result does: result -102, logged, finished.
            activity.dispatchData(null)
            return
        }
        // The auth code comes back through DispatchManager, where the screen is registered as a
        // listener: from the handler, or from the app's WXEntryActivity for the SDK's request.
        val handler = WXDispatchController.getInstance().wxLoginHandler
        if (handler == null) {
            val api = WXAPIFactory.createWXAPI(activity, WxSupport.APP_ID)
            // Registers the app id before the request, which WeChat's SDK expects before sendReq.
            api.registerApp(WxSupport.APP_ID)
            // Asks for the snsapi_userinfo scope, so the returned code can be exchanged for the
            // user's profile.
            api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
            return
        }
        // The screen's "from" marker is passed on as the callers of the handler do.
        val args: MutableMap<Any, Any> = LinkedHashMap()
        // With no from marker, the handler receives an empty map rather than null.
        activity.from?.let { args[WXLoginCoreActivity.KEY_FROM] = it }
        handler.wxLogin(args)
    }
}
