/*
 * Collects a child's age from a three-column grid and submits it to register the account, closing
 * the screen on success. onCreate reads the sign-in data from the intent, binds the views, creates
 * the adapter over the age list and wires grid clicks to currentSelectPosition. Tapping
 * selectedAgeView calls registerChildAge, which chooses one of three AgeRepository requests. One
 * shared observer logs the result, hides the progress indicators, and then either finishes or
 * shows a toast. The call order in onCreate matters: ages must be filled and the adapter created
 * before the RecyclerView is set up.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.login.listeners.AccountStateObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResultObserver
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vklogincore.AccountStateHolder
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import cn.com.cyvonex.engine.suits.vklogincore.net.NetResult
import cn.com.cyvonex.engine.suits.vkloginui.config.LoginSettings
import cn.com.cyvonex.engine.suits.vkloginui.state.LoginStateHandler
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
class ChildAgeSelectActivity: AppCompatActivity() {
    private var phoneNumber: String? = null
    private var verifyCode : String? = null
    //第三方登录用到，同verifyCode 同理
    private var thirdPartyCode : String? = null
    // 11:第三方, 默认 第一次登录
    private var accountType : Int = 0

    private var token : String? = null

    private var backImage: ImageView? = null
    private var recyclerView: RecyclerView? = null
    internal var selectedAgeView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var adapter: ChildAgeAdapter? = null
    /**
     * Ages in display order are 4..15 followed by 3 and 16, so positions 12 and 13 hold 3 and 16.
     * Grid positions index straight into this list.
     */
    private val ages: ArrayList<Int> = ArrayList()
    /**
     * Starts at 0, which is age 4, so submitting before any cell is tapped registers age 4.
     */
    internal var currentSelectPosition: Int = 0
    /**
     * Read from the "from" extra and sent as the type of both success and failure result events.
     */
    internal var fromSource: String? = null
    private var loadingDialog: Dialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromSource = intent.getStringExtra(fromKey)
        setContentView(R.layout.vklogin_activity_child_age_select)
        // Fills ages before bindViews passes the same list to ChildAgeAdapter.
        readIntentExtras()
        bindViews()
        setupStatusBar()
        // Must follow bindViews, because recyclerView and adapter are null until then and the safe
        // calls would silently do nothing.
        setupRecyclerView()

        // 默认状态
        AccountStateHolder.loginState().observe(this, AccountStateObserver<Any>(this))

        var event = VKAEBean()
        event.page_type = "\$pageview"
        event.event_id = "aelogin_childAge"
        AeLogTracker.track(event)
    }

    override fun onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving the activity's window.
        dismissLoadingDialog()
        LoginStateHandler.release()
        super.onDestroy()
    }

    // region action区

    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog =
                Dialog(this, R.style.vklogin_TransparentDialogForlBockTouch)
            loadingDialog?.setCancelable(false)
            loadingDialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }
        // The dialog is created once and reused, and it is shown only when it is not already
        // visible, so repeated taps do not stack dialogs.
        if (loadingDialog == null || !loadingDialog!!.isShowing) {
            loadingDialog?.show()
        }
    }


    internal fun registerChildAge() {
        val observer = object : NetResultObserver() {
            // Success ends the screen. Later navigation is left to whoever observes the login
            // state.
            override fun onSuccess() {
                var event = VKAEBean()
                event.page_type = "page_trigger_viptrack"
                event.event_id = "aelogin_register_registerResult"
                event.message="成功"
                event.type = fromSource

                AeLogTracker.track(event)

                progressBar?.visibility = View.GONE
                dismissLoadingDialog()
                finish()
            }

            override fun onFailure(code: Int, message: String?) {
                var event = VKAEBean()
                event.page_type = "page_trigger_viptrack"
                event.event_id = "aelogin_register_registerResult"
                event.message=message ?: ""
                event.type = fromSource

                AeLogTracker.track(event)

                progressBar?.visibility = View.GONE
                dismissLoadingDialog()
                // NO_NETWORK gets a fixed network hint. Other errors show the server message, or
                // "注册失败" if it is null or empty.
                if (code == NetResult.NO_NETWORK) {
                    showToast("网络异常，请检查WiFi网络或移动网络")
                } else {
                    showToast(if (message.isNullOrEmpty()) "注册失败" else message)
                }
            }
        }
        progressBar?.visibility = View.VISIBLE
        showLoading()
        // Maps the tapped grid position to an age, e.g. position 12 gives 3 and position 0 gives
        // 4. The age is sent as a string.
        val registerAge: Int = ages[currentSelectPosition]
        // A non-empty token takes priority over accountType, so token holders always use
        // registerWithToken.
        val hasToken = !TextUtils.isEmpty(token)
        if (hasToken) {
            // 从已有账号登录，提交被选中的孩子年龄
            AgeRepository.getInstance(this).registerWithToken(token?:"", registerAge.toString()).observe(this,observer)
            // Returning here keeps the phone and third-party requests from also being sent.
            return
        }
        //是手机号登陆还是第三方登陆
        if (accountType == 11) {
            // 第三方登录
            AgeRepository.getInstance(this).registerWithThirdParty(thirdPartyCode
                    ?:"", phoneNumber?:"", verifyCode?:"", registerAge.toString(), LoginSettings.registerSource).observe(this,observer)

        } else {
            // 通过手机号 + 验证码登录
            AgeRepository.getInstance(this).registerWithPhone(phoneNumber?:"", verifyCode?:"", registerAge.toString(), LoginSettings.registerSource).observe(this,observer)


        }

    }

    // endregion

    // region 内部区
    private fun readIntentExtras() {
        if (intent != null) {
            phoneNumber = intent.getStringExtra("mPhoneNumber")
            verifyCode = intent.getStringExtra("verifyCode")
            accountType = intent.getIntExtra("accountType", 0)
            thirdPartyCode = intent.getStringExtra("thirdPartyCode")
            token = intent.getStringExtra("token")
        }
        // 填充显示为 4 - 15 岁即可
        // 另外需要支持三岁和十六岁支持
        var index = 4
        while (index <= 15) {
            ages.add(index)
            index += 1
        }
        // 3 and 16 are appended after the loop, so they appear last in the grid, not in numeric
        // order.
        ages.add(3)
        ages.add(16)
    }


    private fun setupRecyclerView() {
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // Each holder copies the listener when it is created, so this must run before the first
        // layout pass.
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClicked(itemView: View?, position: Int) {
                currentSelectPosition = position
                // Enabling the submit view is the only reaction here. The highlight itself is
                // handled inside the adapter.
                selectedAgeView?.isEnabled = true
            }
        })
    }


    // endregion

    private fun bindViews() {
        backImage = findViewById(R.id.img_login_select_childage_back)
        selectedAgeView = findViewById(R.id.txv_selected_age_login)
        recyclerView = findViewById(R.id.recycleview)
        progressBar = findViewById(R.id.progress_login)
        adapter = ChildAgeAdapter(ages)
        backImage?.setOnClickListener { finish() }
        selectedAgeView?.setOnClickListener { registerChildAge() }
    }

    private fun setupStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this, true)
    }

    private fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
        }
    }

    private fun showToast(content: String) {
        var toast = Toast.makeText(applicationContext, content, Toast.LENGTH_SHORT)
        toast.setText(content)
        toast.show()
    }


    companion object {
        val fromKey: String="from"
    }


    // 支持侦听
    interface OnItemClickListener {
        fun onItemClicked(itemView: View?, position: Int)
    }

    class ChildAgeAdapter(val mDatas: List<Int>) :
        RecyclerView.Adapter<ChildAgeAdapter.ChildAgeHolder>() {
        private var onItemClickListener: OnItemClickListener? = null
        /**
         * -1 means no cell is highlighted until the first tap.
         */
        private var selectedPosition = -1
        override fun getItemCount(): Int {
            return mDatas.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildAgeHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.vklogin_item_select_child_age, parent, false)
            return ChildAgeHolder(itemView, onItemClickListener)
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
        }

        fun setOnItemClickListener(clickListener: OnItemClickListener) {
            this.onItemClickListener = clickListener
        }

        override fun onBindViewHolder(holder: ChildAgeHolder, position: Int) {
            val age = mDatas[position]
            // Ages outside 4..15 show a range label instead: 3 gives "4岁以下" and 16 gives "15岁以上".
            if (age <= 15 && age >= 4) {
                holder.ageText.text = age.toString() + "岁"
            } else if (age < 4) {
                holder.ageText.text = "4岁以下"
            } else {
                holder.ageText.text = "15岁以上"
            }
            // Only the selected cell's text is enabled. notifyDataSetChanged rebinds every cell,
            // which turns the previous highlight off.
            holder.ageText.isEnabled = selectedPosition == position
            // This replaces the listener set in the holder's constructor, so every bound cell uses
            // this one. It records the selection before notifying the activity.
            holder.itemView.setOnClickListener { view ->
                setSelectedPosition(position)
                notifyDataSetChanged()
                onItemClickListener?.onItemClicked(view, position)
            }
        }

        inner class ChildAgeHolder : RecyclerView.ViewHolder {
            val ageText: TextView

            constructor(itemView: View, onItemClickListener: OnItemClickListener?) : super(itemView) {
                ageText = itemView.findViewById(R.id.txv_age)
                // onBindViewHolder overwrites this listener on each bind. It reports
                // adapterPosition, which can be NO_POSITION while the item is being laid out.
                itemView.setOnClickListener { view ->
                    onItemClickListener?.onItemClicked(view, adapterPosition)
                }
            }
        }
    }


}
