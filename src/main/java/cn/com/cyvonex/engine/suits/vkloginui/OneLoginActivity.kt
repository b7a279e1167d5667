/*
 * Runs a one-tap phone-number login screen on top of PhoneNumberAuthHelper, and switches to the
 * verify-code login screen when one-tap login is turned off in LoginConfigHolder or the helper's
 * environment check fails. onCreate reads the intent extras into LoginSettings, inflates the guide
 * layout and registers this activity with the helper as both token listener and UI-click listener.
 * onResume repeats the environment check on every resume and, when it passes, posts
 * OneLoginStartTask. Token results are handed to task objects run on the UI thread, and those
 * tasks get this activity, whose internal members are visible to same-module code. configAuthUi
 * lays out the helper's widgets by measuring where the guide layout's own views sit on screen. The
 * activity finishes once the shared account state becomes LOGIN, and onDestroy detaches the helper
 * and the state observer.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import cn.com.cyvonex.engine.suits.vklogincore.AccountState
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vklogincore.wx.WXLoginCoreActivity
import cn.com.cyvonex.engine.suits.vkloginui.view.OtherLoginBottomView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.cyvonex.appengine.utils.DensityUtils
import com.cyvonex.appengine.utils.ScreenUtils
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import app.login.listeners.util.DialogFactory
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
import app.login.listeners.wechat.WXDispatchController
import app.login.listeners.wechat.WxSupport
import app.login.listeners.LoginConfigHolder
import app.login.listeners.OneLoginResultTask
import app.login.listeners.OneLoginStartTask
import app.login.listeners.OneLoginTokenTask
import app.login.listeners.OneLoginViewDelegate

/**
 * Registered with ARouter under /login/login so it can be opened by path; callers may pass a
 * boolean "closable" extra and a string "isSelectPrivacy" extra, both read in onCreate.
 */
