/*
 * One shared AECommonCallback whose executeCallback ignores any response data, null included.
 */
package web.bridge

import com.cyvonex.appengine.module_controller.bridge.AECommonCallback

object NoopBridgeCallback : AECommonCallback {

    override fun executeCallback(respData: MutableMap<String, String>?) {

    }
}
