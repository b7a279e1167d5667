/*
 * Runs a phone-and-password login screen. onCreate inflates the layout, bindViews looks up the
 * views and seeds the phone field from the "phoneNumber" extra, setupAgreement builds the
 * clickable agreement line, and bindListeners attaches separate listener objects that reach back
 * into the activity through the companion accessors. performLogin sends the phone, password,
 * client id and region code to AgeRepository and observes the result: success closes the screen,
 * and failure hides the progress and may show a toast. The bottom bar's wxLogin and cyvonexLogin
 * put the alternative logins behind the same agreement rules and launch screens whose results
 * return through onActivityResult, matched by request code. A login-state observer is registered
 * in onCreate and removed in onDestroy, and the steps along the way report tracking events.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewPhoneEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView
import cn.com.cyvonex.engine.suits.vkloginui.view.OtherLoginBottomView

import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import app.login.listeners.LoginConfigHolder
import internal.engine.suits.login.impl.ui.ForgetPasswordClickListener
import internal.engine.suits.login.impl.ui.LoginWithVerifyClickListener
import internal.engine.suits.login.impl.ui.PasswordEditStateListener
import internal.engine.suits.login.impl.ui.PasswordFocusChangeListener
import app.login.listeners.PasswordLoginClickListener
import app.login.listeners.PasswordLoginStateObserver
import internal.engine.suits.login.impl.ui.PasswordSeeClickListener
import internal.engine.suits.login.impl.ui.PhoneEditStateListener
import internal.engine.suits.login.impl.ui.PhoneFocusChangeListener
import internal.engine.suits.login.impl.ui.PrivacyLinkClickCallback
import internal.engine.suits.login.impl.ui.RegionClickListener
import internal.engine.suits.login.impl.ui.ServiceLinkClickCallback
import internal.engine.suits.login.impl.ui.VerifyCodeBackClickListener
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import app.login.listeners.util.LinkSpan
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
import app.login.listeners.wechat.WXDispatchController
import app.login.listeners.wechat.WxSupport
/**
 * Password login screen. Listener classes reach its views and actions through the companion
 * accessors. The bottom bar calls back through wxLogin and cyvonexLogin.
 */
class LoginWithPasswordActivity : AppCompatActivity(), OtherLoginBottomView.loginIconClick {

    /**
     * Distinct request codes let onActivityResult tell the three launched screens apart.
     * regionRequestCode is internal and is exposed through getRegionRequestCode, and
     * onActivityResult reads a "regionCode" extra from any result that comes back under it.
     */
    internal val regionRequestCode = 10002
    private val wechatRequestCode = 10001
    private val cyvonexRequestCode = 10010
    companion object{
        /**
         * Serves as the tracking type on this screen's events and as the "from" extra handed to
         * CyvonexLoginActivity.
         */
        const val title = "密码登录"

        fun getTitle(): String {
            return title
        }

        // Accessors used by the listener classes bound to this activity
        fun setRegionPhoneView(context: LoginWithPasswordActivity, regionPhoneView: NewRegionPhoneView?) {
            context.regionPhoneView = regionPhoneView
        }

        fun getRegionPhoneView(context: LoginWithPasswordActivity): NewRegionPhoneView? {
            return context.regionPhoneView
        }

        fun setPhoneUnderline(context: LoginWithPasswordActivity, phoneUnderline: View?) {
            context.phoneUnderline = phoneUnderline
        }

        fun getPhoneUnderline(context: LoginWithPasswordActivity): View? {
            return context.phoneUnderline
        }

        fun setLoginProgress(context: LoginWithPasswordActivity, loginProgress: ProgressBar?) {
            context.loginProgress = loginProgress
        }

        fun getLoginProgress(context: LoginWithPasswordActivity): ProgressBar? {
            return context.loginProgress
        }

        fun setPasswordSeeView(context: LoginWithPasswordActivity, passwordSeeView: ImageView?) {
            context.passwordSeeView = passwordSeeView
        }

        fun getPasswordSeeView(context: LoginWithPasswordActivity): ImageView? {
            return context.passwordSeeView
        }

        fun getVerifyUnderline(context: LoginWithPasswordActivity): View? {
            return context.verifyUnderline
        }

        fun setVerifyUnderline(context: LoginWithPasswordActivity, verifyUnderline: View?) {
            context.verifyUnderline = verifyUnderline
        }

        fun getPasswordEditText(context: LoginWithPasswordActivity): NewClearEditText? {
            return context.passwordEditText
        }

        fun setPasswordEditText(activity:LoginWithPasswordActivity,passwordEditText: NewClearEditText?) {
            activity.passwordEditText = passwordEditText
        }

        fun getPhoneEditText(context: LoginWithPasswordActivity): NewPhoneEditText? {
            return context.phoneEditText
        }

        fun setPhoneEditText(context: LoginWithPasswordActivity, phoneEditText: NewPhoneEditText?) {
            context.phoneEditText = phoneEditText
        }

        fun getRegionRequestCode(context: LoginWithPasswordActivity): Int {
            return context.regionRequestCode
        }

        /**
         * These forward to private members so that code outside the class can dismiss the dialog,
         * refresh the button, start a login or show a toast through the activity.
         */
        fun dismissLoadingDialogFor(activity: LoginWithPasswordActivity) {
            activity.dismissLoadingDialog()
        }

        fun refreshLoginButton(activity: LoginWithPasswordActivity) {
            activity.updateLoginButton()
        }

        fun performLoginFor(activity: LoginWithPasswordActivity) {
            activity.performLogin()
        }

        fun showToastFor(activity: LoginWithPasswordActivity, message: String) {
            activity.showToast(message)
        }

    }