@Route(path = "/login/login")
class OneLoginActivity : AppCompatActivity(), cn.com.cyvonex.engine.suits.vkloginui.view.OtherLoginBottomView.loginIconClick, TokenResultListener,
    AuthUIControlClickListener {

    /**
     * The view that OneLoginStartTask is posted on, so the task waits for this view's message
     * queue; if the id is missing, showQuickLoginPanel posts nothing.
     */
    private var phoneNumText: View? = null
    /**
     * Screen position and height are measured in configAuthUi to place the helper's login button
     * and phone number.
     */
    private var quickLoginButton: View? = null
    /**
     * Position and height feed the bottom offset of the helper's switch-account text.
     */
    private var otherLoginText: View? = null
    private var otherLoginLayout: View? = null
    /**
     * Only measured when LoginConfigHolder.sloganText is non-empty, to place the helper's slogan.
     */
    private var sloganText: View? = null
    private var bgImage: View? = null
    /**
     * Set once in initAuthHelper before any resume, and read by checkOneLoginEnv and configAuthUi;
     * it stays null only if getInstance returns null, and then the environment check falls back.
     */
    internal var authHelper: PhoneNumberAuthHelper? = null
    /**
     * Time of the last accepted WeChat click, on the elapsedRealtime clock, used for the
     * one-second debounce in loginWithWechat.
     */
    private var lastWxClickTime: Long = 0
    /**
     * Built lazily by showLoadingDialog and set back to null by dismissLoadingDialog, so one
     * dialog is reused until it is dismissed.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Starts true and takes the intent's value only when an agreement check is required. After
     * that, 700003 clicks keep it in step with the helper's checkbox. It gates wxLogin and
     * cyvonexLogin and seeds setPrivacyState.
     */
    private var privacyChecked = true
    internal var canLogin = true


    /**
     * Registered with observeForever, which is not tied to the lifecycle, so onDestroy must remove
     * it. On LOGIN it clears the pending token and closes this screen.
     */
    private val accountStateObserver = object : Observer<AccountState> {
        override fun onChanged(accountState: AccountState?) {
            if (accountState == AccountState.LOGIN) {
                LoginSettings.pendingToken = null
                finish()
            }
        }
    }

    /**
     * 初始化Activity状态。
     *
     * @param savedInstanceState 保存的Activity实例状态，用于恢复状态。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when the extra is absent; configAuthUi then hides the helper's
        // navigation bar and its back button.
        LoginSettings.closable = intent.getBooleanExtra("closable", false)
        val isSelectPrivacy = intent.getStringExtra("isSelectPrivacy")
        // Example: a missing extra gives true, "0" gives false, and "1" or any other string gives
        // true.
        LoginSettings.selectPrivacy = isSelectPrivacy == null || isSelectPrivacy != "0"
        // When no agreement check is required, the extra is ignored and privacyChecked stays true,
        // so the WeChat and account buttons are never blocked.
        if (LoginConfigHolder.agreementCheckRequired) {
            privacyChecked = LoginSettings.selectPrivacy
        }
        // fallbackToVerifyCodeLogin calls finish(), but onCreate keeps running. The layout, helper
        // and observer are still set up, and onDestroy releases them.
        if (!LoginConfigHolder.oneLoginEnabled) {
            fallbackToVerifyCodeLogin()
        }
        setContentView(R.layout.vklogin_activity_guide)
        // 自定义状态栏颜色
        try {
            // statusBarColor is read as a colour string. Color.parseColor throws on a null or
            // malformed value, so any failure falls back to #F85415.
            val statusBarColor = LoginConfigHolder.statusBarColor
            // Applied again to the helper's own page in configAuthUi, which uses the same colour
            // and the same fallback.
            StatusBarUtils.setStatusBarColor(this, if (statusBarColor != null) Color.parseColor(statusBarColor) else Color.parseColor("#F85415"))
        } catch (e: Exception) {
            StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F85415"))
        }
        // 设置状态栏亮色模式
        StatusBarUtils.setLightStatusBar(this, true)

        // 绑定视图元素
        bindViews()

        // 初始化认证辅助类
        initAuthHelper()

        // Observe account state to exit login flow
        AccountStateHolder.loginState().observeForever(accountStateObserver)
    }


    /**
     * Activity销毁时用于清理资源。
     */
    override fun onDestroy() {
        // Removed first so a LOGIN change arriving during teardown cannot call finish() on a
        // destroyed activity.
        AccountStateHolder.loginState().removeObserver(accountStateObserver)
        // Clears this activity's listeners and the view and XML configs added in configAuthUi,
        // which hold views built with this activity. The helper comes from getInstance and is not
        // owned here. After that it hides any loading state and closes the auth page.
        authHelper?.let {
            it.setAuthListener(null)
            it.setUIClickListener(null)
            it.removeAuthRegisterViewConfig()
            it.removeAuthRegisterXmlConfig()
            it.hideLoginLoading()
            it.quitLoginPage()
        }
        AeLogTracker.trackOneLoginEnd()

        super.onDestroy()
    }

    /**
     * Activity恢复时调用，主要用于环境检查。
     */
    override fun onResume() {
        // Runs on every resume, so coming back from another screen checks the environment again
        // and either re-posts the start task or falls back and finishes.
        super.onResume()
        // 环境检查
        checkOneLoginEnv()
    }

    // 认证过程中的各类回调
    override fun onTokenFailed(ret: String?) {
        // runOnUiThread runs the task right away when already on the main thread and posts it
        // otherwise, so the task can touch views and dialogs.
        runOnUiThread(OneLoginResultTask(this, ret))
    }

    override fun onTokenSuccess(ret: String?) {
        runOnUiThread(OneLoginTokenTask(this, ret))
    }

    /**
     * The check applies only when LoginConfigHolder requires agreement; both branches end in the
     * same WeChat login, which the unchecked case skips after a toast.
     */
    override fun wxLogin() {
        if (LoginConfigHolder.agreementCheckRequired) {
            if (!privacyChecked) {
                showToast("请同意服务条款")
                return
            }
            loginWithWechat()
        } else {
            loginWithWechat()
        }
    }

    /**
     * Same privacy gate as wxLogin, in front of the account-login screen.
     */
    override fun cyvonexLogin() {
        if (LoginConfigHolder.agreementCheckRequired) {
            if (!privacyChecked) {
                showToast("请同意服务条款")
                return
            }
            loginWithCyvonex()
        } else {
            loginWithCyvonex()
        }
    }

    /**
     * OneLogin自定义UI事件回调。
     *
     * @param code OneLogin事件码。
     * @param context 上下文。
     * @param jsonObject 事件数据。
     */
    override fun onClick(code: String?, context: Context?, jsonObject: JSONObject?) {
        // A null code is ignored, and so are codes other than the three handled. 700002 logs a
        // login click and the start of one-tap login. 700003 copies the checkbox state. 700004
        // logs the name of the privacy item that was tapped.
        if (code != null) {
            when (code) {
                "700002" -> {
                    val bean = VKAEBean()
                    bean.page_type = "page_click_viptrack"
                    bean.event_id = "aelogin_onelogin_login"
                    AeLogTracker.track(bean)
                    AeLogTracker.trackOneLoginStart()
                }
                "700003" -> {
                    jsonObject?.let {
                        // Keeps privacyChecked matching the checkbox on the helper's page, so the
                        // bottom WeChat and account icons respect the same choice.
                        privacyChecked = it.getBoolean("isChecked")
                        AeLogTracker.trackPrivacyToggle()
                    }
                }
                "700004" -> {
                    // Null when the event has no payload; the event is still tracked with an empty
                    // title.
                    val name = jsonObject?.getString("name")
                    val bean = VKAEBean()
                    bean.page_type = "page_click_viptrack"
                    bean.event_id = "aelogin_onelogin_pricacy"
                    bean.content_title = name
                    AeLogTracker.track(bean)
                }
                else -> {
                }
            }
        }
    }

    private fun bindViews() {
        phoneNumText = findViewById(R.id.text_phoneNum)
        quickLoginButton = findViewById(R.id.btn_quickLogin)
        otherLoginText = findViewById(R.id.txt_otherLogin)
        otherLoginLayout = findViewById(R.id.layout_other_login)
        sloganText = findViewById(R.id.text_slogan)
        bgImage = findViewById(R.id.img_one_login_bg)
        //设置背景
        if (LoginConfigHolder.headerBackground != null) {
            bgImage?.background = LoginConfigHolder.headerBackground
        } else {
            bgImage?.background = getDrawable(R.drawable.m_user_icon_header_login)
        }
    }

    private fun loginWithWechat() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot break the debounce. Example:
        // clicks at 5000 and 5600 ms mean the second is dropped. A click at 6100 ms is accepted,
        // because only accepted clicks move lastWxClickTime.
        val nowTime = SystemClock.elapsedRealtime()
        if (nowTime - lastWxClickTime < 1000) {
            return
        }
        lastWxClickTime = nowTime
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which ends
            // the flow with a toast; the debounce time has already been updated.
            packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: PackageManager.NameNotFoundException) {
            showToast("啊哦！你的手机里没有微信")
            return
        }
        val supported = WxSupport.isWxInstalled()
        // When WxSupport reports support and a handler is registered, login goes through the
        // handler with the "from" marker in an args map. Otherwise WXLoginUIActivity is opened
        // with the same marker as an extra.
        if (supported && WXDispatchController.getInstance().wxLoginHandler != null) {
            val args: MutableMap<Any, Any> = LinkedHashMap()
            args[WXLoginCoreActivity.KEY_FROM] = WXLoginCoreActivity.VALUE_FROM_ONLOGIN
            WXDispatchController.getInstance().wxLoginHandler!!.wxLogin(args)
        } else {
            val intent = Intent(this, WXLoginUIActivity::class.java)
            intent.putExtra(WXLoginCoreActivity.KEY_FROM, WXLoginCoreActivity.VALUE_FROM_ONLOGIN)
            startActivity(intent)
            overridePendingTransition(R.anim.vklogin_activity_int_out_without_anim, R.anim.vklogin_activity_int_out_without_anim)
        }
        // Tracked after either dispatch path; an early return for a missing app or a debounced
        // click records nothing.
        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.event_id = "aelogin_loginWithWechat_login"
        bean.type = OneLoginActivity.title
        AeLogTracker.track(bean)
    }

    internal fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this)
        }
        // The isShowing check stops repeated calls from calling show() again on a dialog already
        // visible.
        if (loadingDialog != null && !loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    private fun loginWithCyvonex() {
        // This screen stays open underneath, and its title is passed as "from" so the account
        // screen can tell where it was opened from.
        val intent = Intent(this, CyvonexLoginActivity::class.java)
        intent.putExtra("from", OneLoginActivity.title)
        startActivity(intent)

        val bean = VKAEBean()
        bean.page_type = "page_click_viptrack"
        bean.type = OneLoginActivity.title
        bean.event_id = "aelogin_loginWithCYVONEX_login"
        AeLogTracker.track(bean)
    }

    /**
     * 检查OneLogin环境，根据检查结果决定显示哪个登录界面。
     */
    private fun checkOneLoginEnv() {
        // A null helper makes the comparison false, so it is treated the same as an unavailable
        // environment.
        if (authHelper?.checkEnvAvailable() == true) {
            // 显示一键登录面板
            showQuickLoginPanel()
        } else {
            // 环境检测不可用，返回原有界面
            fallbackToVerifyCodeLogin()
        }
    }

    internal fun dismissLoadingDialog() {
        // Dropping the reference after dismiss makes the next showLoadingDialog build a fresh
        // dialog.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    /**
     * 初始化一键登录辅助类。
     */
    private fun initAuthHelper() {
        // Must run before onResume, because checkOneLoginEnv reads authHelper. The application
        // context is passed in, while this activity is registered for token results and for the
        // onClick event codes.
        authHelper = PhoneNumberAuthHelper.getInstance(applicationContext, this)
        authHelper?.setAuthListener(this)
        authHelper?.setLoggerEnable(false)
        authHelper?.setAuthSDKInfo(LoginConfigHolder.authSdkInfo)
        authHelper?.setUIClickListener(this)
    }


    /**
     * 跳转到子女年龄选择界面。
     *
     * @param token 登录凭证。
     */
    internal fun goToChildAgeSelect(token: String?) {
        // The token from one-tap login is forwarded so the age screen can finish login with it.
        val intent = Intent(this, ChildAgeSelectActivity::class.java)
        intent.putExtra("token", token)
        intent.putExtra("from", OneLoginActivity.title)
        startActivity(intent)
        overridePendingTransition(
            R.anim.vklogin__activity_in_from_right,
            R.anim.vklogin_activity_int_out_without_anim
        )
    }

    /**
     * 显示一键登录面板。
     */
    internal fun showQuickLoginPanel() {
        // View.post runs the task on the UI thread through this view's queue; it is posted once
        // per successful environment check, which means once per resume.
        phoneNumText?.post(OneLoginStartTask(this))
    }

    /**
     * 降级到验证码登录界面。
     */
    internal fun fallbackToVerifyCodeLogin() {
        // Logs preLoginResult as failed; configAuthUi logs the same event as success.
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = "aelogin_onelogin_preLoginResult"
        bean.message = "failed"
        AeLogTracker.track(bean)

        startActivity(Intent(this, LoginWithVerifyCodeActivity::class.java))
        overridePendingTransition(R.anim.vklogin__activity_in_from_right, R.anim.vklogin_activity_int_out_without_anim)
        // Finishing removes this screen from the back stack, so Back from the verify-code screen
        // does not come back here.
        finish()
    }

    /**
     * 显示轻量级提示消息。
     *
     * @param msg 提示消息内容。
     */
    internal fun showToast(msg: String?) {
        // The application context lets the toast be shown even while this activity is finishing.
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }


    internal fun loginWithToken(token: String?) {
        // On success the helper's loading and page are closed, the result is tracked and this
        // screen finishes. On failure, code 110111 opens the age selection with the same token,
        // and any other code shows msg or a default text when msg is empty. Both paths are
        // tracked.
        AgeRepository.getInstance(this).verifyToken(token).observeForever(object : NetResultObserver() {
            override fun onSuccess() {
                authHelper?.hideLoginLoading()
                authHelper?.quitLoginPage()

                AeLogTracker.trackOneLoginEnd()

                val bean = VKAEBean()
                bean.page_type = "page_trigger_viptrack"
                bean.event_id = "aelogin_onlogin_onLoginResult"
                bean.message = "success"
                AeLogTracker.track(bean)

                finish()
            }

            override fun onFailure(code: Int, msg: String?) {
                authHelper?.hideLoginLoading()
                if (code == 110111) {
                    // 进入年龄选择页
                    goToChildAgeSelect(token)
                } else {
                    // An empty or null server message is replaced by a fixed prompt to log in with
                    // a phone number.
                    showToast(if (TextUtils.isEmpty(msg)) "网络异常，请输入手机号登录" else msg)
                }

                val bean = VKAEBean()
                bean.page_type = "page_trigger_viptrack"
                bean.event_id = "aelogin_onlogin_onLoginResult"
                bean.message = "fail"
                bean.code = code.toString()
                AeLogTracker.track(bean)
            }
        })
    }

    /**
     * 配置一键登录界面UI。
     */
    internal fun configAuthUi() {
        // Offsets are given to the helper as distances from the bottom. Each one is screenHeight
        // minus the view's top minus its height plus the status bar height, converted to dp.
        // Example: 2000 − 1500 − 100 + 60 = 460 px for the login button.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight()
        val screenHeight = ScreenUtils.getAppScreenHeight(this)
        val otherloginView = LinearLayout(this)
        otherloginView.orientation = LinearLayout.VERTICAL
        otherloginView.gravity = Gravity.CENTER_HORIZONTAL

        // 其他登录方式
        val bottomViewLight = OtherLoginBottomView(this)
        // This activity implements OtherLoginBottomView.loginIconClick, so that view's icon
        // callbacks arrive in wxLogin and cyvonexLogin here.
        bottomViewLight.setIcon(this)
        otherloginView.addView(bottomViewLight)

        // 设置其他方式登录视图到底部
        val relativeLayout = IntArray(2)
        otherLoginLayout?.getLocationOnScreen(relativeLayout)

        val btnrl = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Pinned to the bottom of its parent with a 70 dp margin above the bottom edge.
        btnrl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        val bottomMargin = DensityUtils.dp2px(this, 70f)
        btnrl.setMargins(0, 0, 0, bottomMargin)
        otherloginView.layoutParams = btnrl

        // configAuthUi can run on every resume, so old configs are removed before new ones are
        // added and registrations do not pile up.
        authHelper?.removeAuthRegisterXmlConfig()
        authHelper?.removeAuthRegisterViewConfig()
        authHelper?.addAuthRegistViewConfig(
            "switch_acc_tv", AuthRegisterViewConfig.Builder()
                .setView(otherloginView)
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                .build()
        )


        // 自定义标题栏布局
        authHelper?.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(
                R.layout.vklogin_layout_onelogin_action_bar, OneLoginViewDelegate(this)
            ).build()
        )


        // Sensor portrait on every API level except exactly API 26, which uses
        // SCREEN_ORIENTATION_BEHIND.
        var orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // Android 8.0 单独处理
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        val quickLocation = IntArray(2)
        quickLoginButton?.getLocationOnScreen(quickLocation)
        val otherLocation = IntArray(2)
        otherLoginText?.getLocationOnScreen(otherLocation)


        // 状态栏颜色
        val color = try {
            val statusBarColor = LoginConfigHolder.statusBarColor
            if (statusBarColor != null) Color.parseColor(statusBarColor) else Color.parseColor("#F85415")
        } catch (e: Exception) {
            Color.parseColor("#F85415")
        }
        // The number offset is the button's distance from the bottom plus 12 dp, without
        // subtracting the button height. Example: with screenHeight 2000, top 1500 and status bar
        // 60, that is 560 px in dp plus 12, so the number sits just above the button. The checkbox
        // is shown only when an agreement check is required.
        var config = AuthUIConfig.Builder()
            .setAuthPageActIn("vklogin_activity_int_out_without_anim", "vklogin_activity_int_out_without_anim")
            .setAuthPageActOut(
                "vklogin_activity_int_out_without_anim",
                "vklogin_activity_out_to_right"
            )
            .setScreenOrientation(orientation)
            .setStatusBarColor(color)
            .setLightColor(true)
            .setLogoHidden(true)
            .setNumberColor(Color.parseColor("#333333")) // 设置号码栏字体的颜色
            .setNumberSize(18)
            .setNumFieldOffsetY_B(ScreenUtils.px2dip(this, (screenHeight - quickLocation[1] + statusBarHeight) * 1f) + 12)
            .setLogBtnText("本机号码一键登录") //设置登录按钮文字
            .setLogBtnTextColor(Color.parseColor("#FFFFFF")) //设置登录按钮文字颜色
            .setLogBtnTextSize(16) //设置登录按钮字体
            .setLogBtnWidth(270) //设置登录按钮宽度
            .setLogBtnHeight(40)
            .setLogBtnBackgroundPath("vklogin_bg_quicklogin") //设置登录按钮图片
            .setLogBtnOffsetY_B(
                ScreenUtils.px2dip(
                    this,
                    screenHeight * 1f - quickLocation[1] - (quickLoginButton?.height ?: 0) + statusBarHeight
                )
            )
            .setAppPrivacyOne(
                LoginConfigHolder.privacyTitle,
                LoginConfigHolder.privacyUrl
            ) // 设置隐私条款名称
            .setAppPrivacyTwo(
                LoginConfigHolder.serviceTitle,
                LoginConfigHolder.serviceUrl
            )
            .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#00AFF5"))
            .setPrivacyOffsetY_B(22) //手机隐私协议与条款字体相对于屏幕底部高度
            .setProtocolGravity(Gravity.CENTER_HORIZONTAL) // 协议文字水平居中
            .setPrivacyTextSize(10)
            .setPrivacyBefore("登录即代表阅读且同意")
            .setCheckedImgPath("m_user_icon_checkbox_on_onelogin")
            .setUncheckedImgPath("m_user_icon_checkbox_off_onelogin") //未选中CheckBox的图片
            .setCheckboxHidden(!LoginConfigHolder.agreementCheckRequired)
            .setPrivacyState(privacyChecked) // 设置CheckBox是否勾选
            .setProtocolLayoutGravity(Gravity.TOP)
            .setPrivacyMargin(70) // 更改手机隐私协议与条款距离窗体边框左右的间距（dp）
            .setWebNavTextColor(Color.parseColor("#ff333333")) //设置协议标题文字颜色
            .setWebNavTextSize(18) // 设置协议页面导航栏标题的文字大小
            .setWebNavReturnImgPath("m_user_icon_back_sign") //返回按钮图标
            .setWebNavColor(Color.WHITE)
            .setSwitchAccHidden(false) // 是否隐藏手机切换其他登录方式按钮
            .setSwitchAccText("输入手机号登录") // 设置切换其他登录方式按钮文案
            .setSwitchAccTextColor(Color.parseColor("#666666")) // 设置切换其他登录方式按钮字体颜色
            .setSwitchAccTextSize(12) // 单位 dp 设置切换其他登录方式按钮字体大小
            .setSwitchOffsetY_B(ScreenUtils.px2dip(this, screenHeight * 1f - otherLocation[1] - (otherLoginText?.height ?: 0) + statusBarHeight))

        // Closable screens get a transparent navigation bar with a 44×44 back icon; otherwise the
        // helper's navigation bar is hidden.
        config = if (LoginSettings.closable) {
            config.setNavHidden(false)
                .setNavText("") //设置导航栏标题文字
                .setNavReturnImgPath("vklogin_icon_back") //设置导航栏返回键图标
                .setNavReturnImgWidth(44)
                .setNavReturnImgHeight(44)
                .setNavColor(Color.TRANSPARENT) // 设置导航栏颜色
        } else {
            config.setNavHidden(true)
        }

        // With a configured slogan, the text is placed by measuring sloganText the same way as the
        // other views. Otherwise a single space is set as the slogan text.
        config = if (!TextUtils.isEmpty(LoginConfigHolder.sloganText)) {
            // 设置slogan
            val sloganLocation = IntArray(2)
            sloganText?.getLocationOnScreen(sloganLocation)
            config.setSloganText(LoginConfigHolder.sloganText)
                .setSloganTextColor(Color.parseColor("#FF333333")) // 设置slogan字体颜色
                .setSloganTextSize(18) // 单位DP，设置slogan字体大小
                .setSloganHidden(false) // 是否隐藏slogan文字
                .setSloganOffsetY_B(ScreenUtils.px2dip(this, screenHeight * 1f - sloganLocation[1] - (sloganText?.height ?: 0) + statusBarHeight))
        } else {
            config.setSloganText(" ")
        }

        // The helper receives the finished config first; only then are readiness and the
        // preLoginResult success event tracked.
        authHelper?.setAuthUIConfig(config.create())
        AeLogTracker.trackPreLoginReady()

        //记载预取号成功
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.event_id = "aelogin_onelogin_preLoginResult"
        bean.message = "success"
        AeLogTracker.track(bean)
    }

    /**
     * Records the raw result code as given, including null.
     */
    internal fun reportOneLoginResult(code: String?) {
        val bean = VKAEBean()
        bean.page_type = "page_trigger_viptrack"
        bean.code = code
        bean.event_id = "aelogin_onelogin_oneloginResult"
        AeLogTracker.track(bean)
    }


    /**
     * Shared label sent as "from" and as the tracking type by every navigation here; the private
     * setter means only this class can change it.
     */
    companion object {
        var title = "一键登录"
            private set
    }

}
