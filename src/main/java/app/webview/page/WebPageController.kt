/*
 * Ties a hybrid WebView page to its navigation bar and hosting activity. initialize must run
 * first: it stores the web UI, bar and activity, registers this object for WebView and JS
 * callbacks, and wires the back, close and finish actions. On each page start, the URL is first
 * passed through the engine's intercept listener if it gives one back. It is then read for query
 * flags that set orientation, bar visibility, status bar, back and close buttons and the share
 * icon. JS callbacks set the sideslip and back-takeover state that onBackKey and handleBack read.
 */
package app.webview.page

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.cyvonex.appengine.R
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean
import com.cyvonex.appengine.vkwebkit.interfaces.AESubViewListener
import com.cyvonex.appengine.vkwebkit.interfaces.AEUiPresentView
import com.cyvonex.appengine.vkwebkit.interfaces.AeInterceptListener
import com.cyvonex.appengine.vkwebkit.webview.AEHybridWebviewUi
import com.cyvonex.appengine.vkwebkit.wiget.BaseNavBar
import app.webview.statusbar.StatusBarHelper
import util.ColorParser
import web.bridge.BridgeEventFactory
import web.bridge.NavigationBarStyle
import app.webview.engine.BaseWebViewClient
import web.engine.HybridEngine
import java.util.HashMap

class WebPageController: BaseWebViewClient(), AESubViewListener {
    var webViewUi: AEHybridWebviewUi? = null
    private var navBar: BaseNavBar? = null
    private  var sideslipEnabled= false
    private var  jsBackContainer=false
    private var  activity: AppCompatActivity?=null
    private var presentView: AEUiPresentView? = null
    private var interceptListener: AeInterceptListener? = null
    /**
     * The cast to AEUiPresentView throws if the activity does not implement it. The intercept
     * listener is fetched only once here, so a later change in the engine is not seen.
     */
    fun initialize(webViewUi:AEHybridWebviewUi,baseNavbar:BaseNavBar,activity: AppCompatActivity){
        this.webViewUi = webViewUi
        this.activity = activity
        this.navBar = baseNavbar;
        presentView = activity as AEUiPresentView;
        webViewUi?.setCustomClientListener(this)
        navBar?.setOnBackClickListener(BaseNavBar.OnBackClickListener{ handleBack() })
        navBar?.setOnCloseClickListener(BaseNavBar.OnCloseClickListener { finishActivity() })
        webViewUi?.webView?.addSuperLisener(this)
        // This view finishes the activity directly, without going through handleBack.
        webViewUi?.getHeatBack()?.setOnClickListener {
            activity.finish()
        }
        webViewUi?.webView?.setFinishListener{
            finishActivity()
        }
        interceptListener=HybridEngine.getInstance()?.getInterceptListener()
    }
    // When the page takes over the back action, it is forwarded to JS instead of navigating
    private fun handleBack(){
        // Without a JS takeover, history goes back first; a page with no history detaches the web
        // UI and finishes the activity.
        if (!jsBackContainer) {
            if (webViewUi?.canGoBack() == true) {
                webViewUi?.goBack();
            } else {
                closeWebView();
            }
        } else {
            val backEvent = BridgeEventFactory.createBackEvent()
            webViewUi?.webView?.invokeJsMethod(backEvent)
        }
    }
    private fun finishActivity(){
        activity?.finish()
    }
    private fun closeWebView(){
        // Removes the web UI from its parent before finishing, but only when that parent is a
        // ViewGroup.
        var parent: ViewParent? = webViewUi?.getParent()
        if (parent!=null && parent is ViewGroup) {
            parent.removeView(webViewUi)
        }
        finishActivity()
    }
    override fun onJsHeartBackVisible() {
        // The visibility change is posted through runOnUiThread, and an "aeHeartBeatKill" log
        // event is recorded afterwards.
        activity?.runOnUiThread(HeartBeatVisibleTask(this))
        var bean = VKAEBean()
        bean.event_id = ("log")
        bean.message =("aeHeartBeatKill")
        VKAELogger.log(bean, 16)
    }
    override fun onJsFinshContainer() {
        finishActivity()
    }
    override fun onJsSidelip(eableSidelip: Boolean) {
        // When true, onBackKey still consumes the back key but does nothing with it.
        sideslipEnabled = eableSidelip
    }
    override fun onJsBackContainer(enableBack: Boolean) {
        // When true, handleBack sends a back event to JS instead of navigating or closing.
        jsBackContainer = enableBack
    }
    override fun onJsControlerNagitionBarStyle(navigationBarStyle: NavigationBarStyle) {
        applyNavBarStyle(navigationBarStyle)
    }
    override fun onJsControlerNavigitionBarVisible(isVisible: Boolean) {
        navBar?.setNavigitionBarVisible(if (isVisible) View.VISIBLE else View.GONE)
    }

    override fun onPageStarted(view: WebView?, urlText: String?, favicon: Bitmap?) {
        // A null result from onStartInterceptUrl keeps the original URL. For example, a URL ending
        // in "?aenb=1&aeback=1" hides both the bar and the back button.
        var url = urlText
        if (interceptListener != null) {
            var interceptUrl = interceptListener!!.onStartInterceptUrl(url)
            if (interceptUrl != null) {
                url = interceptUrl
            }
        }
        applyOrientation(url)
        updateNavbarVisibility(url)
        applyStatusBar(url)
        updateBackVisibility(url)
        updateCloseVisibility(url)
        updateShareButton(url)
    }
    override fun shouldOverrideUrlLoading(view: WebView?, urlText: String?): Boolean {
        if (urlText != null && interceptListener != null) {

            // Returning true stops the WebView from loading the URL; otherwise the base client
            // decides.
            if (interceptListener!!.onLoadInterceptUrl(urlText) == true) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, urlText)
    }
    override fun onReceivedTitle(view: WebView?, title: String?) {
        // A null or empty title hides the title view rather than showing an empty one.
        if (TextUtils.isEmpty(title)) {
            navBar?.setTitleVisibility(View.GONE)
        } else {
            navBar?.setTitleVisibility(View.VISIBLE)
            navBar?.setTitle(title)
        }
    }