    /**
     * The view fields stay null until bindViews runs. Each use goes through a safe call, so a view
     * missing from the layout turns that use into a no-op.
     */
    private var agreementText: TextView? = null
    private var loginButton: TextView? = null
    private var loginWithVerifyButton: TextView? = null
    /**
     * The internal view fields can also be read and set through the companion accessors.
     */
    internal var phoneEditText: NewPhoneEditText? = null
    internal var passwordEditText: NewClearEditText? = null
    private var verifyCodeBackView: ImageView? = null
    private var passwordSeeView: ImageView? = null
    private var forgetPasswordView: TextView? = null
    private var agreementCheckBox: CheckBox? = null
    internal var phoneUnderline: View? = null
    internal var verifyUnderline: View? = null
    private var loginProgress: ProgressBar? = null
    private var privacyLayout: View? = null
    internal var regionPhoneView: NewRegionPhoneView? = null
    /**
     * Holds the "phoneNumber" intent extra, which is null when the launcher did not pass one;
     * bindViews copies it into the phone field.
     */
    private var phoneNumber: String? = null
    private var otherLoginLayout: LinearLayout? = null
    private var loadingDialog: Dialog? = null
    /**
     * Built once per activity and registered with observeForever in onCreate. That registration is
     * not tied to the lifecycle, so onDestroy has to remove the same instance.
     */
    private val loginStateObserver = PasswordLoginStateObserver(this)

