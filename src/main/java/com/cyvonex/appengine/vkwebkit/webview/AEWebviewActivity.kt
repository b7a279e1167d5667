/*
 * Routed activity that shows a hybrid web page, taking its URL, referer and UI options from
 * injected fields or a new intent. It hands its layout views to a WebPageController presenter,
 * which loads the page and handles back keys and teardown. On pause it sends application-state
 * events to the page, and on resume it posts a delayed task. The user-agent suffix is set in init
 * during construction.
 */
package com.cyvonex.appengine.vkwebkit.webview

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.util.Log
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.cyvonex.appengine.R
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.cyvonex.appengine.vkwebkit.base.BaseActivity
import com.cyvonex.appengine.vkwebkit.interfaces.AEUiPresentView
import com.cyvonex.appengine.vkwebkit.wiget.BaseNavBar
import com.cyvonex.appengine.vkwebkit.wiget.NetErrorView
import com.cyvonex.libs.hyper.HyperEngine

import web.engine.HybridEngine
import hybrid.app.engine.webkit.device.DeviceInfo
import web.bridge.BridgeEventFactory
import app.webview.page.WebPageController
import hybrid.app.engine.webkit.page.NetErrorRefreshListener
import hybrid.app.engine.webkit.page.PostResumeTask

import kotlin.jvm.JvmField

@Route(path = "/webview/controller")
class AEWebviewActivity : BaseActivity<WebPageController>(), AEUiPresentView {
    /**
     * Each field is injected from the router extra named in its annotation and defaults to an
     * empty string.
     */
    @JvmField
    @Autowired(name = "url")
    var url: String? = ""

    @JvmField
    @Autowired(name = "aereferer")
    var referer: String? = ""

    @JvmField
    @Autowired(name = "aeui")
    var customUi : String? = ""

    @JvmField
    @Autowired(name ="aeheatback")
    var heartBackUi: String? = ""

    @JvmField
    @Autowired(name = "aeloadingui")
    var loadingUi: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_base_webview
    }

    override fun isFullScreen(): Boolean? {
        return false
    }

    override fun initView() {
        val webViewUi = findViewById<AEHybridWebviewUi>(R.id.aeWebView)
        val navBar = findViewById<BaseNavBar>(R.id.aeNavigationBar)


        // The presenter receives its views here, before applyIntentParams asks it to load the URL.
        presenter?.initialize(webViewUi, navBar, this)

        applyIntentParams()

        findViewById<NetErrorView>(R.id.aeSuperNetError)
            .setOnRefreshClickListener(NetErrorRefreshListener(this))

        // Registers the web view as an observer so it follows this activity's lifecycle.
        findViewById<AEHybridWebviewUi>(R.id.aeWebView).getWebView()?.apply{
            lifecycle.addObserver(this)
        }

        // Records the requested URL under the aeDecideNavigation message.
        val aelog = VKAEBean()
        aelog.event_id = "log"
        aelog.message = "aeDecideNavigation"
        aelog.str1 = url
        VKAELogger.log(aelog, 16)
        val userAgent = findViewById<AEHybridWebviewUi>(R.id.aeWebView).getWebView()?.settings?.userAgentString
        Log.e("UA", userAgent)
    }

    override fun createPresenter(): WebPageController {
        return WebPageController()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The presenter's answer is used when it exists; with no presenter the default key
        // handling applies.
        return presenter?.onBackKey(keyCode) ?: super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // Back finishes the activity with its exit transition instead of the default handling.
        finishAfterTransition()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // With non-null extras every field is overwritten, and missing keys become null, then the
        // page is reloaded.
        intent?.extras?.apply{
            url = getString("url")
            referer = getString("aereferer")
            customUi = getString("aeui")
            heartBackUi = getString("aeheatback")
            loadingUi = getString("aeloadingui")
            applyIntentParams()
        }
    }

    private fun applyIntentParams() {
        // A null or empty customUi leaves the current UI unchanged.
        customUi?.apply{
            if(isNotEmpty()) {
                this@AEWebviewActivity?.findViewById<AEHybridWebviewUi>(R.id.aeWebView)?.setCustomUI(this)
            }
        }
        heartBackUi?.apply{
            if(isNotEmpty()) {
            }
        }
        loadingUi?.apply{
            if(isNotEmpty()) {
            }
        }

        // Runs on every call, so each new intent triggers a fresh load.
        presenter?.loadUrlWithReferer(this.url, this.referer)
    }

    override fun onPause() {
        super.onPause()
        // Two application-state events are sent to the page in this order.
        findViewById<AEHybridWebviewUi>(R.id.aeWebView)?.getWebView()?.invokeJsMethod(
            BridgeEventFactory.applicationStateEvent(2)
        )

        findViewById<AEHybridWebviewUi>(R.id.aeWebView)?.getWebView()?.invokeJsMethod(
            BridgeEventFactory.applicationStateEvent(4)
        )
    }

    private fun buildUserAgentSuffix(context: Context): String {
        val processName = HybridEngine.getInstance()?.getProcessName()
        // Example: with process name p the result is " p devicemodel/…"; with a null or empty name
        // it starts " devicemodel/". The leading space separates it from the base user agent.
        val suffix = " devicemodel/" + DeviceInfo.deviceModel() +
                " osversion/" + DeviceInfo.osVersion() +
                " os/Android" +
                " appversion/" + DeviceInfo.appVersion(context) +
                " aeversion/" + "0.0.1" +
                " appname/" + DeviceInfo.appName(context)
        return if(processName.isNullOrEmpty()) {
            suffix
        } else {
            " $processName$suffix"
        }
    }

    override fun isDebugMode(): Boolean? {
        // Returns null when no engine instance exists.
        return HybridEngine.getInstance()?.isDebugMode()
    }

    override fun onResume() {
        super.onResume()
        // Waits 1000 ms before running PostResumeTask on the thread that handles onResume.
        Handler().postDelayed(PostResumeTask(this), 1000)
    }

    override fun controlScreenOrientation(isLandscape: Boolean) {
        // Landscape follows the sensor between both landscape sides; otherwise the screen is
        // locked to portrait.
        requestedOrientation =
            if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    init {
        // If the engine or its application is null, null is passed as the suffix.
        val ua = HybridEngine.getInstance()?.getApplication()?.let { buildUserAgentSuffix(it) }
        HyperEngine.setUserAgentSuffix(ua)
    }
}