    private fun applyStatusBar(url: String?) {
        val aestb = getQueryFlag(url, "aestb")
        // Translucency is set before branching, so aestb=1 turns it on and any other value turns
        // it off before reset.
        StatusBarHelper.setTranslucent(activity, aestb == 1)
        if (aestb == 1) {
            StatusBarHelper.setStatusBarColor(activity, Color.TRANSPARENT)
            StatusBarHelper.setLightMode(activity, true)
        } else {
            StatusBarHelper.reset(activity)
        }
    }

    private  fun updateCloseVisibility(url: String?){
        // The flag is inverted: a missing aeclose, or any value other than "1", shows the close
        // button. A null URL leaves it as it was.
        if (url!=null) {
            val aeClose = getQueryFlag(url, "aeclose")
            navBar?.setCloseVisibility(if (aeClose == 0) View.VISIBLE else View.GONE)
        }
    }
    private  fun updateNavbarVisibility(url: String?){
        val aenb = getQueryFlag(url, "aenb")
        // A null URL reads as 0, so the bar stays visible.
        navBar?.setVisibility(if (aenb == 1) View.GONE else View.VISIBLE)
    }
    private  fun applyOrientation(url: String?){
        val aesco = getQueryFlag(url, "aesco")
        presentView?.controlScreenOrientation(aesco == 1)
    }
    // Returns 1 only when the query parameter is exactly "1", otherwise 0
    private fun getQueryFlag(url: String?, key: String?): Int {
        // A null or empty URL, or an exception from getQueryParameter, gives 0. A value like
        // "true" or "01" also gives 0.
        if (!TextUtils.isEmpty(url)) {


            val uri: Uri = Uri.parse(url)
            if (uri != null) {
                var value: String? = null
                try {
                    value = uri.getQueryParameter(key)
                } catch (ignore: Exception) {
                }
                if (value != null && "1" == value) {
                    return 1
                }

            }
        }
        return 0
    }
    private fun updateShareButton(url: String?) {
        // activity!! throws if initialize has not run. A new ImageView is built and handed to the
        // right container on every page start that carries aeshare=1.
        val aeShare = getQueryFlag(url, "aeshare")
        if (aeShare == 1) {
            val shareImg = ImageView(activity!!)
            shareImg.setImageResource(R.drawable.icon_share)

            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            navBar?.setViewToRightContainer(shareImg, layoutParams)
            navBar?.setRightContainerVisibility(View.VISIBLE)
        } else {
            navBar?.setRightContainerVisibility(View.GONE)
        }
    }
    private fun updateBackVisibility(url: String?) {
        // Same inverted rule as the close button: only aeback=1 hides the back button.
        if (url != null) {
            val aeBack = getQueryFlag(url, "aeback")
            navBar?.setBackVisibility(if (aeBack == 0) View.VISIBLE else View.GONE)
        }
    }
    private fun applyNavBarStyle(navigationBarStyle: NavigationBarStyle) {
        val backgroundColor = navigationBarStyle.getBackgroundColor()
        // The background is changed only when a color string is present and ColorParser returns a
        // non-null value.
        val backgroundInt = if (backgroundColor != null) ColorParser.parse(backgroundColor) else null
        if (backgroundInt != null) {
            navBar?.setBarBackgroundColor(backgroundInt)
        }
        val textColor = navigationBarStyle.getTextColor()
        // A missing text color falls back to white, and white is never applied. An explicit white
        // therefore leaves the current title color in place.
        val textInt = if (textColor != null) ColorParser.parse(textColor) else Color.WHITE
        if (textInt != Color.WHITE) {
            navBar?.setTitleTextColor(textInt)
        }
        val textSize = navigationBarStyle.getTextSize()
        // The text size is always applied, unlike the colors and the title.
        navBar?.setTitleTextSize(textSize)
        val text = navigationBarStyle.getText()

        if (!text.isNullOrEmpty()) {
            navBar?.setTitle(text)
        }
    }
    fun loadUrlWithReferer(url: String?, refererText: String?) {

        // A non-empty referer is sent as a custom "aereferer" header, not the standard Referer
        // header. The ?: only satisfies the nullable type, because the string is already known to
        // be non-empty here.
        if (!TextUtils.isEmpty(refererText)) {
            val referer = refererText ?: ""
            var referHeader=HashMap<String,String>()
          referHeader["aereferer"] = referer
            webViewUi?.loadUrl(url, referHeader)
        } else {
            webViewUi?.loadUrl(url)
        }
    }
    fun onBackKey(keyCode: Int): Boolean {

        // The back key is always reported as handled, even when sideslip suppresses it. Any other
        // key returns false so the caller can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!sideslipEnabled) {
                handleBack()
            }
            return true
        }
        return false
    }

    fun destroy() {
        // destroy is called before release on the same WebView.
        webViewUi?.webView?.destroy()
        webViewUi?.webView?.release()
    }
}
