/*
 * Runs a phone-number login screen. The user types a phone number and a verification code sent by
 * SMS or voice call, the screen submits both through AgeRepository, and it closes when the login
 * succeeds. onCreate inflates the layout, looks up the views, attaches listener objects that call
 * back into the internal members, renders the agreement text and registers loginStateObserver on
 * AccountStateHolder's login state until onDestroy. Code requests report back through
 * VerifyCodeObserver, while the login request is observed inline and may hand off to
 * ChildAgeSelectActivity. Other login methods open activities for a result, and onActivityResult
 * tracks their outcome or applies a picked region code.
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
import android.view.KeyEvent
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
import cn.com.cyvonex.engine.suits.vkloginui.view.NewCountDownButton
import cn.com.cyvonex.engine.suits.vkloginui.view.NewPhoneEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView
import cn.com.cyvonex.engine.suits.vkloginui.view.OtherLoginBottomView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.cyvonex.appengine.vklog.bean.VKAEBean

import app.login.listeners.LoginConfigHolder
import app.login.listeners.ConfirmDialogClickListener
import app.login.listeners.CodeEditStateListener
import app.login.listeners.CodeFocusChangeListener
import app.login.listeners.BackClickListener
import app.login.listeners.CountryCodeClickListener
import app.login.listeners.DismissDialogClickListener
import app.login.listeners.EmptyDismissListener
import app.login.listeners.GetVerifyCodeClickListener
import app.login.listeners.LoginClickListener
import app.login.listeners.PhoneEditStateListener
import app.login.listeners.PhoneFocusChangeListener
import app.login.listeners.PrivacyClickListener
import app.login.listeners.SwitchToPasswordClickListener
import app.login.listeners.UserAgreementClickListener
import app.login.listeners.VerifyCodeCallClickListener
import app.login.listeners.VerifyCodeCountDownListener
import app.login.listeners.VerifyCodeStateObserver
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import app.login.listeners.util.DialogFactory
import app.login.listeners.util.LinkSpan
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
import app.login.listeners.dialog.DialogUtils
import app.login.listeners.wechat.WXDispatchController
import app.login.listeners.wechat.WxSupport
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import app.router.ArouterRouter

/**
 * Implements OtherLoginBottomView.loginIconClick and passes itself to the bottom view's setIcon in
 * initViews, so that view is handed this activity, whose cyvonexLogin and wxLogin start the
 * alternative logins.
 */
class LoginWithVerifyCodeActivity : AppCompatActivity(), OtherLoginBottomView.loginIconClick {

