/*
 * Holds process-wide settings for the hybrid web layer in a lazily created singleton and does the
 * one-time setup of the web libraries. initEngine is the entry point: it stores the Application,
 * passes it with the debug flag, AllowAllGuard, PassThroughUrlInterceptor and two hybrid classes
 * to HyperEngine.a, initialises HyBooster with NoopSpeedMonitor, and gives a non-default process
 * its own WebView data directory. The with* methods write the same fields as the setters but
 * return the engine for chaining.
 */
package web.engine

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import cn.com.cyvonex.libs.hybooster.HyBooster
import com.cyvonex.appengine.vkwebkit.function.AEContainerKitHybrid
import com.cyvonex.appengine.vkwebkit.function.AERoomKitHybrid
import com.cyvonex.appengine.vkwebkit.interfaces.AeInterceptListener
import com.cyvonex.libs.hyper.HyperEngine

class HybridEngine {

    companion object HybridEngineFactory {

        private var instance: HybridEngine? = null

        fun getInstance() : HybridEngine? {

            if (instance == null) {
                synchronized(HybridEngine::class.java) {
                    // The second check inside the lock keeps a caller that waited on the lock from
                    // replacing an instance another caller has just created.
                    if (instance == null) {

                        instance = HybridEngine()
                    }
                }
            }

            return instance
        }
    }

    private var application: Application? = null
    private var debugMode = false
    private var customTag: String? = ""
    private var processName: String? = null
    private var interceptListener: AeInterceptListener? = null

    fun getInterceptListener(): AeInterceptListener? {
        return interceptListener
    }

    fun setInterceptListener(listener: AeInterceptListener?) {
        interceptListener = listener
    }

    fun isDebugMode(): Boolean {
        return debugMode
    }

    fun setDebugMode(isOpen : Boolean) {
        debugMode = isOpen
    }

    fun getCustomTag(): String? {
        return customTag
    }

    fun setCustomTag(tag: String?) {
        customTag = tag
    }

    fun getProcessName(): String? {
        return processName
    }

    fun setProcessName(name: String?) {
        processName = name
    }

    fun getApplication(): Application? {
        return application
    }

    fun setApplication(app: Application?) {
        application = app
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes, and
     * returns null for a null context or when no entry matches.
     */
    private fun getCurrentProcessName(context: Context?): String? {
        context ?: return null

        val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses
        val pid: Int = android.os.Process.myPid()
        for (process in processes) {
            if (process.pid == pid) {
                return process.processName
            }
        }
        return null
    }

    private fun setWebDataDirectorySuffix(context: Context) {
        // From Android P, processes of one app may not share a WebView data directory, so a
        // process whose name differs from the package name (the default process name) uses its own
        // name as suffix, for example com.example:web. This has to happen before any WebView is
        // created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getCurrentProcessName(context)
            val packageName: String = context.getPackageName()
            if (packageName != processName)  //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
        }
    }

    fun initEngine(context : Context?, debug : Boolean) : HybridEngine {

        // With a null context nothing is set up and the engine is returned as it is.
        context ?: return this

        // The context must be the Application object itself, because it is cast directly.
        application = context as Application

        HyperEngine.a(application, debug)

        HyperEngine.a(AllowAllGuard)

        HyBooster.getInstance().init(context, null, NoopSpeedMonitor)
        HyBooster.getInstance().setDebugMode(debug)
        // Remote debugging of web content follows the same debug flag, on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(debug)
        }

        HyperEngine.a(PassThroughUrlInterceptor)

        setWebDataDirectorySuffix(context)

        HyperEngine.a(AEContainerKitHybrid::class.java)

        HyperEngine.a(AERoomKitHybrid::class.java)

        return this
    }

    fun updateProcessName(name: String?) {
        processName = name
    }

    /**
     * Without an argument this turns debug mode off.
     */
    fun withDebugMode(isOpen : Boolean = false) : HybridEngine {
        this.debugMode = isOpen
        return this
    }

    fun withCustomTag(tag: String?): HybridEngine {
        this.customTag = tag
        return this
    }

    fun withInterceptListener(interceptListener: AeInterceptListener?): HybridEngine {
        this.interceptListener = interceptListener
        return this
    }
}
