/*
 * Exposes a JS-callable "share" module for web views that launches a WeChat mini program through
 * the WeChat Open SDK. openminiprogram checks the username, then checks that the WeChat package is
 * installed, then sends a launch request of the release type. Each outcome is reported once
 * through notificationResult, which logs to ShareLogger and answers the callback with a JSON
 * result code and message.
 */
package com.cyvonex.dinotv.bridge.hybridbridge

import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.annotation.Keep

import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.bridge.JSCallback
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.cyvonex.dinotv.App
import com.cyvonex.libs.hyper.HyperModule
import com.cyvonex.libs.hyper.Module
import com.cyvonex.libs.hyper.Param

import base.common.tv.bridge.report.ShareLogger
import lib.common.hybrid.base.result.JsResult

import org.json.JSONObject

/**
 * 打开微信小程序
 */
@Module(name = "share",forWebView = true)
@Keep
class OpenMiniProgram : HyperModule() {

    private fun notificationResult(callback: JSCallback?, result: Int, message: String) {
        // Without a callback the result is not logged either, because this return comes before the
        // logging.
        if (callback == null) return
        val resultJS = JSONObject()
        resultJS.put("result", result)
        resultJS.put("message", message)
        // Code 200 is logged as a plain success; 400, 401 and 500 also log "code : message".
        if (result == 200) {
            ShareLogger.log("share/openminiprogram")
        } else {
            ShareLogger.log("share/openminiprogram", "$result : $message","")
        }
        // The outer JsResult is always 200; the real outcome is in the inner "result" field, for
        // example 401 when WeChat is not installed.
        callback.invoke(JsResult(200,"",resultJS))
    }

    private fun toMiniProgramWX(path: String?, username: String?): Boolean {
        // A new API object is created on each call, from App.mContext rather than from the
        // module's context.
        val iwxapi = WXAPIFactory.createWXAPI(App.mContext, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = username
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        // This boolean alone decides between reporting 200 and 500.
        return iwxapi.sendReq(req)
    }

    @JSMethod
    fun openminiprogram(@Param("username") username: String?, @Param("path") path: String?, jsCallback: JSCallback?) {
        if (TextUtils.isEmpty(username)) {
            notificationResult(jsCallback, 400, "username不能为空")
            return
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the returned
            // info is not used.
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            notificationResult(jsCallback, 401, "用户未安装微信")
            return
        }
        // A null path is sent as an empty string; the SDK's answer to the request is reported.
        if (toMiniProgramWX(path ?: "", username)) {
            notificationResult(jsCallback, 200, "")
        } else {
            notificationResult(jsCallback, 500, "打开小程序失败")
        }
    }
}
