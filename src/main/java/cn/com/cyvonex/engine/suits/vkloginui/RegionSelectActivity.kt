/*
 * Shows a list of countries and regions loaded from the repository. onCreate reads the incoming
 * "regionCode" extra, binds the list, empty-data and network-error views, sets up the adapter, and
 * then observes the region source through a RegionsObserver. The adapter reads the activity's
 * regionInfos list directly as an inner class. showEmptyState and showNetError each leave exactly
 * one error view visible and hide the list. Both error views share one refresh listener, and
 * finish is overridden so every close uses the same slide-to-bottom transition.
 */
package cn.com.cyvonex.engine.suits.vkloginui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.cyvonex.engine.suits.vkloginui.view.EmptyDataView
import com.cyvonex.appengine.vkwebkit.wiget.NetErrorView
import cn.com.cyvonex.engine.suits.vklogincore.repository.AgeRepository
import app.login.listeners.RegionItemClickListener
import app.login.listeners.RegionRefreshListener
import app.login.listeners.RegionsObserver
import app.login.listeners.model.RegionInfo
import cn.com.cyvonex.engine.suits.vkloginui.utils.StatusBarUtils
/**
 * 国家/地区选择页面
 */
class RegionSelectActivity: AppCompatActivity() {

    internal var recyclerView: RecyclerView? = null
    internal var emptyDataView: EmptyDataView? = null
    internal var netErrorView: NetErrorView? = null
    internal var adapter: RegionListAdapter? = null
    /**
     * Starts empty in initRecyclerView, so the list shows no rows before data arrives. Its
     * internal visibility lets other classes in this module reach it.
     */
    internal var regionInfos: ArrayList<RegionInfo>? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Empty when the caller supplies no "regionCode" extra.
     */
    var regionCode: String = ""
    /**
     * This single listener serves both the empty-data view and the network-error view.
     */
    private val refreshListener = RegionRefreshListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vklogin_activity_region_select)
        val intent = intent
        regionCode = intent?.getStringExtra("regionCode") ?: ""
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        StatusBarUtils.setLightStatusBar(this, true)
        // bindViews must run before initRecyclerView, which dereferences recyclerView with !! and
        // would throw if it were still null. The adapter must also exist before regions are
        // observed.
        bindViews()
        initRecyclerView()
        observeRegions()
    }

    /**
     * 返回
     */
    fun onBack(view: View?) {
        // finish() already applies this same transition pair.
        finish()
        overridePendingTransition(R.anim.vklogin_activity_int_out_without_anim, R.anim.vklogin_activity_out_to_bottom)
    }

    /**
     * Overriding finish means any caller that closes the screen gets the slide-to-bottom exit, not
     * only onBack.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.vklogin_activity_int_out_without_anim, R.anim.vklogin_activity_out_to_bottom)
    }

    internal fun observeRegions() {
        // Each call attaches a new RegionsObserver bound to this activity's lifecycle.
        AgeRepository.getInstance(this).getRegions().observe(this, RegionsObserver(this))
    }

    private fun initRecyclerView() {
        regionInfos = ArrayList()
        adapter = RegionListAdapter()
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Throws if the layout has no view with id rv_region.
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = adapter
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.rv_region)
        emptyDataView = findViewById(R.id.emptyDataView)
        netErrorView = findViewById(R.id.networkErrorView)
        emptyDataView?.setOnRefreshClickListener(refreshListener)
        // Sets the message shown when region loading yields nothing.
        emptyDataView?.setEmptyText("地区加载失败")
        emptyDataView?.setGravityCenter()
        netErrorView?.setOnRefreshClickListener(refreshListener)
        netErrorView?.setGravityCenter()
    }

    /**
     * 空数据view
     */
    fun showEmptyState() {
        recyclerView?.visibility = View.GONE
        emptyDataView?.visibility = View.VISIBLE
        netErrorView?.visibility = View.GONE
    }

    /**
     * 网络错误view
     */
    fun showNetError() {
        recyclerView?.visibility = View.GONE
        emptyDataView?.visibility = View.GONE
        netErrorView?.visibility = View.VISIBLE
    }

    /**
     * An inner class, so it reads regionInfos from the activity at bind time rather than keeping
     * its own copy.
     */
    inner class RegionListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val activity = this@RegionSelectActivity
        override fun getItemCount(): Int {
            // Reports 0 rows while the list is null.
            return regionInfos?.size ?: 0
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The !! relies on getItemCount returning a non-zero count only when regionInfos is
            // non-null.
            val regionInfo = regionInfos!![position]
            val textView = holder.itemView.findViewById<TextView>(R.id.tv_region_name)
            textView?.text = regionInfo.regionName()
            holder.itemView.setBackgroundColor(regionInfo.backgroundColor())
            // A new listener is attached on every bind, so a recycled row always carries the
            // position it currently shows.
            holder.itemView.setOnClickListener(RegionItemClickListener(this, position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflateView = LayoutInflater.from(this@RegionSelectActivity).inflate(R.layout.vklogin_layout_region_item, parent, false)
            // An anonymous holder caches no views, so the TextView is looked up again on each
            // bind.
            return object : RecyclerView.ViewHolder(inflateView) {}
        }

    }

}
