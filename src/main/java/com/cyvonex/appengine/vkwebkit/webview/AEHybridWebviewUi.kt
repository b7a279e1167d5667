/*
 * Wraps a WebView in a FrameLayout and switches the sibling loading, progress bar, network error
 * and back image views as page events arrive. Each constructor inflates base_webview_ui, takes the
 * WebView from the container, wires the error view's refresh listener and then runs initSettings,
 * which installs inner clients that are given this view. The AEWebClientListener overrides read
 * the aeloading and aepb query flags, update visibility and then forward to an optional
 * BaseWebViewClient. A network observer is registered only while the view is attached to a window,
 * and IWebView calls go to the WebView, doing nothing when it is absent.
 */
package com.cyvonex.appengine.vkwebkit.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.cyvonex.appengine.R
import com.cyvonex.appengine.vkwebkit.interfaces.AEWebClientListener
import com.cyvonex.appengine.vkwebkit.interfaces.IWebView
import com.cyvonex.appengine.vkwebkit.networkobserver.NetMonitor
import com.cyvonex.appengine.vkwebkit.wiget.BaseNavBar
import com.cyvonex.appengine.vkwebkit.wiget.BaseNetWorkUi
import com.cyvonex.appengine.vkwebkit.wiget.NetErrorView

import app.webview.engine.BaseWebViewClient
import network.observer.NetworkChangeObserver
import app.webview.engine.kit.page.RefreshClickListener
import app.webview.engine.kit.page.ViewClickListener
import app.webview.engine.kit.page.WebViewNetworkObserver

import java.lang.reflect.InvocationTargetException
import java.util.HashMap

class AEHybridWebviewUi : FrameLayout, IWebView, AEWebClientListener {
    private var clientListener: BaseWebViewClient? = null