    private var numberHintView: TextView? = null
    private var agreementText: TextView? = null
    private var marketText: TextView? = null
    /**
     * Fields marked internal are open to other classes in the module, such as the listener objects
     * built in initListeners that receive this activity. The private ones are touched only inside
     * this class.
     */
    internal var getCodeButton: NewCountDownButton? = null
    internal var callVerifyCodeText: TextView? = null
    private var loginButton: TextView? = null
    private var passwordLoginText: TextView? = null
    internal var phoneEditText: NewPhoneEditText? = null
    internal var verifyCodeEdit: NewClearEditText? = null
    private var backButton: ImageView? = null
    private var loginProgress: ProgressBar? = null
    internal var phoneUnderline: View? = null
    internal var verifyUnderline: View? = null
    private var agreementCheckBox: CheckBox? = null
    private var privacyLayout: View? = null
    private var otherLoginLayout: LinearLayout? = null
    internal var regionPhoneView: NewRegionPhoneView? = null;
    private var otherLoginBottomView: OtherLoginBottomView? = null
    /**
     * Set from the "phoneNumber" extra in onCreate and onNewIntent, then passed as-is to the phone
     * field's setText by initViews.
     */
    var phoneNumber: String? = null
    /**
     * Copied from LoginSettings in onCreate. When false, initViews hides the back button and
     * onKeyDown moves the task to the background instead of closing the screen.
     */
    var backButtonVisible = false
    /**
     * Created on first use by showLoadingDialog and reused afterwards. It is dismissed when each
     * verification code request finishes and again in onDestroy.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Registered with observeForever, so LiveData does not tie it to this activity's lifecycle.
     * onDestroy must remove it, or the observer would keep this activity referenced after it is
     * gone.
     */
    private val loginStateObserver = VerifyCodeStateObserver(this)
    /**
     * Built lazily by showBlockTouchDialog, hidden when the login request answers and again in
     * onDestroy.
     */
    private var blockTouchDialog: Dialog? = null
    /**
     * The three request codes are matched in onActivityResult and must stay distinct, or results
     * from the WeChat, login and region screens would be mixed up. regionRequestCode is internal,
     * so it is visible outside this class.
     */
    private val wechatRequestCode = 10001
    private val cyvonexRequestCode = 10010
    internal val regionRequestCode = 10002

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == wechatRequestCode) {
            // For both login screens a resultCode of 0 is tracked as success. Any other value is
            // tracked as a failure carrying that code, each screen under its own event id.
            if (resultCode == 0) {
                reportTrackSuccess("aelogin_loginWithVerify_loginWithWechatResult")
            } else {
                reportTrackFail(resultCode, "aelogin_loginWithVerify_loginWithWechatResult")
            }
        } else if (requestCode == cyvonexRequestCode) {
            if (resultCode == 0) {
                reportTrackSuccess("aelogin_loginWithVerify_loginWithCYVONEXResult")
            } else {
                reportTrackFail(resultCode, "aelogin_loginWithVerify_loginWithCYVONEXResult")
            }
        } else if (regionRequestCode == requestCode && null != data) {
            // Only the region branch needs data. A result without a "regionCode" extra sets null
            // on the view, because getStringExtra returns null for a missing key.
            regionPhoneView?.regionCode = data.getStringExtra("regionCode")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the layout is inflated and before any extra is read.
        ArouterRouter.getInstance().inject(this)
        // The steps below depend on this order: the layout must exist before initViews looks up
        // views, initViews must run before initListeners attaches to them, and updateAgreementView
        // needs agreementText and the checkbox already found.
        setContentView(R.layout.vklogin_activity_login_with_verify_code)
        // Both values are read before initViews, which copies the number into the phone field and
        // uses the flag for the back button's visibility.
        this.phoneNumber = this.intent.getStringExtra("phoneNumber")
        this.backButtonVisible = LoginSettings.backButtonVisible
        this.initStatusBar()
        this.initViews()
        this.initListeners()
        this.updateAgreementView()
        AccountStateHolder.loginState().observeForever(loginStateObserver)
        // Page view event that records the current loginType and the marketing text as its content
        // title.
        val bean = VKAEBean()
        bean.page_type = "\$pageview"
        bean.type = loginType
        bean.content_title = LoginConfigHolder.marketText
        bean.event_id = "aelogin_loginWithPhone"
        AeLogTracker.track(bean)

    }

    override fun onDestroy() {
        agreementText = null;
        // Removing the forever observer and dismissing both dialogs keeps them from outliving this
        // activity. Clearing LoginSettings.regionCode makes a later instance start from the region
        // view's own code.
        AccountStateHolder.loginState().removeObserver(loginStateObserver)
        dismissBlockTouchDialog()
        dismissLoadingDialog()
        LoginSettings.regionCode = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Without a visible back button, the back key does not close this screen.
        // moveTaskToBack(true) sends the whole task to the background, and returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !this.backButtonVisible) {
            this.moveTaskToBack(true)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.phoneNumber = intent?.getStringExtra("phoneNumber")
        // Runs initViews again against the layout that is already inflated. The same views get the
        // new number and keep the listeners they already have, while the bottom login view is
        // replaced by a new one. A missing extra passes null to setText.
        this.initViews()
    }

    override fun onResume() {
        super.onResume()
        // Applies any region code stored in LoginSettings each time the screen returns to the
        // front. A null or empty value leaves the view's current code.
        if (!TextUtils.isEmpty(LoginSettings.regionCode)) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    override fun cyvonexLogin() {
        // The checkbox is required only when agreement text is shown and acceptance is asked for.
        // Otherwise login starts immediately.
        if (!hasAgreementText() || !LoginConfigHolder.agreementCheckRequired) {
            startCyvonexLogin()
        } else {
            if (this.agreementCheckBox?.isChecked == true) {
                startCyvonexLogin()
            } else {
                showToast("请同意服务条款")
            }
        }
    }

    override fun wxLogin() {
        if (!hasAgreementText() || !LoginConfigHolder.agreementCheckRequired) {
            startWechatLogin()

            // The click event here is tracked only on the branch that needs no agreement check.
            // When the box is checked, startWechatLogin runs without this extra event.
            val vkaeBean = VKAEBean()
            vkaeBean.page_type = "page_click_viptrack"
            vkaeBean.event_id = "aelogin_loginWithVerify_loginWithWechat"
            AeLogTracker.track(vkaeBean)

        } else {
            if (this.agreementCheckBox?.isChecked == true) {
                startWechatLogin()
            } else {
                showToast("请同意服务条款")
            }
        }
    }

    internal fun requestVoiceCode() {
        // Voice requests use VerifyCodeObserver(1), which equals callType, so the result is
        // tracked as "call". A null number becomes an empty string, and the region comes from the
        // view, not from LoginSettings.
        val phoneNo = phoneEditText?.phoneNumber?.trim()
        showLoadingDialog()
        AgeRepository.getInstance(this).requestCallCode(phoneNo ?: "", regionPhoneView?.regionCode)
                .observe(this, VerifyCodeObserver(1))
    }

    private fun hasAgreementText(): Boolean {
        // True when either title is non-empty. TextUtils.isEmpty treats null as empty, so two null
        // titles give false.
        return !TextUtils.isEmpty(LoginConfigHolder.privacyTitle) || !TextUtils.isEmpty(LoginConfigHolder.serviceTitle)
    }

    private fun dismissBlockTouchDialog() {
        // Dismisses only when the dialog was created and is showing, so onDestroy can call this
        // whatever state the dialog is in.
        if (null != this.blockTouchDialog && this.blockTouchDialog!!.isShowing) {
            this.blockTouchDialog!!.dismiss()
        }
    }

    internal fun hideKeyboard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The login button's window token identifies this window to the input method manager. Any
        // attached view in the window would supply the same token.
        imm.hideSoftInputFromWindow(this.loginButton?.windowToken, 0)
    }

    private fun dismissLoadingDialog() {
        if (null != this.loadingDialog && this.loadingDialog!!.isShowing) {
            this.loadingDialog!!.dismiss()
        }
    }

    private fun updateAgreementView() {
        if (!hasAgreementText()) {
            this.privacyLayout?.visibility = View.GONE
        } else {
            this.privacyLayout?.visibility = View.VISIBLE
            // Builds the agreement line as the lead text, then the privacy title link, then "，",
            // then the service title link. The service link is appended only inside the privacy
            // branch. With texts "T", "P" and "S" the result is "TP，S", where P and S are
            // clickable; with only "S" set the layout is visible but shows just "T".
            val spannableStringBuilder = SpannableStringBuilder(LoginConfigHolder.agreementText)

            if (!TextUtils.isEmpty(LoginConfigHolder.privacyTitle)) {
                val agreementString = SpannableString(LoginConfigHolder.privacyTitle)
                val linkSpan = LinkSpan(LoginConfigHolder.privacyUrl)
                linkSpan.setClickListener(PrivacyClickListener)
                agreementString.setSpan(linkSpan, 0, agreementString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.append(agreementString)
                if (!TextUtils.isEmpty(LoginConfigHolder.serviceTitle)) {
                    spannableStringBuilder.append("，")

                    val serviceString = SpannableString(LoginConfigHolder.serviceTitle)
                    val linkSpan2 = LinkSpan(LoginConfigHolder.serviceUrl)
                    linkSpan2.setClickListener(UserAgreementClickListener)

                    serviceString.setSpan(linkSpan2, 0, serviceString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableStringBuilder.append(serviceString)
                }
            }

            val ss = this.agreementText
            // LinkMovementMethod makes the TextView pass taps to the clickable spans. The
            // transparent highlight color hides the tap selection.
            ss?.movementMethod = LinkMovementMethod.getInstance()
            ss?.highlightColor = Color.TRANSPARENT
            ss?.text = spannableStringBuilder;
            // When agreementCheckRequired is false the checkbox is hidden. Otherwise its state is
            // restored from LoginSettings.agreementChecked.
            if (LoginConfigHolder.agreementCheckRequired) {
                this.agreementCheckBox?.isChecked = LoginSettings.agreementChecked
            } else {
                this.agreementCheckBox?.visibility = View.GONE
            }
        }

    }

    private fun initViews() {
        this.numberHintView = this.findViewById(R.id.text_number_hint)
        this.agreementText = this.findViewById(R.id.agreement_text)
        this.marketText = this.findViewById(R.id.market_text)
        this.getCodeButton = this.findViewById(R.id.txv_getcode)
        this.regionPhoneView = findViewById(R.id.region_phone_view)
        // The phone field belongs to the region view, so it is null whenever regionPhoneView is
        // missing.
        phoneEditText = regionPhoneView?.newPhoneEditText
        this.phoneUnderline = this.findViewById(R.id.view_phoneUnderline)
        this.verifyCodeEdit = this.findViewById(R.id.user_verification_code)
        this.verifyUnderline = this.findViewById(R.id.view_verifyUnderLine)
        this.callVerifyCodeText = this.findViewById(R.id.btn_get_sms_verification_code_with_call)
        this.loginButton = findViewById(R.id.txv_login)
        this.loginProgress = this.findViewById(R.id.progress_login)
        this.passwordLoginText = this.findViewById(R.id.txv_login_with_password)
        this.backButton = this.findViewById(R.id.img_login_verifycode_back)
        this.agreementCheckBox = this.findViewById(R.id.chatBox_agreement)
        this.privacyLayout = this.findViewById(R.id.layout_privacy)
        this.otherLoginLayout = this.findViewById(R.id.layout_other_login)

        val bottomView = OtherLoginBottomView(this)
        bottomView.setIcon(this)
        // initViews runs again from onNewIntent, so the container is emptied first; otherwise each
        // new intent would add one more bottom view.
        otherLoginLayout?.removeAllViews();
        otherLoginLayout?.addView(bottomView)
        this.numberHintView?.text = LoginConfigHolder.brandName
        this.marketText?.visibility = if (!TextUtils.isEmpty(LoginConfigHolder.marketText)) View.VISIBLE else View.GONE
        this.marketText?.text = LoginConfigHolder.marketText
        this.phoneEditText?.setText(this.phoneNumber)
        this.backButton?.visibility = if (!this.backButtonVisible) View.GONE else View.VISIBLE
        // A stored region code takes priority over the view's own. The view's resulting code is
        // then written back, so LoginSettings.regionCode is set for loginWithVerifyCode, which
        // reads it from there.
        if (!TextUtils.isEmpty(LoginSettings.regionCode)) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
        LoginSettings.regionCode = regionPhoneView?.regionCode;
    }

    private fun initListeners() {
        getCodeButton?.setOnClickListener(GetVerifyCodeClickListener(this))
        passwordLoginText?.setOnClickListener(SwitchToPasswordClickListener(this))
        callVerifyCodeText?.setOnClickListener(VerifyCodeCallClickListener(this))
        backButton?.setOnClickListener(BackClickListener(this))
        // Each listener gets this activity and works through its internal members. The login
        // button is dereferenced with !!, so a layout without txv_login throws
        // NullPointerException here.
        loginButton!!.setOnClickListener(LoginClickListener(this))
        phoneEditText?.setOnFocusChangeListener(PhoneFocusChangeListener(this));
        phoneEditText?.setEditTextStateListener(PhoneEditStateListener(this))
        verifyCodeEdit?.setOnFocusChangeListener(CodeFocusChangeListener(this));
        verifyCodeEdit?.setEditTextStateListener(CodeEditStateListener(this))
        // Every toggle is tracked and re-evaluates the login button. The event content is "默认同意协议"
        // whenever agreementCheckRequired is set, whatever the box state.
        this.agreementCheckBox?.setOnCheckedChangeListener { compoundButton, isChecked ->
            val vkaeBean = VKAEBean()
            vkaeBean.page_type = "page_click_viptrack"
            vkaeBean.event_id = "aelogin_loginWithPhone_privacyCheck"
            vkaeBean.type = loginType
            vkaeBean.event_content = if (LoginConfigHolder.agreementCheckRequired) "默认同意协议" else if (isChecked) "勾选协议" else "未勾选协议"
            AeLogTracker.track(vkaeBean)
            // Re-checking after each toggle keeps the login button's enabled state current.
            updateLoginButtonState()
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
        }
        regionPhoneView?.setOnRegionClickListener(CountryCodeClickListener(this))
    }

    internal fun loginWithVerifyCode() {
        val needAgreement = LoginConfigHolder.agreementCheckRequired
        // The checkbox is enforced only when agreementCheckRequired is set. The toast names each
        // non-empty title; with titles A and B it reads "请同意《A》和《B》".
        if (needAgreement) {
            // A missing checkbox counts as unchecked, so the request is blocked whenever
            // agreementCheckRequired is set.
            if (null == this.agreementCheckBox || !agreementCheckBox!!.isChecked) {
                showToast("请同意" + (if (!TextUtils.isEmpty(LoginConfigHolder.privacyTitle)) "《" + LoginConfigHolder.privacyTitle + "》" else "") + "和" + (if (!TextUtils.isEmpty(LoginConfigHolder.serviceTitle)) "《" + LoginConfigHolder.serviceTitle + "》" else ""))
                return
            }
        }
        // The progress bar and the touch-blocking dialog stay up until onSuccess or onFailure
        // hides them, which stops a second submit while the request runs.
        this.loginProgress?.visibility = View.VISIBLE
        showBlockTouchDialog()
        // The phone comes from the field's phoneNumber property and the code from its text, both
        // trimmed; nulls become empty strings. The region is read from LoginSettings.regionCode,
        // not from regionPhoneView as the code requests do.
        val phoneNo = phoneEditText?.phoneNumber?.trim()
        val verifyCode = verifyCodeEdit?.text?.trim()
        val mPhoneNumber = phoneNo?.toString()
        val mVerifyCode = verifyCode?.toString()
        val ageRepository = AgeRepository.getInstance(this);
        ageRepository.loginWithPhone(mPhoneNumber ?: "", mVerifyCode ?: "", AccountConfig.loginChannel, LoginSettings.regionCode)
                .observe(this, object : NetResultObserver() {

                    override fun onSuccess() {
                        val vkaeBean = VKAEBean()
                        vkaeBean.page_type = "page_trigger_viptrack"
                        vkaeBean.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                        vkaeBean.type = loginType
                        vkaeBean.message = "成功"
                        AeLogTracker.track(vkaeBean)
                        dismissBlockTouchDialog()
                        loginProgress?.visibility = View.GONE
                        // The screen closes only on success, after the loading state has been
                        // cleared.
                        finish()
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        val vkaeBean = VKAEBean()
                        vkaeBean.page_type = "page_trigger_viptrack"
                        vkaeBean.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                        vkaeBean.type = loginType
                        vkaeBean.code = "$code"
                        vkaeBean.message = "$code"
                        AeLogTracker.track(vkaeBean)
                        dismissBlockTouchDialog()
                        loginProgress?.visibility = View.GONE

                        // NO_NETWORK shows the network toast. 110111 opens ChildAgeSelectActivity
                        // with the trimmed phone and code so the flow can continue there; this screen
                        // stays open. Any other code shows the server message, or "登录失败" when it
                        // is null.
                        when (code) {
                            NetResult.NO_NETWORK -> showToast("网络异常，请检查WiFi网络或移动网络")

                            110111 -> {
                                // This hand-off reuses the same trimmed values that were
                                // submitted.
                                val intent = Intent(this@LoginWithVerifyCodeActivity, ChildAgeSelectActivity::class.java)
                                intent.putExtra("from", loginType)
                                intent.putExtra("mPhoneNumber", mPhoneNumber)
                                intent.putExtra("verifyCode", mVerifyCode)
                                startActivity(intent)
                            }
                            else -> showToast(msg ?: "登录失败")
                        }
                    }

                })
    }

    private fun startCyvonexLogin() {
        // Opened for a result, so onActivityResult can track the outcome under cyvonexRequestCode.
        // The click event is tracked after the launch.
        val intent = Intent(this, CyvonexLoginActivity::class.java)
        intent.putExtra("from", loginType)
        startActivityForResult(intent, cyvonexRequestCode);

        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_click_viptrack"
        vkaeBean.type = loginType
        vkaeBean.event_id = "aelogin_loginWithCYVONEX_login";
        AeLogTracker.track(vkaeBean)
    }

    private fun startWechatLogin() {
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_click_viptrack"
        // This event's type is OneLoginActivity.title, not loginType as elsewhere on this screen.
        vkaeBean.type = OneLoginActivity.title
        vkaeBean.event_id = "aelogin_loginWithWechat_login";
        AeLogTracker.track(vkaeBean)
        // With WeChat installed and a handler registered, the handler is called directly and no
        // activity result comes back here. Otherwise WXLoginUIActivity is opened, and its result
        // is tracked under wechatRequestCode.
        if (WxSupport.isWxInstalled() && WXDispatchController.getInstance().wxLoginHandler != null) {
            WXDispatchController.getInstance().wxLoginHandler?.wxLogin(null)
        } else {
            val intent = Intent(this, WXLoginUIActivity::class.java)
            startActivityForResult(intent, wechatRequestCode)
        }
    }


    private fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this, true)
    }

    internal fun updateLoginButtonState() {
        if (null != this.loginButton) {
            var enabled = false
            // Login is enabled only when both trimmed texts are non-empty. For "138" and " 12 "
            // the lengths are 3 and 2, so the button is enabled; for "   " the trimmed length is
            // 0, so it stays disabled. A null field counts as length 0. This check reads the phone
            // field's raw text, not its phoneNumber property.
            val verifyCodeLen = verifyCodeEdit?.text?.trim()?.length;
            if (verifyCodeLen ?: 0 > 0) {
                val phoneNumLen = phoneEditText?.text?.trim()?.length
                if (phoneNumLen ?: 0 > 0) {
                    enabled = true;
                }
            }
            this.loginButton!!.isEnabled = enabled
        }
    }

    // Transparent non-cancelable dialog that swallows touches while the login request runs
    private fun showBlockTouchDialog() {
        if (null == this.blockTouchDialog) {
            // Created only once. The style supplies the transparent look, and
            // FLAG_ALT_FOCUSABLE_IM keeps this focusable dialog window from being the soft
            // keyboard's target.
            this.blockTouchDialog = Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            this.blockTouchDialog?.setCancelable(false)
            this.blockTouchDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }

        // Shown only when not already showing, so repeated calls do not stack.
        if (this.blockTouchDialog == null || !this.blockTouchDialog!!.isShowing) {
            this.blockTouchDialog?.show()
        }
    }

    internal fun showVoiceCallDialog() {
        val phoneNo = phoneEditText?.phoneNumber?.trim()
        // An empty or null number stops the flow before the confirm dialog opens. Confirming goes
        // to ConfirmDialogClickListener, which holds this activity.
        if (TextUtils.isEmpty(phoneNo)) {
            showToast("请输入手机号")
            return
        }
        DialogUtils.showConfirmDialog(this, "您将收到ExampleEdu拨打的语音验证码，请注意收听", "确认接听",
                ConfirmDialogClickListener(this),
                "取消",
                DismissDialogClickListener,
                EmptyDismissListener)
    }

    private fun showLoadingDialog() {
        // The first call only creates the dialog and does not call show() on it. Later calls show
        // the same instance again, so whether anything appears on the first request depends on
        // createLoadingDialog.
        if (null == this.loadingDialog) {
            this.loadingDialog = DialogFactory.createLoadingDialog(this)
        } else {
            this.loadingDialog!!.show()
        }
    }

    private fun showToast(text: String) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        val toast = Toast.makeText(this.applicationContext, text, Toast.LENGTH_SHORT)
        toast.setText(text)
        toast.show()
    }

    internal fun requestSmsVerifyCode(phoneNo: String?) {
        // The caller supplies the number, with null sent as an empty string. Type 0 matches
        // smsType, so the result is tracked as "sms".
        showLoadingDialog()
        AgeRepository.getInstance(this).requestSmsCode(phoneNo ?: "", regionPhoneView?.regionCode)
                .observe(this, VerifyCodeObserver(0))
    }

    /**
     * Used only for the two alternative-login results. No loginType is set on these events.
     */
    private fun reportTrackSuccess(event_id: String) {
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_trigger_viptrack"
        vkaeBean.event_id = event_id
        vkaeBean.message = "success"
        AeLogTracker.track(vkaeBean)
    }

    private fun reportVerifyCodeResult(observer: VerifyCodeObserver, code: Int?, event_id: String, message: String) {
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_trigger_viptrack"
        vkaeBean.event_id = event_id
        vkaeBean.type = loginType
        // codeType equal to smsType (0) gives "sms", and any other type gives "call". A null code
        // stays null, because null?.let yields null.
        vkaeBean.content = if (observer.codeType == observer.smsType) "sms" else "call";
        vkaeBean.message = message
        vkaeBean.code = code?.let { "$code" }
        AeLogTracker.track(vkaeBean)
    }

    private fun reportTrackFail(code: Int?, event_id: String) {
        val vkaeBean = VKAEBean()
        vkaeBean.page_type = "page_trigger_viptrack"
        vkaeBean.event_id = event_id
        vkaeBean.message = "fail"
        vkaeBean.code = code?.let { "$code" }
        AeLogTracker.track(vkaeBean)
    }

    /**
     * One instance is made per request, with 0 for SMS and 1 for voice. activity exposes the outer
     * screen to whatever holds the observer, such as the VerifyCodeCountDownListener it creates.
     */
    inner class VerifyCodeObserver(type: Int) : NetResultObserver() {
        val activity = this@LoginWithVerifyCodeActivity
        val codeType: Int = type
        val callType = 1;
        val smsType = 0;

        override fun onSuccess() {
            dismissLoadingDialog()
            // The countdown starts on the get-code button before the state listener is attached.
            // The voice-call link is then hidden, so a second kind of request is not offered
            // during the countdown.
            getCodeButton?.startCountDown();
            getCodeButton?.setOnCountDownStateChangeListener(VerifyCodeCountDownListener(this))

            showToast("获取验证码成功")
            callVerifyCodeText?.visibility = View.GONE
            reportVerifyCodeResult(this, null, "aelogin_loginWithPhone_getVerifyResult", "");
        }

        override fun onFailure(code: Int, msg: String?) {
            dismissLoadingDialog()

            when (code) {
                // Net
                NetResult.NO_NETWORK -> showToast("网络异常，请检查WiFi网络或移动网络")
                // This code shows no toast but, like every failure code, is still tracked with the
                // message. An empty or null server message falls back to "获取验证码失败".
                413333 -> {
                }
                else -> showToast(if (TextUtils.isEmpty(msg)) "获取验证码失败" else msg!!)
            }
            reportVerifyCodeResult(this, code, "aelogin_loginWithPhone_getVerifyResult", msg ?: "");
        }

    }

    companion object {
        /**
         * Mutable and shared by every instance, since it lives in the companion. It is the type on
         * most tracked events here and the "from" extra passed to child screens, so changing it
         * affects all of them.
         */
        var loginType = "验证码登录";
    }
}