    /**
     * Creates the dialog on the first call and reuses it afterwards. setCancelable(false) keeps
     * the back key from closing it while a request is running, and the isShowing check stops
     * repeated calls from showing it twice.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch).apply {
                setCancelable(false)
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                )
            }
        }
        loadingDialog?.let {
            if (it.isShowing.not()) {
                it.show()
            }
        }
    }

    /**
     * The checkbox is enforced only when agreementCheckRequired is true, because setupAgreement
     * hides the checkbox otherwise. The toast names only the titles that are non-empty. For
     * example, "A" and "B" give "请同意《A》和《B》".
     */
    private fun performLogin() {
        // The keyboard is hidden first so that it does not cover the toast or the progress
        // indicator.
        hideKeyboard()
        if (LoginConfigHolder.agreementCheckRequired && agreementCheckBox?.isChecked != true) {
            val message = "请同意" +
                    (if (LoginConfigHolder.privacyTitle.isNullOrEmpty()
                            .not()
                    ) "《${LoginConfigHolder.privacyTitle}》" else "") +
                    "和" + (if (LoginConfigHolder.serviceTitle.isNullOrEmpty()
                    .not()
            ) "《${LoginConfigHolder.serviceTitle}》" else "")
            showToast(message)
            return
        }
        // The progress bar and the loading dialog are shown together, and both callbacks below
        // hide them together.
        loginProgress?.setVisibility(View.VISIBLE)
        showLoadingDialog()
        // The phone number is trimmed but the password is passed unchanged. A missing view becomes
        // an empty string, and the region code may be null when the region view is absent.
        AgeRepository.getInstance(this).loginWithPassword(
            phoneEditText?.phoneNumber?.trim() ?: "", passwordEditText?.text?.toString() ?: "",
            AccountConfig.clientId, regionPhoneView?.regionCode, LoginConfigHolder.tokenRequested
        ).observe(
            this,
            object : NetResultObserver() {
                // The success path records the result first, then clears the loading state, and
                // finishes last, which returns control to whichever screen launched this one.
                override fun onSuccess() {
                    val vkaeBean = VKAEBean().apply {
                        page_type = "page_trigger_viptrack"
                        event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                        type = LoginWithPasswordActivity.getTitle()
                        message = "成功"
                    }
                    AeLogTracker.track(vkaeBean)
                    loginProgress?.setVisibility(View.GONE)
                    dismissLoadingDialog()
                    this@LoginWithPasswordActivity.finish()
                }

                override fun onFailure(code: Int, message: String?) {
                    loginProgress!!.setVisibility(View.GONE)
                    dismissLoadingDialog()
                    // NO_NETWORK gets the network message and 413333 gets no toast. Any other code
                    // shows the server message, or a fallback when that is empty. The failure is
                    // tracked in every case.
                    if (code == NetResult.NO_NETWORK) {
                        showToast("网络异常，请检查WiFi网络或移动网络")
                    } else if (code != 413333) {
                        showToast(if (TextUtils.isEmpty(message)) "登录失败" else message!!)
                    }
                    // The failure is tracked with the raw code and the server message, which may
                    // be null.
                    val vkaeBean = VKAEBean().apply {
                        page_type = "page_trigger_viptrack"
                        event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                        type = LoginWithPasswordActivity.getTitle()
                        this.message = message
                        this.code = code.toString()
                    }
                    AeLogTracker.track(vkaeBean)
                }
            }
        )
    }

