/*
 * Hosts a hybrid web page, routes page-to-native container messages to a listener, and runs a
 * heartbeat watchdog. invokeJsToNative dispatches by path to the AESubViewListener, while
 * invokeJsMethod sends calls to the page. Each heartbeat restarts a countdown job; if no heartbeat
 * follows within five seconds, an InvokeJsTask is posted and, a second later, the listener may be
 * told to show a back control.
 */
package com.cyvonex.appengine.vkwebkit.webview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet

import com.cyvonex.appengine.module_controller.bridge.AECommonCallback
import com.cyvonex.appengine.module_controller.controller.AEController
import com.cyvonex.appengine.vkwebkit.interfaces.AESubViewListener
import com.cyvonex.libs.hyper.webview.HyperWebView

import hybrid.app.engine.webkit.page.InvokeJsTask
import web.bridge.BridgeMessage
import web.bridge.NavigationBarStyle
import hybrid.app.engine.webkit.manager.BridgeManager

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AESuperWebviewPact : HyperWebView {

    /**
     * Set only by addSuperLisener; every callback uses a safe call, so events before then are
     * dropped.
     */
    private var mAeSubListner: AESubViewListener? = null

    private var globalScope: GlobalScope = GlobalScope
    private var jobContext: CoroutineContext? = null

    private var countdownJob: Job? = null
    /**
     * Each constructor binds this manager to the view, and aeController is built around the same
     * instance.
     */
    var aeBridManager: BridgeManager = BridgeManager()

    private var aeController: AEController? = AEController(aeBridManager)

    constructor(context: Context?) : super(context) {
        jobContext = globalScope.coroutineContext
        aeBridManager.setWebView(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        jobContext = globalScope.coroutineContext
        aeBridManager.setWebView(this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        jobContext = globalScope.coroutineContext
        aeBridManager.setWebView(this)
    }

    var showBar: Boolean = true


    /**
     * startCountDown runs on a GlobalScope coroutine, so the task is posted to the UI thread; the
     * cast requires an Activity context.
     */
    private fun sendInvokeJs() {
        (context as Activity).runOnUiThread(InvokeJsTask((this)))
    }

    fun addServiceName(serviceName: String) {
        aeBridManager?.addServiceByName(serviceName)
    }

    fun invokeRoomKit(methodName: String, params: Map<String, String>, callback: AECommonCallback) {
        aeBridManager?.callRoomKit(methodName, params, callback)
    }

    /**
     * Passes module, method and params to the four-argument overload with no callback; a null
     * message does nothing.
     */
    fun invokeJsMethod(message: BridgeMessage?) {
        try{
            message?.let{
                invokeJsMethod(it.getModule(), it.getMethod(), it.getParams(), null)
            }
        } catch (e:Exception){
            // a failing JS call is ignored
        }
    }

    // Dispatches a call from the page to the container listener
    fun invokeJsToNative(path: String, params: Any?) {
        // Flag paths read an Int param of 1 as true and any other Int as false, so
        // navigationbarstatus with 0 passes false; wrong-typed params and unknown paths are
        // ignored.
        when(path){
            "aewebcontainer/navigationbarstyle" -> {
                (params as? NavigationBarStyle)?.apply{
                    mAeSubListner?.onJsControlerNagitionBarStyle(this)
                }
            }

            "aewebcontainer/navigationbarstatus" -> {
                (params as? Int)?.apply{
                    mAeSubListner?.onJsControlerNavigitionBarVisible(this == 1)
                }
            }

            "aewebcontainer/heartbeat" -> {
                checkHeatBeat()
            }

            "aewebcontainer/aesideslip" -> {
                (params as? Int)?.let {
                    mAeSubListner?.onJsSidelip(it == 1)
                }
            }

            "aewebcontainer/backCallJs" -> {
                (params as? Int)?.let {
                    mAeSubListner?.onJsBackContainer(it == 1)
                }
            }
            "aewebcontainer/close" -> {
                mAeSubListner?.onJsFinshContainer()
            }
            else -> {
            }
        }

    }

    fun addSuperLisener(aeSubLisener: AESubViewListener) {
        mAeSubListner = aeSubLisener
    }

    // Restarts the countdown: after 5 s the page is called, and 1 s later the listener may be told to show the back button
    fun checkHeatBeat() {
        // Each heartbeat cancels the pending countdown. With heartbeats every 3 s it never fires,
        // but a last heartbeat at t=0 posts the task at t=5 and may notify at t=6.
        countdownJob?.cancel()
        jobContext?.cancel()
        countdownJob = globalScope.launch(jobContext as CoroutineContext) {
            delay(5 * 1000L)
            startCountDown()
        }
        countdownJob?.start()
    }


    suspend fun startCountDown() {
        sendInvokeJs()
        delay(1 * 1000L)
        // Clearing showBar suppresses only the callback; the task is still posted.
        if (showBar)
            mAeSubListner?.onJsHeartBackVisible()
    }

    /**
     * Cancels any pending countdown so nothing fires after the view is discarded.
     */
    fun release() {
        countdownJob?.cancel()
        jobContext?.cancel()
    }

}
