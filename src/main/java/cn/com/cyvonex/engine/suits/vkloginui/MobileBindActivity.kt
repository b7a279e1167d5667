/*
 * Binds a phone number to a third-party login: the user enters a phone and a verification code,
 * asks for the code by SMS or by voice call, and submits both through AgeRepository.loginWithPhone
 * together with the thirdPartyCode from the launching intent. Each network call returns an
 * observable that is observed with this activity as lifecycle owner; VerifyCodeObserver handles
 * code requests and an anonymous NetResultObserver handles the login. onCreate must run initViews
 * before initListeners and initAgreement, because both read the view fields it fills.
 * updateBindButton recomputes the submit button whenever either input or the agreement box
 * changes. The region code comes from LoginSettings on create and resume, and from
 * RegionSelectActivity results.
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
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import app.login.listeners.MobileBindLoginObserver

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewCountDownButton
import cn.com.cyvonex.engine.suits.vkloginui.view.NewPhoneEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.cyvonex.appengine.vklog.bean.VKAEBean

import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import app.login.listeners.LoginConfigHolder
import app.login.listeners.dialog.DialogUtils
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import app.login.listeners.util.DialogFactory
import app.login.listeners.util.LinkSpan
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
class MobileBindActivity : AppCompatActivity() {

    private var agreementText: TextView? = null
    /**
     * The view fields are internal rather than private, so they are visible across the module. All
     * of them stay null until initViews runs.
     */
    internal var getCodeButton: NewCountDownButton? = null
    internal var callCodeButton: TextView? = null
    private var bindButton: TextView? = null
    internal var phoneEditText: NewPhoneEditText? = null
    internal var codeEditText: NewClearEditText? = null
    private var backButton: ImageView? = null
    private var progressBar: ProgressBar? = null
    internal var phoneUnderline: View? = null
    internal var verifyUnderline: View? = null
    private var agreementCheckBox: CheckBox? = null
    private var privacyLayout: View? = null
    internal var regionPhoneView: NewRegionPhoneView? = null

    /**
     * Read from the intent in onCreate. It is sent to loginWithPhone as an empty string when
     * absent and is forwarded to ChildAgeSelectActivity.
     */
    var thirdPartyCode: String? = null
    /**
     * Both dialogs are created lazily and then reused. The loading dialog covers code requests,
     * and the block dialog covers the login call.
     */
    private var loadingDialog: Dialog? = null
    private var blockTouchDialog: Dialog? = null

    /**
     * Must match the request code passed to startActivityForResult in initListeners, or
     * onActivityResult ignores the region result.
     */
    internal val regionRequestCode = 10002

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Any returned intent overwrites the region with its regionCode
        // extra, even a null one, while a null data intent leaves the region untouched.
        if (regionRequestCode == requestCode){
            data?.let {
                val regionCode = it.getStringExtra("regionCode")
                regionPhoneView?.regionCode = regionCode
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vklogin_activity_mobile_bind)
        // Safe calls leave thirdPartyCode null when the extra is missing.
        thirdPartyCode = intent?.getStringExtra("thirdPartyCode")
        initStatusBar()
        initViews()
        initListeners()
        initAgreement()
        // A login closes the screen. The only other finish() here is the back button, so a
        // successful login is expected to leave through this observer.
        AccountStateHolder.loginState().observe(this, MobileBindLoginObserver<Any>(this))
        // Fires on every onCreate, so a recreated activity logs another page view.
        AeLogTracker.track(VKAEBean().apply {
            this.page_type = "\$pageview"
            this.type = fromType
            this.content_title = ""
            this.event_id = "aelogin_loginWithPhone"
        })
    }

    override fun onDestroy() {
        // The blocking and loading dialogs are dismissed before super.onDestroy so that no showing
        // window outlives the activity.
        agreementText = null
        dismissBlockDialog()
        dismissLoadingDialog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Activity results are delivered before onResume, so after returning from region selection
        // a non-empty LoginSettings.regionCode replaces whatever onActivityResult just set.
        if (!TextUtils.isEmpty(LoginSettings.regionCode)) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    /**
     * Reached only through the confirm dialog in confirmVoiceCode. Passing 1 to VerifyCodeObserver
     * makes its tracking report "call".
     */
    internal fun requestVoiceCode() {
        val phone = phoneEditText?.phoneNumber?.trim()
        showLoadingDialog()
        AgeRepository
                .getInstance(this@MobileBindActivity)
                .requestCallCode(phone ?: "", regionPhoneView?.regionCode)
                .observe(this@MobileBindActivity, VerifyCodeObserver(1))
    }

    private fun hasPrivacyAgreement(): Boolean {
        // Either title being present turns on the agreement row; with agreementCheckRequired set,
        // the checkbox is then a condition in updateBindButton.
        return !TextUtils.isEmpty(LoginConfigHolder.privacyTitle) ||
                !TextUtils.isEmpty(LoginConfigHolder.serviceTitle)
    }

    /**
     * The isShowing check also covers a dialog that was never created, since a null dialog
     * compares as not true.
     */
    private fun dismissBlockDialog() {
        if (blockTouchDialog?.isShowing == true) {
            blockTouchDialog?.dismiss()
        }
    }

    /**
     * Uses the bind button's window token, so it depends on initViews having found that view.
     */
    internal fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(bindButton?.windowToken, 0)
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Builds a fixed prefix, then the privacy title as a link, then a comma and the service title
     * as a second link. The service title is appended only inside the privacy branch, so a service
     * title on its own shows just the prefix.
     */
    private fun initAgreement() {
        if (!hasPrivacyAgreement()) {
            privacyLayout?.visibility = View.GONE
            return
        }
        privacyLayout?.visibility = View.VISIBLE
        val stringBuilder = SpannableStringBuilder("登录即代表阅读且同意")
        if (!TextUtils.isEmpty(LoginConfigHolder.privacyTitle)) {
            val privacy = SpannableString(LoginConfigHolder.privacyTitle)
            val privacySpan = LinkSpan(LoginConfigHolder.privacyUrl)
            privacySpan.setClickListener { }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the comma appended afterwards from joining the link
            // span.
            privacy.setSpan(privacySpan, 0, privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            stringBuilder.append(privacy)
            if (!TextUtils.isEmpty(LoginConfigHolder.serviceTitle)) {
                stringBuilder.append("，")
                val service = SpannableString(LoginConfigHolder.serviceTitle)
                val serviceSpan = LinkSpan(LoginConfigHolder.serviceUrl)
                serviceSpan.setClickListener { }
                service.setSpan(serviceSpan, 0, service.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.append(service)
            }
        }
        // LinkMovementMethod is needed for the LinkSpans to receive taps. The transparent
        // highlight hides the press colour behind a tapped link.
        agreementText?.movementMethod = LinkMovementMethod.getInstance()
        agreementText?.highlightColor = Color.TRANSPARENT
        agreementText?.text = stringBuilder
        // When agreementCheckRequired is set, the box starts from the user's last saved choice.
        // Otherwise the box is hidden.
        if (LoginConfigHolder.agreementCheckRequired) {
            // This runs after initListeners, so when the saved value is true the change listener
            // fires, logs a privacyCheck event and refreshes the bind button.
            agreementCheckBox?.isChecked = LoginSettings.agreementChecked
        } else {
            agreementCheckBox?.visibility = View.GONE
        }
    }

    private fun initViews() {
        agreementText = findViewById(R.id.agreement_text)
        getCodeButton = findViewById(R.id.txv_getcode)
        regionPhoneView = findViewById(R.id.edit_user_phone)
        // Taken from the region view rather than found by id, so both fields point at the same
        // input.
        phoneEditText = regionPhoneView?.newPhoneEditText
        phoneUnderline = findViewById(R.id.view_phoneUnderline)
        codeEditText = findViewById(R.id.user_verification_code)
        verifyUnderline = findViewById(R.id.view_verifyUnderLine)
        callCodeButton = findViewById(R.id.btn_get_sms_verification_code_with_call)
        bindButton = findViewById(R.id.txv_bind)
        progressBar = findViewById(R.id.progress_bind)
        backButton = findViewById(R.id.img_login_verifycode_back)
        agreementCheckBox = findViewById(R.id.chatBox_agreement)
        privacyLayout = findViewById(R.id.layout_privacy)
        if (!TextUtils.isEmpty(LoginSettings.regionCode)) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    private fun initListeners() {
        // Unlike the voice path, no empty check is made here, and a missing number is sent as an
        // empty string.
        getCodeButton?.setOnClickListener { requestSmsCode(phoneEditText?.phoneNumber?.trim()) }
        callCodeButton?.setOnClickListener { confirmVoiceCode() }
        backButton?.setOnClickListener { finish() }
        bindButton?.setOnClickListener {
            hideKeyboard()
            login()
        }
        // The underline's selected state follows focus.
        phoneEditText?.setOnFocusChangeListener { _, hasFocus -> phoneUnderline?.isSelected = hasFocus }
        phoneEditText?.setEditTextStateListener { updateBindButton() }
        codeEditText?.setOnFocusChangeListener { _, hasFocus -> verifyUnderline?.isSelected = hasFocus }
        codeEditText?.setEditTextStateListener { updateBindButton() }
        // The listener only fires when the checked state actually changes. It logs the click,
        // re-evaluates the bind button, and then reports the view click.
        agreementCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            @SensorsDataInstrumented
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                val bean = VKAEBean()
                bean.page_type = "page_click_viptrack"
                bean.event_id = "aelogin_loginWithPhone_privacyCheck"
                bean.type = fromType
                AeLogTracker.track(bean)
                updateBindButton()
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
            }
        })
        regionPhoneView?.setOnRegionClickListener {
            startActivityForResult(Intent(this, RegionSelectActivity::class.java), regionRequestCode)
        }
    }

    /**
     * The progress bar and the non-cancelable block dialog stay up until one of the observer
     * callbacks hides them, which keeps the user from submitting twice.
     */
    internal fun login() {
        progressBar?.visibility = View.VISIBLE
        showBlockDialog()
        val phone = phoneEditText?.phoneNumber?.trim() ?: ""
        val code = codeEditText?.text?.toString()?.trim() ?: ""
        AgeRepository
                .getInstance(this@MobileBindActivity)
                .loginWithPhone(thirdPartyCode ?: "", phone, AccountConfig.clientId, code, regionPhoneView?.regionCode)
                .observe(this@MobileBindActivity, object : NetResultObserver() {

                    override fun onFailure(errorCode: Int, msg: String?) {
                        dismissBlockDialog()
                        progressBar?.visibility = View.GONE
                        // NO_NETWORK and the generic case only show a toast. 110111 instead hands
                        // the entered phone and code on to ChildAgeSelectActivity. The result is
                        // tracked after every branch.
                        when(errorCode) {
                            NetResult.NO_NETWORK -> {
                                showToast("网络异常，请检查WiFi网络或移动网络")
                            }

                            110111 -> {
                                startChildAgeSelect(phone, code)
                            }

                            else -> {
                                showToast(msg ?: "登录失败")
                            }
                        }
                        AeLogTracker.track(VKAEBean().apply {
                            this.page_type = "page_trigger_viptrack"
                            this.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                            this.type = fromType
                            this.message = msg
                            this.code = errorCode.toString()
                        })
                    }

                    // Only the indicators are cleared here; the screen itself stays open.
                    override fun onSuccess() {
                        AeLogTracker.track(VKAEBean().apply {
                            this.page_type = "page_trigger_viptrack"
                            this.event_id = "aelogin_loginWithPhone_loginWithPhoneResult"
                            this.type = fromType
                            this.message = "success"
                        })
                        dismissBlockDialog()
                        progressBar?.visibility = View.GONE
                    }
                })
    }

    private fun initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this, true)
    }

    /**
     * Uses the raw text of both fields, trimmed. For example, with code "1234", a non-empty phone,
     * an agreement configured and required, and the box unchecked, the button is disabled;
     * checking the box enables it.
     */
    internal fun updateBindButton() {
        val enabled = if (bindButton == null) {
            false
        } else (codeEditText?.text?.trim()?.length ?: 0) > 0 && (phoneEditText?.text?.trim()?.length
                ?: 0) > 0 && if (hasPrivacyAgreement() && LoginConfigHolder.agreementCheckRequired) (agreementCheckBox?.isChecked == true) else true
        bindButton?.isEnabled = enabled
    }

    /**
     * Created once and kept. Because it is not cancelable, the back key cannot close it, and only
     * dismissBlockDialog does.
     */
    private fun showBlockDialog() {
        if (blockTouchDialog == null) {
            blockTouchDialog = Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            blockTouchDialog?.setCancelable(false)
            // FLAG_ALT_FOCUSABLE_IM is set so this focusable dialog window does not act as an
            // input-method target while it blocks touches.
            blockTouchDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        if (blockTouchDialog?.isShowing == false) blockTouchDialog?.show()
    }

    /**
     * An empty phone stops here with a toast. Otherwise the call request is made only when the
     * user confirms, and cancelling does nothing.
     */
    internal fun confirmVoiceCode() {
        val phone = phoneEditText?.phoneNumber?.trim()
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号")
            return
        }
        DialogUtils.showConfirmDialog(this@MobileBindActivity, "您将收到ExampleEdu拨打的语音验证码，请注意收听", "确认接听", { _, _ -> requestVoiceCode() },
                "取消", { _, _ -> }, { })
    }

    /**
     * The first call only creates the dialog through DialogFactory, while later calls show the
     * existing instance.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this)
        } else {
            loadingDialog?.show()
        }
    }

    /**
     * Passing 0 to VerifyCodeObserver makes its tracking report "sms".
     */
    internal fun requestSmsCode(phone: String?) {
        showLoadingDialog()
        AgeRepository
                .getInstance(this@MobileBindActivity)
                .requestSmsCode(phone ?: "", regionPhoneView?.regionCode)
                .observe(this@MobileBindActivity, VerifyCodeObserver(0))
    }

    /**
     * The application context keeps the toast independent of this activity's window.
     */
    private fun showToast(msg: String?) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setText(msg)
        toast.show()
    }

    /**
     * Passes on the phone and code the user entered, together with thirdPartyCode and fromType,
     * and uses a fixed accountType of 11.
     */
    private fun startChildAgeSelect(phoneNumber: String?, code: String?) {
        val intent = Intent(this, ChildAgeSelectActivity::class.java)
        intent.putExtra("from", fromType)
        intent.putExtra("mPhoneNumber", phoneNumber)
        intent.putExtra("verifyCode", code)
        intent.putExtra("accountType", 11)
        intent.putExtra("thirdPartyCode", thirdPartyCode)
        startActivity(intent)
    }

    companion object {

        /**
         * Shared by every instance. The setter is private and nothing here assigns it, so every
         * tracked event and the "from" extra carry this initial value.
         */
        var fromType: String = "微信绑定"
            private set
    }

    /**
     * Shared by both VerifyCodeObserver callbacks. A null resultCode, as sent on success, leaves
     * the code field null.
     */
    private fun trackVerifyResult(observer: VerifyCodeObserver, resultCode: Int?, eventId: String, message: String?) {
        AeLogTracker.track(VKAEBean().apply {
            this.page_type = "page_trigger_viptrack"
            this.event_id = eventId
            this.type = fromType
            // VerifyCodeObserver(0) from requestSmsCode logs "sms", and VerifyCodeObserver(1) from
            // requestVoiceCode logs "call".
            this.content = if (observer.type == observer.smsType) {
                "sms"
            } else {
                "call"
            }
            this.message = message
            this.code = resultCode?.toString()
        })
    }

    /**
     * type is 0 for SMS and 1 for voice, and is compared against smsType in trackVerifyResult.
     */
    inner class VerifyCodeObserver(val type: Int) : NetResultObserver() {
        val activity = this@MobileBindActivity
        val scene = 1
        var smsType = 0 // 此处仅用于数据收集
            private set

        /**
         * Code 413333 shows no toast, while the other failures do. Every failure is tracked, with
         * an empty message when msg is null.
         */
        override fun onFailure(code: Int, msg: String?) {
            dismissLoadingDialog()
            when(code) {
                NetResult.NO_NETWORK -> showToast("网络异常，请检查WiFi网络或移动网络")
                413333 -> {  }
                else -> {
                    showToast(msg ?: "获取验证码失败")
                }
            }
            trackVerifyResult(this, code, "aelogin_loginWithPhone_getVerifyResult", msg ?: "")
        }

        /**
         * Starts the resend countdown, hides the voice-call button, and sets a listener that shows
         * the button again once the countdown reports a state change. That listener is replaced on
         * each success.
         */
        override fun onSuccess() {
            dismissLoadingDialog()
            getCodeButton?.startCountDown()
            getCodeButton?.setOnCountDownStateChangeListener { callCodeButton?.visibility = View.VISIBLE }
            showToast("获取验证码成功")
            callCodeButton?.visibility = View.GONE
            trackVerifyResult(this, null, "aelogin_loginWithPhone_getVerifyResult", "")
        }
    }
}
