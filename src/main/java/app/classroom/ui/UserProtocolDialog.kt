/*
 * Builds the consent dialog once, in the constructor, and makes the two protocol names inside the
 * content text clickable. Each link opens its protocol URL in the web view route. The dialog is
 * not cancelable, so back and outside taps do nothing and only the buttons, whose listeners get
 * this wrapper, can move on. Callers set a dismiss listener and then call showDialog.
 */
package app.classroom.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.router.ArouterRouter
import com.cyvonex.dinotv.R
import com.cyvonex.dinotv.net.EnvConfig

/**
 * The consent dialog shown on first launch: the protocol text with links to the user and privacy
 * protocols, an agree and a decline button.
 */
class UserProtocolDialog(private val activity: Activity) {

    val dialog: Dialog = Dialog(activity)

    init {
        dialog.setContentView(R.layout.dialog_user_protocol)
        // Without this, back or an outside tap would close the dialog with neither button chosen.
        dialog.setCancelable(false)
        val content = dialog.findViewById<TextView>(R.id.tv_protocol_content)
        val text = SpannableStringBuilder(activity.getString(R.string.user_protocol_content))
        link(text, activity.getString(R.string.user_protocol_name), EnvConfig.URL_USER_PROTOCOL)
        link(text, activity.getString(R.string.privacy_protocol_name), EnvConfig.URL_PRIVACY_PROTOCOL)
        content.text = text
        // Needed for the ClickableSpans to receive taps; without it the links render but do
        // nothing.
        content.movementMethod = LinkMovementMethod.getInstance()
        dialog.findViewById<TextView>(R.id.btn_agree).setOnClickListener(AgreeProtocolListener(this))
        dialog.findViewById<TextView>(R.id.btn_disagree).setOnClickListener(DismissAndExitListener(this))
    }

    private fun link(text: SpannableStringBuilder, name: String, url: String) {
        // The content string must contain the name. indexOf finds only its first occurrence, and a
        // missing name gives -1, which setSpan rejects.
        val start = text.indexOf(name)
        val span = ClickableLinkSpan(Color.parseColor("#F85415"), false, true) {
            ArouterRouter.getInstance().build("/webview/controller").withString("url", url).navigation(activity)
        }
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        text.setSpan(span, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        // A Dialog holds one dismiss listener, so a second call replaces the first.
        dialog.setOnDismissListener(listener)
    }

    fun showDialog() {
        dialog.show()
    }
}