    /**
     * All three constructors run the same steps in the same order; the WebView lookup must come
     * before initSettings, which configures aeSuperWebView.
     */
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_webview_ui, this)
        aeSuperWebView = findViewById<AEWebViewContainer>(R.id.aeSuperContainer)?.getWebView()
        findViewById<NetErrorView>(R.id.aeSuperNetError).setOnRefreshClickListener(RefreshClickListener(this))
        initSettings()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_webview_ui, this)
        aeSuperWebView = findViewById<AEWebViewContainer>(R.id.aeSuperContainer)?.getWebView()
        findViewById<NetErrorView>(R.id.aeSuperNetError).setOnRefreshClickListener(RefreshClickListener(this))
        initSettings()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.base_webview_ui, this)
        aeSuperWebView = findViewById<AEWebViewContainer>(R.id.aeSuperContainer)?.getWebView()
        findViewById<NetErrorView>(R.id.aeSuperNetError).setOnRefreshClickListener(RefreshClickListener(this))
        initSettings()
    }

    private val aeSuperObserver: NetworkChangeObserver = WebViewNetworkObserver(this)

    /**
     * The observer is created once per view, so the instance unregistered on detach is the same
     * one registered on attach.
     */
    override fun onAttachedToWindow() {
        NetMonitor.getInstance().registerObserver(aeSuperObserver)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        NetMonitor.getInstance().unregisterObserver(aeSuperObserver)
        super.onDetachedFromWindow()
    }

    /**
     * Kotlin runs property initializers before each secondary constructor body, so this null is
     * set first and then replaced by the WebView found in the layout.
     */
    private var aeSuperWebView: AESuperWebviewPact? = null;

    /**
     * 链接参数 aeloading=0 时显示加载视图
     */
    private fun controlLoadingVisible(url: String?): Boolean {
        // getQueryFlagDefaultOne defaults to 1, so a missing or non-"0" value hides nothing;
        // "?aeloading=0" shows the loading view.
        return (getQueryFlagDefaultOne(url, "aeloading") == 0)
    }

    /**
     * True only for an exact aepb=1: "?aepb=1" gives true, while "?aepb=true" or no aepb gives
     * false, so the progress bar is off by default.
     */
    private fun controlProgressBarVisible(url: String?): Boolean {
        return 1 == getQueryFlag(url, "aepb")
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        val set = aeSuperWebView?.settings
        set?.useWideViewPort = true;
        set?.loadWithOverviewMode = true;
        set?.allowFileAccess = true;
        set?.domStorageEnabled = true;
        set?.javaScriptEnabled = true;
        set?.builtInZoomControls = false;
        // mediaPlaybackRequiresUserGesture exists only from API 17, hence the version check; false
        // lets media start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            set?.mediaPlaybackRequiresUserGesture = false;
        }
        aeSuperWebView?.removeJavascriptInterface("accessibility");
        aeSuperWebView?.removeJavascriptInterface("searchBoxJavaBridge_");
        aeSuperWebView?.removeJavascriptInterface("accessibilityTraversal");
        // Both clients receive this view, whose overrides below drive the loading, progress and
        // error views.
        aeSuperWebView?.webChromeClient = InnerWebChromeClient(this)
        aeSuperWebView?.webViewClient = InnerWebViewClient(this)
        // Passes the application context rather than the view's own context; this runs once for
        // every constructed view.
        NetMonitor.getInstance().init(context.applicationContext);

    }

    /**
     * 链接中参数 key 的值为 "1" 时返回 1，否则返回 0
     */
    private fun getQueryFlag(url: String?, key: String?): Int {
        // An empty URL, a missing key, any value other than exactly "1", and exceptions from
        // getQueryParameter (thrown for opaque URIs such as mailto:) all end at 0.
        if (!TextUtils.isEmpty(url)) {
            var uri = Uri.parse(url)
            if (uri != null) {
                var value: String? = ""
                try {
                    value = uri.getQueryParameter(key)
                    if (value != null && "1" == value) {
                        return 1
                    }
                } catch (ex: Exception) {
                }
            }
        }
        return 0
    }

    /**
     * 链接中参数 key 的值为 "0" 时返回 0，否则返回 1
     */
    private fun getQueryFlagDefaultOne(url: String?, key: String?): Int {
        // Mirror of getQueryFlag: only an exact "0" returns 0, so "?aeloading=false" or a parse
        // exception gives 1.
        if (!TextUtils.isEmpty(url)) {
            var uri = Uri.parse(url)
            if (uri != null) {
                var value: String? = ""
                try {
                    value = uri.getQueryParameter(key)
                    if (value != null && "0" == value) {
                        return 0
                    }
                } catch (ex: Exception) {
                }
            }
        }
        return 1
    }

    /**
     * 设置自定义加载视图
     * @param loading View
     */
    private fun setCustomLoadinUI(loading: View) {
        // 移除所有得子视图
        var lodingLayout = findViewById<View>(R.id.aeSuperLoading)
        // Only a RelativeLayout is filled; any other view with this id is left unchanged,
        // otherwise its children are replaced by the single centred custom view.
        lodingLayout?.let {
            if (lodingLayout is RelativeLayout) {
                lodingLayout.removeAllViews()
                lodingLayout.gravity = Gravity.CENTER
                lodingLayout.addView(loading)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // The loading and progress views are hidden before the client listener hears of the
        // finish, and the heartbeat check runs last.
        superGoneView(findViewById<View>(R.id.aeSuperLoading), findViewById<ProgressBar>(R.id.aeSuperProgressBar))
        clientListener?.onPageFinished(view, url)
//        monitor心跳
        aeSuperWebView?.checkHeatBeat()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // 是否处理加载界面
        if (controlLoadingVisible(url)) {
            superVisibleView(findViewById<View>(R.id.aeSuperLoading))
        }
        if (controlProgressBarVisible(url)) {
            superVisibleView(findViewById<ProgressBar>(R.id.aeSuperProgressBar))
        } else {
            superGoneView(findViewById<ProgressBar>(R.id.aeSuperProgressBar))
        }
        // Undoes onReceivedError, which hid the container and showed the error view and back
        // image.
        superVisibleView(findViewById<AEWebViewContainer>(R.id.aeSuperContainer))
        superGoneView(findViewById<NetErrorView>(R.id.aeSuperNetError))
        superGoneView(findViewById<ImageView>(R.id.aeSuperHeatBack))
        clientListener?.onPageStarted(view, url, favicon)
    }


    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        val bar = findViewById<ProgressBar>(R.id.aeSuperProgressBar)
        // Only 1..99 are written, and only while the bar is visible; a final 100 leaves the bar at
        // its last value until onPageFinished hides it.
        if (bar.visibility == View.VISIBLE && 1 <= newProgress && 99 >= newProgress) {
            findViewById<ProgressBar>(R.id.aeSuperProgressBar).max = 100
            findViewById<ProgressBar>(R.id.aeSuperProgressBar).progress = newProgress
        }
        clientListener?.onProgressChanged(view, newProgress)
    }


    override fun onReceivedError(view: WebView?, code: Int?, msg: String?) {
        val error = findViewById<NetErrorView>(R.id.aeSuperNetError)
        superVisibleView(error)
        // If the navigation bar is missing, null is not GONE, so the back image stays hidden.
        if (findViewById<BaseNavBar>(R.id.aeNavigationBar)?.visibility == View.GONE)
        {
            superVisibleView(findViewById<ImageView>(R.id.aeSuperHeatBack))
        }
        superGoneView(
                findViewById<AEWebViewContainer>(R.id.aeSuperContainer),
                findViewById<View>(R.id.aeSuperLoading),
                findViewById<ProgressBar>(R.id.aeSuperProgressBar)
        )
        clientListener?.onReceivedError(view, code, msg)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        clientListener?.onReceivedTitle(view, title)
    }


    private fun superGoneView(vararg contansViews: View) {
        contansViews.forEach {
            it.visibility = View.GONE
        }
    }

    private fun superVisibleView(vararg contansViews: View) {
        contansViews.forEach {
            it.visibility = View.VISIBLE
        }
    }


    override fun loadUrl(url: String?) {
        aeSuperWebView?.loadUrl(url)
    }


    override fun loadUrl(url: String?, header: HashMap<String, String>?) {
        // A null URL is ignored here, while the single-argument loadUrl passes it on to the
        // WebView.
        url?.apply {
            aeSuperWebView?.loadUrl(url, header)
        }
    }

    override fun goBack() {
        aeSuperWebView?.goBack()
    }

    override fun reload() {
        aeSuperWebView?.reload()
    }

    override fun canGoBack(): Boolean {
        return aeSuperWebView?.canGoBack() ?: false
    }

    override fun getUrl(): String? {
        return aeSuperWebView?.url
    }

    fun setCustomUI(aeui: String) {
        // aeui is a fully qualified class name loaded by reflection; the class needs an accessible
        // no-argument constructor, and the caught reflection exceptions leave the default UI in
        // place.
        try {
            var customUiClass = Class.forName(aeui)
            var customUi = customUiClass.newInstance()
            // Other types are discarded. Each part is optional: refreshView goes into the error
            // view, a non-zero header id becomes the back image, and contentView becomes the
            // loading view.
            if (customUi is BaseNetWorkUi) {
                customUi.inflateViews(context, ViewClickListener(this@AEHybridWebviewUi))
                customUi.refreshView?.let {
                    findViewById<NetErrorView>(R.id.aeSuperNetError).setWebViewNetWorkUI(it)
                }
                customUi.getHeaderLayoutId().takeIf { it != 0 }?.let {
                    findViewById<ImageView>(R.id.aeSuperHeatBack).setImageResource(it)
                }
                customUi.contentView?.let {
                    setCustomLoadinUI(it)
                }
            }
        } catch (nc: ClassNotFoundException) {

        } catch (ica: IllegalAccessException) {

        } catch (is2: InstantiationException) {
        } catch (nos: NoSuchMethodException) {

        } catch (ice: InvocationTargetException) {
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // With no client listener the answer is false, so the WebView loads the URL itself.
        return clientListener
                ?.shouldOverrideUrlLoading(view, url)
                ?: false
    }

    override fun getWebView(): AESuperWebviewPact? {
        return aeSuperWebView
    }

    fun getHeatBack(): ImageView? {
        return findViewById<ImageView>(R.id.aeSuperHeatBack)
    }

    /**
     * Replaces any earlier listener; each forwarded callback reaches it only after this view has
     * updated its own child views.
     */
    fun setCustomClientListener(clientListener: BaseWebViewClient) {
        this.clientListener = clientListener
    }
}
