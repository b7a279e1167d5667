/*
 * Runs the forgot-password screen: the user enters a phone number with a region, requests a
 * verification code by SMS or voice call, types a new password and submits a reset. onCreate binds
 * the views, builds the agreement text and attaches listener objects from app.login.listeners;
 * many members are internal so those listeners can read the views and call back into
 * requestSmsVerifyCode, requestCallVerifyCode, submitResetPassword and updateSubmitButtonState.
 * Network calls go through AgeRepository and their results are observed with this activity as
 * owner. Code requests show the loading dialog, and the reset shows the progress bar and a
 * non-cancelable block dialog.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import cn.com.cyvonex.engine.suits.vkloginui.view.NewClearEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewCountDownButton
import cn.com.cyvonex.engine.suits.vkloginui.view.NewPhoneEditText
import cn.com.cyvonex.engine.suits.vkloginui.view.NewRegionPhoneView

import com.cyvonex.appengine.vklog.bean.VKAEBean

import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import app.login.listeners.LoginConfigHolder
import app.login.listeners.ForgetPasswordSubmitListener
import app.login.listeners.ForgetPwdAgreementClickListener
import app.login.listeners.ForgetPwdBackClickListener
import app.login.listeners.ForgetPwdCallVerifyClickListener
import app.login.listeners.ForgetPwdCountDownStateListener
import app.login.listeners.ForgetPwdGetVerifyCodeClickListener
import app.login.listeners.ForgetPwdPasswordFocusListener
import app.login.listeners.ForgetPwdPasswordSeeClickListener
import app.login.listeners.ForgetPwdPasswordStateListener
import app.login.listeners.ForgetPwdPhoneFocusListener
import app.login.listeners.ForgetPwdPhoneStateListener
import app.login.listeners.ForgetPwdPrivacyClickListener
import app.login.listeners.ForgetPwdRegionClickListener
import app.login.listeners.ForgetPwdVerifyFocusListener
import app.login.listeners.ForgetPwdVerifyStateListener
import app.login.listeners.ForgetPwdVoiceCancelListener
import app.login.listeners.ForgetPwdVoiceConfirmListener
import app.login.listeners.ForgetPwdVoiceDismissListener
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import app.login.listeners.util.DialogFactory
import app.login.listeners.util.LinkSpan
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
import app.login.listeners.dialog.DialogUtils
class ForgetPassWordActivity : AppCompatActivity() {

    /**
     * Only a result carrying this request code and non-null data updates the region in
     * onActivityResult.
     */
    internal val regionRequestCode = 10002
    private var agreementText: TextView? = null
    internal var countDownButton: NewCountDownButton? = null
    internal var getCodeWithCallButton: TextView? = null
    private var loginButton: TextView? = null
    internal var phoneEditText: NewPhoneEditText? = null
    internal var verifyCodeEditText: NewClearEditText? = null
    private var backButton: ImageView? = null
    private var progressBar: ProgressBar? = null
    internal var phoneUnderline: View? = null
    internal var verifyUnderline: View? = null
    private var agreementCheckBox: CheckBox? = null
    private var privacyLayout: View? = null
    internal var passwordEditText: NewClearEditText? = null
    internal var passwordUnderline: View? = null
    private var passwordSeeButton: ImageView? = null
    internal var regionPhoneView: NewRegionPhoneView? = null
    /**
     * Filled from the "phoneNumber" intent extra in onCreate and written into the phone field at
     * the end of setListeners.
     */
    var presetPhone: String? = null
    private var loadingDialog: Dialog? = null
    /**
     * Created lazily on the first showBlockDialog call and reused for later submits.
     */
    private var blockDialog: Dialog? = null

    private var fromSource: String? = null


    /**
     * title is sent as the type of both reset-result tracking events; fromKey names the intent
     * extra read into fromSource.
     */
    companion object {
        var title = "忘记密码"
        var fromKey = "from"
    }

    /**
     * resultCode is not checked, so any returned result with the region request code sets the
     * region from the "regionCode" extra, which may be null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (regionRequestCode == requestCode && data != null) {
            regionPhoneView?.regionCode = data.getStringExtra("regionCode")
        }
    }

    /**
     * bindViews must run before updateAgreementText and setListeners, because both read the view
     * fields it assigns. The page-view event is tracked only after the screen is fully set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromSource = intent.getStringExtra(fromKey)
        setContentView(R.layout.vklogin_activity_forget_password)
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this, true)
        presetPhone = intent.getStringExtra("phoneNumber")
        bindViews()
        updateAgreementText()
        setListeners()
        val aeBean = VKAEBean()
        aeBean.page_type = "\$pageview"
        aeBean.event_id = "aelogin_forgetpwd"
        AeLogTracker.track(aeBean)
    }

    /**
     * Only agreementText is cleared here; the other view fields keep their references.
     */
    override fun onDestroy() {
        agreementText = null
        super.onDestroy()
    }

    /**
     * Reapplies LoginSettings.regionCode when it is non-empty, so a region stored while the screen
     * was paused shows on return; an empty value leaves the current region unchanged.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(LoginSettings.regionCode)) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    /**
     * Takes the region from regionPhoneView, while the SMS and reset requests use
     * LoginSettings.regionCode. A missing phone number is sent as "". The observer type 1 labels
     * the tracking events "call".
     */
    internal fun requestCallVerifyCode() {
        val phoneNumber = phoneEditText?.phoneNumber?.trim()
        showLoadingDialog()
        AgeRepository.getInstance(this).requestCallCode(phoneNumber ?: "", regionPhoneView?.regionCode)
            .observe(this, VerifyCodeObserver(1))
    }

    /**
     * Either title being non-empty is enough; when both are empty, updateAgreementText hides the
     * whole privacy layout.
     */
    private fun hasPrivacyAgreement(): Boolean {
        return !TextUtils.isEmpty(LoginConfigHolder.privacyTitle) || !TextUtils.isEmpty(LoginConfigHolder.serviceTitle)
    }


    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private fun dismissBlockDialog() {
        if (blockDialog != null && blockDialog!!.isShowing) {
            blockDialog!!.dismiss()
        }
    }

    /**
     * Uses the login button's window token; if that button is missing, the token passed is null.
     */
    internal fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(loginButton?.windowToken, 0)
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Builds the agreement prefix, then the privacy link, then "，" and the service link. The
     * service link is appended only inside the privacy branch. For example, with privacyTitle
     * empty and serviceTitle set, the layout is shown but only the prefix text appears.
     */
    private fun updateAgreementText() {
        if (!hasPrivacyAgreement()) {
            privacyLayout?.visibility = View.GONE
        } else {
            privacyLayout?.visibility = View.VISIBLE
            val spannable = SpannableStringBuilder(LoginConfigHolder.agreementText)
            if (!TextUtils.isEmpty(LoginConfigHolder.privacyTitle)) {
                val privacyText = SpannableString(LoginConfigHolder.privacyTitle)
                val privacy = LinkSpan(LoginConfigHolder.privacyUrl)
                privacy.setClickListener(ForgetPwdPrivacyClickListener)
                privacyText.setSpan(privacy, 0, privacyText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(privacyText)
                if (!TextUtils.isEmpty(LoginConfigHolder.serviceTitle)) {
                    spannable.append("，")
                    val serviceText = SpannableString(LoginConfigHolder.serviceTitle)
                    val service = LinkSpan(LoginConfigHolder.serviceUrl)
                    service.setClickListener(ForgetPwdAgreementClickListener)
                    serviceText.setSpan(service, 0, serviceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.append(serviceText)
                }
            }
            // LinkMovementMethod lets the LinkSpan ranges receive taps, and the transparent
            // highlight removes the tint left on a tapped link.
            agreementText?.movementMethod = LinkMovementMethod.getInstance()
            agreementText?.highlightColor = Color.TRANSPARENT
            agreementText?.text = spannable
            if (LoginConfigHolder.agreementCheckRequired) {
                // When a check is required, the box starts from the stored
                // LoginSettings.agreementChecked. Otherwise it is hidden, and submitResetPassword
                // skips the agreement check.
                agreementCheckBox?.isChecked = LoginSettings.agreementChecked
            } else {
                agreementCheckBox?.visibility = View.GONE
            }
        }
    }

    /**
     * phoneEditText is taken from inside regionPhoneView, so regionPhoneView has to be found
     * first.
     */
    private fun bindViews() {
        agreementText = findViewById(R.id.agreement_text)
        passwordEditText = findViewById(R.id.user_password)
        passwordUnderline = findViewById(R.id.line_pwd)
        countDownButton = findViewById(R.id.txv_getcode)
        regionPhoneView = findViewById(R.id.edit_user_phone)
        phoneEditText = regionPhoneView?.newPhoneEditText
        phoneUnderline = findViewById(R.id.view_phoneUnderline)
        verifyCodeEditText = findViewById(R.id.user_verification_code)
        verifyUnderline = findViewById(R.id.view_verifyUnderLine)
        getCodeWithCallButton = findViewById(R.id.btn_get_sms_verification_code_with_call)
        loginButton = findViewById(R.id.txv_login)
        progressBar = findViewById(R.id.progress_login)
        backButton = findViewById(R.id.img_login_verifycode_back)
        agreementCheckBox = findViewById(R.id.chatBox_agreement)
        privacyLayout = findViewById(R.id.layout_privacy)
        passwordSeeButton = findViewById(R.id.btn_password_see)
    }

    /**
     * Each listener gets this activity so it can reach the internal fields and methods. A checkbox
     * change is tracked as checked or unchecked and then recomputes the submit button state.
     */
    private fun setListeners() {
        countDownButton?.setOnClickListener(ForgetPwdGetVerifyCodeClickListener(this))
        getCodeWithCallButton?.setOnClickListener(ForgetPwdCallVerifyClickListener(this))
        backButton?.setOnClickListener(ForgetPwdBackClickListener(this))
        loginButton!!.setOnClickListener(ForgetPasswordSubmitListener(this))
        phoneEditText?.onFocusChangeListener = ForgetPwdPhoneFocusListener(this)
        phoneEditText?.setEditTextStateListener(ForgetPwdPhoneStateListener(this))
        verifyCodeEditText?.onFocusChangeListener = ForgetPwdVerifyFocusListener(this)
        verifyCodeEditText?.setEditTextStateListener(ForgetPwdVerifyStateListener(this))
        agreementCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            val aeBean = VKAEBean()
            aeBean.page_type = "page_click_viptrack"
            aeBean.event_id = "aelogin_forgetpwd_privacyCheck"
            aeBean.status = if (isChecked) "checked" else "unchecked"
            AeLogTracker.track(aeBean)
            updateSubmitButtonState()
        }
        passwordEditText?.setEditTextStateListener(ForgetPwdPasswordStateListener(this))
        passwordEditText?.onFocusChangeListener = ForgetPwdPasswordFocusListener(this)
        passwordSeeButton?.setOnClickListener(ForgetPwdPasswordSeeClickListener(this))
        regionPhoneView?.setOnRegionClickListener(ForgetPwdRegionClickListener(this))
        // The preset phone number and the region are applied after every listener above is
        // attached.
        phoneEditText?.setText(presetPhone)
        if (!TextUtils.isEmpty(LoginSettings.regionCode)) {
            regionPhoneView?.regionCode = LoginSettings.regionCode
        }
    }

    /**
     * When the agreement is required but unchecked, the method shows a toast and returns without
     * any request. Each title is wrapped in 《》, or is empty when not set. For example,
     * privacyTitle "A" with no serviceTitle gives "请同意《A》和".
     */
    internal fun submitResetPassword() {
        if (LoginConfigHolder.agreementCheckRequired) {
            if (agreementCheckBox?.isChecked != true) {
                val agreement = if (!TextUtils.isEmpty(LoginConfigHolder.privacyTitle)) "《" + LoginConfigHolder.privacyTitle.toString() + "》" else ""
                val service = if (!TextUtils.isEmpty(LoginConfigHolder.serviceTitle)) "《" + LoginConfigHolder.serviceTitle.toString() + "》" else ""
                showToast("请同意" + agreement + "和" + service)
                return
            }
        }
        // The progress bar and block dialog stay up until one of the observer callbacks below
        // hides them.
        progressBar?.visibility = View.VISIBLE
        showBlockDialog()
        // Values are trimmed, and nulls are sent as empty strings; the region comes from
        // LoginSettings.
        val phoneNumber = phoneEditText?.phoneNumber?.trim()
        val verificationCode = verifyCodeEditText?.text?.toString()?.trim()
        val password = passwordEditText?.text?.toString()?.trim()
        AgeRepository.getInstance(this).resetPassword(phoneNumber ?: "", password ?: "", verificationCode ?: "", LoginSettings.regionCode).observe(this, object : NetResultObserver() {
            // On success the result is tracked, the blocking UI is removed and the activity
            // finishes.
            override fun onSuccess() {
                val aeBean = VKAEBean()
                aeBean.page_type = "page_trigger_viptrack"
                aeBean.event_id = "aelogin_forgetPassword_forgetPasswordResult"
                aeBean.message = "成功"
                aeBean.type = ForgetPassWordActivity.title
                AeLogTracker.track(aeBean)
                dismissBlockDialog()
                progressBar?.visibility = View.GONE
                finish()
            }

            // On failure the screen stays open so the user can retry, and the numeric code is
            // tracked as a string.
            override fun onFailure(code: Int, message: String?) {
                val aeBean = VKAEBean()
                aeBean.page_type = "page_trigger_viptrack"
                aeBean.event_id = "aelogin_forgetPassword_forgetPasswordResult"
                aeBean.message = message
                aeBean.type = ForgetPassWordActivity.title
                aeBean.code = code.toString()
                AeLogTracker.track(aeBean)
                dismissBlockDialog()
                progressBar?.visibility = View.GONE
                // NO_NETWORK gets a fixed network message. Other codes show the server message, or
                // a fallback when it is null or empty.
                when (code) {
                    NetResult.NO_NETWORK -> showToast("网络异常，请检查WiFi网络或移动网络")
                    else -> showToast(if (message.isNullOrEmpty()) "登录失败" else message)
                }
            }
        })
    }

    /**
     * The button is enabled only when all three trimmed fields are non-empty. For example, a phone
     * field of "  " trims to length 0 and keeps the button disabled. The agreement box is not part
     * of this check.
     */
    internal fun updateSubmitButtonState() {
        loginButton?.isEnabled = (verifyCodeEditText?.text?.trim()?.length ?: 0) > 0 &&
                (phoneEditText?.text?.trim()?.length ?: 0) > 0 &&
                (passwordEditText?.text?.trim()?.length ?: 0) > 0
    }

    /**
     * The dialog is non-cancelable, so the back key cannot close it during the reset. The
     * isShowing check keeps repeated calls from showing it twice.
     */
    private fun showBlockDialog() {
        if (blockDialog == null) {
            blockDialog = Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            blockDialog?.setCancelable(false)
            blockDialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }
        if (blockDialog?.isShowing != true) {
            blockDialog?.show()
        }
    }

    /**
     * An empty trimmed phone number gives a toast and no dialog. Only the confirm listener
     * receives this activity; the cancel and dismiss listeners are passed as objects.
     */
    internal fun showVoiceCodeConfirm() {
        val phoneNumber = phoneEditText?.phoneNumber?.trim()
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("请输入手机号")
            return
        }
        DialogUtils.showConfirmDialog(this, "您将收到ExampleCo拨打的语音验证码，请注意收听",
                "确认接听", ForgetPwdVoiceConfirmListener(this),
                "取消",
                ForgetPwdVoiceCancelListener, ForgetPwdVoiceDismissListener)
    }

    /**
     * The first call only creates the dialog through DialogFactory; later calls show the cached
     * instance.
     */
    private fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this)
        } else {
            loadingDialog!!.show()
        }
    }

    /**
     * The application context keeps the toast from holding a reference to this activity.
     */
    private fun showToast(string: String) {
        val toast = Toast.makeText(applicationContext, string, Toast.LENGTH_SHORT)
        toast.setText(string)
        toast.show()
    }

    /**
     * The caller supplies the phone number; null is sent as "". Observer type 0 labels the
     * tracking events "sms".
     */
    internal fun requestSmsVerifyCode(phoneNumber: String?) {
        showLoadingDialog()
        AgeRepository.getInstance(this).requestSmsCode(phoneNumber ?: "", LoginSettings.regionCode).observe(this, VerifyCodeObserver(0))
    }

    /**
     * Inner class, so the callbacks can use the activity's dialogs, views and showToast directly.
     * verifyType only selects the tracking label: 0 gives "sms" and any other value gives "call".
     */
    inner class VerifyCodeObserver(val verifyType: Int) : NetResultObserver() {
        val activity = this@ForgetPassWordActivity

        // verifyType is smsType for an SMS code, callType for a voice call
        val smsType = 0
        val callType = 1

        /**
         * Starts the countdown and attaches a state listener built from this observer. It also
         * hides the call-code button for the rest of the countdown flow.
         */
        override fun onSuccess() {
            dismissLoadingDialog()
            countDownButton?.startCountDown()
            countDownButton?.setOnCountDownStateChangeListener(ForgetPwdCountDownStateListener(this))
            showToast("获取验证码成功")
            getCodeWithCallButton?.visibility = View.GONE
            val aeBean = VKAEBean()
            aeBean.page_type = "page_trigger_viptrack"
            aeBean.event_id = "aelogin_forgetpwd_getVerifyResult"
            aeBean.type = if (verifyType == smsType) "sms" else "call"
            aeBean.message = "success"
            AeLogTracker.track(aeBean)
        }

        /**
         * The loading dialog is dismissed before any toast. Every failure is tracked with its
         * code, whether or not a toast is shown.
         */
        override fun onFailure(code: Int, message: String?) {
            dismissLoadingDialog()
            when (code) {
                NetResult.NO_NETWORK -> showToast("网络异常，请检查WiFi网络或移动网络")
                // This code shows no toast but is still tracked below.
                413333 -> {
                }
                else -> showToast(if (message.isNullOrEmpty()) "获取验证码失败" else message)
            }
            val aeBean = VKAEBean()
            aeBean.page_type = "page_trigger_viptrack"
            aeBean.event_id = "aelogin_forgetpwd_getVerifyResult"
            aeBean.type = if (verifyType == smsType) "sms" else "call"
            aeBean.message = "fail"
            aeBean.code = code.toString()
            AeLogTracker.track(aeBean)
        }
    }
}