    /**
     * Does nothing when the dialog was never created or is already hidden. That lets the callbacks
     * and onDestroy all call it without checking first.
     */
    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing()) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Uses the login button's window token to identify the window whose soft keyboard should
     * close.
     */
    private fun hideKeyboard() {
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(loginButton?.windowToken, 0)
    }

    private fun setupAgreement() {
        if (hasAgreementText().not()) {
            privacyLayout?.visibility = View.GONE
            return
        }
        privacyLayout?.visibility = View.VISIBLE
        val ssb = SpannableStringBuilder(LoginConfigHolder.agreementText)
        if (LoginConfigHolder.privacyTitle.isNullOrEmpty().not()) {
            val spanPrivacyText = SpannableString(LoginConfigHolder.privacyTitle)
            val span1 = LinkSpan(LoginConfigHolder.privacyUrl)
            span1.setClickListener(PrivacyLinkClickCallback)
            spanPrivacyText.setSpan(span1, 0, spanPrivacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssb.append(spanPrivacyText)
            if (LoginConfigHolder.serviceTitle.isNullOrEmpty().not()) {
                ssb.append("，")
                val spanText = SpannableString(LoginConfigHolder.serviceTitle)
                val span2 = LinkSpan(LoginConfigHolder.serviceUrl)
                span2.setClickListener(ServiceLinkClickCallback)
                spanText.setSpan(span2, 0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.append(spanText)
            }
        }
        // LinkMovementMethod makes the LinkSpan ranges respond to taps. The transparent highlight
        // removes the coloured press background.
        agreementText?.setMovementMethod(LinkMovementMethod.getInstance())
        agreementText?.setHighlightColor(Color.TRANSPARENT)
        agreementText?.setText(ssb)
        // When acceptance is required, the checkbox starts in the state stored in
        // LoginSettings.agreementChecked. This runs before bindListeners, so setting it here does
        // not fire the tracking listener.
        if (LoginConfigHolder.agreementCheckRequired) {
            agreementCheckBox?.isChecked = LoginSettings.agreementChecked
        } else {
            agreementCheckBox?.visibility = View.GONE
        }
    }

    /**
     * phoneEditText is taken from inside regionPhoneView rather than looked up by id, so it is
     * null whenever the region view is missing.
     */
    private fun bindViews() {
        regionPhoneView = findViewById(R.id.region_phone_view)
        agreementText = findViewById(R.id.agreement_text)
        phoneNumber = intent.getStringExtra("phoneNumber")
        phoneEditText = regionPhoneView?.newPhoneEditText
        phoneUnderline = findViewById(R.id.view_phoneUnderline)
        passwordEditText = findViewById(R.id.user_password)
        verifyUnderline = findViewById(R.id.view_verifyUnderLine)
        loginButton = findViewById(R.id.txv_login)
        loginWithVerifyButton = findViewById(R.id.txv_login_with_verify)
        verifyCodeBackView = findViewById(R.id.img_login_verifycode_back)
        passwordSeeView = findViewById(R.id.btn_password_see)
        forgetPasswordView = findViewById(R.id.txv_forget_password)
        loginProgress = findViewById(R.id.progress_login)
        agreementCheckBox = findViewById(R.id.chatBox_agreement)
        privacyLayout = findViewById(R.id.layout_privacy)
        otherLoginLayout = findViewById(R.id.layout_other_login)
        val otherLoginView = OtherLoginBottomView(this)
        otherLoginView.setIcon(this)
        // Clearing the container first leaves exactly one bottom bar in it, even if bindViews runs
        // more than once.
        otherLoginLayout?.removeAllViews()
        otherLoginLayout?.addView(otherLoginView)
        phoneEditText?.setText(phoneNumber)
        // The stored region code replaces the view's current one only when it is non-empty;
        // onResume repeats the same check.
        if (TextUtils.isEmpty(LoginSettings.regionCode).not()) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    /**
     * Most listeners are separate classes built with this activity. The checkbox listener is
     * inline: each change logs a click directly through VKAELogger and then re-evaluates the login
     * button.
     */
    private fun bindListeners() {
        loginWithVerifyButton?.setOnClickListener(LoginWithVerifyClickListener(this))
        verifyCodeBackView?.setOnClickListener(VerifyCodeBackClickListener(this))
        loginButton?.setOnClickListener(PasswordLoginClickListener(this))
        phoneEditText?.setOnFocusChangeListener(PhoneFocusChangeListener(this))
        phoneEditText?.setEditTextStateListener(PhoneEditStateListener(this))
        passwordSeeView?.setOnClickListener(PasswordSeeClickListener(this))
        passwordEditText?.setEditTextStateListener(PasswordEditStateListener(this))
        passwordEditText?.setOnFocusChangeListener(PasswordFocusChangeListener(this))
        agreementCheckBox?.setOnCheckedChangeListener { _, _ ->
            val vkaeBean = VKAEBean().apply {
                page_type = "page_click_viptrack"
                type = LoginWithPasswordActivity.getTitle()
                event_id = "aelogin_loginWithPhone_privacyCheck"
            }
            VKAELogger.log(vkaeBean, 4, VKAELogDest.DEST_S)
            updateLoginButton()
        }
        forgetPasswordView?.setOnClickListener(ForgetPasswordClickListener(this))
        regionPhoneView?.setOnRegionClickListener(RegionClickListener(this))
    }

    /**
     * Started for a result so that onActivityResult can report the outcome under
     * cyvonexRequestCode. The click is tracked after the launch.
     */
    private fun jumpToCyvonexLogin() {
        val intent: Intent = Intent(this, CyvonexLoginActivity::class.java).apply {
            putExtra("from", LoginWithPasswordActivity.title)
        }
        startActivityForResult(intent, cyvonexRequestCode)
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            type = LoginWithPasswordActivity.title
            event_id = "aelogin_loginWithCYVONEX_login"
            AeLogTracker.track(this)
        }
    }

    /**
     * Without any agreement titles, or when acceptance is not asked for (the checkbox is hidden),
     * the checkbox is not consulted, as in performLogin.
     */
    override fun wxLogin() {
        if (hasAgreementText().not() || LoginConfigHolder.agreementCheckRequired.not()) {
            loginWithWechat()
        } else {
            if (agreementCheckBox?.isChecked == true) {
                loginWithWechat()
            } else {
                showToast("请同意服务条款")
            }
        }
    }

    /**
     * Applies the same agreement gate as wxLogin before opening the other login screen.
     */
    override fun cyvonexLogin() {
        if (hasAgreementText().not() || LoginConfigHolder.agreementCheckRequired.not()) {
            jumpToCyvonexLogin()
        } else {
            if (agreementCheckBox?.isChecked == true) {
                jumpToCyvonexLogin()
            } else {
                showToast("请同意服务条款")
            }
        }
    }

    /**
     * When WxSupport reports the app as installed and a wxLoginHandler is registered, the handler
     * is called with null and no activity is started, so onActivityResult never sees a result for
     * that path. Otherwise WXLoginUIActivity is started under wechatRequestCode.
     */
    private fun loginWithWechat() {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            type = OneLoginActivity.title
            event_id = "aelogin_loginWithWechat_login"
            AeLogTracker.track(this)
        }
        if (WxSupport.isWxInstalled() && WXDispatchController.getInstance().wxLoginHandler != null) {
            WXDispatchController.getInstance().wxLoginHandler?.wxLogin(null)
            return
        }
        val intent = Intent(this@LoginWithPasswordActivity, WXLoginUIActivity::class.java)
        startActivityForResult(intent, wechatRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login screens report success with result code 0
        if (requestCode == wechatRequestCode) {
            if (resultCode == 0) {
                reportLoginSuccess("aelogin_loginWithPwd_loginWithWechatResult")
            } else {
                reportLoginResult(resultCode, "aelogin_loginWithPwd_loginWithWechatResult")
            }
        } else if (requestCode == cyvonexRequestCode) {
            if (resultCode == 0) {
                reportLoginSuccess("aelogin_loginWithVerify_loginWithCYVONEXResult")
            } else {
                reportLoginResult(resultCode, "aelogin_loginWithVerify_loginWithCYVONEXResult")
            }
        } else if (regionRequestCode == requestCode && data != null) {
            regionPhoneView?.regionCode = data.getStringExtra("regionCode")
        }
    }

    /**
     * Records a successful alternative login under the given event id. No code is attached.
     */
    private fun reportLoginSuccess(eventId: String) {
        val vkaeBean = VKAEBean().apply {
            page_type = "page_trigger_viptrack"
            event_id = eventId
            message = "success"
        }
        AeLogTracker.track(vkaeBean)
    }

    /**
     * A null code leaves the event's code unset; otherwise the code is recorded as text, for
     * example 3 becomes "3".
     */
    private fun reportLoginResult(code: Int?, eventId: String) {
        val vkaeBean = VKAEBean().apply {
            page_type = "page_trigger_viptrack"
            event_id = eventId
            message = "fail"
            this.code = code?.toString()
        }
        AeLogTracker.track(vkaeBean)
    }

    /**
     * The order matters. The layout must be set before bindViews looks up views, setupAgreement
     * needs the views bound, and bindListeners comes last so the checkbox state set in
     * setupAgreement is not logged as a click.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vklogin_activity_login_with_password)
        bindViews()
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this, true)
        setupAgreement()
        bindListeners()
        AccountStateHolder.loginState().observeForever(loginStateObserver)
        VKAEBean().let {
            // The backslash keeps "$pageview" a literal dollar sign instead of a Kotlin string
            // template.
            it.page_type = "\$pageview"
            it.type = LoginWithPasswordActivity.title
            it.content_title = ""
            it.event_id = "aelogin_loginWithPhone"
            AeLogTracker.track(it)
        }
    }

    /**
     * Removes the forever observer and hides the dialog before the superclass tears the activity
     * down.
     */
    override fun onDestroy() {
        agreementText = null
        AccountStateHolder.loginState().removeObserver(loginStateObserver)

        dismissLoadingDialog()
        super.onDestroy()
    }

    /**
     * Reapplies the stored region code each time the screen returns to the front, so a code saved
     * while another screen was on top shows up here.
     */
    override fun onResume() {
        super.onResume()
        if (TextUtils.isEmpty(LoginSettings.regionCode).not()) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    /**
     * Enables the button only when both fields have non-blank text; for example, a password of "
     * " trims to empty and disables it. Agreement acceptance is not part of this check because
     * performLogin enforces it on tap.
     */
    internal fun updateLoginButton() {
        loginButton?.isEnabled =
            passwordEditText?.text?.trim()?.isNotEmpty() == true && phoneEditText?.getText()
                ?.trim()?.isNotEmpty() == true
    }

    /**
     * True when at least one of the privacy or service titles is non-empty. setupAgreement,
     * wxLogin and cyvonexLogin all use it to decide whether agreement rules apply.
     */
    private fun hasAgreementText(): Boolean =
        LoginConfigHolder.privacyTitle.isNullOrEmpty().not() || LoginConfigHolder.serviceTitle.isNullOrEmpty().not()

    /**
     * Uses the application context, so the toast does not hold a reference to this activity.
     */
    private fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).apply {
            setText(message)
            show()
        }
    }

}
