/*
 * Receives the region list the picker loads and picks one of three outcomes: the error view for
 * null, the empty view for an empty list, or the filled list.
 */
package app.login.listeners

import android.view.View
import androidx.lifecycle.Observer
import app.login.listeners.model.RegionInfo
import cn.com.cyvonex.engine.suits.vkloginui.RegionSelectActivity

/**
 * Shows the loaded regions in the picker, or its error or empty state.
 */
class RegionsObserver(private val activity: RegionSelectActivity) : Observer<List<RegionInfo>?> {
    override fun onChanged(regions: List<RegionInfo>?) {
        // Null means the load failed; an empty list means the server has no regions.
        if (regions == null) {
            activity.showNetError()
            return
        }
        if (regions.isEmpty()) {
            activity.showEmptyState()
            return
        }
        // The region the picker was opened with is marked so its row is highlighted.
        regions.forEach { it.selected = it.regionCode == activity.regionCode }
        // Replaced rather than appended, so a refresh after a failure does not duplicate rows.
        activity.regionInfos?.clear()
        activity.regionInfos?.addAll(regions)
        // Rebinds every row, because the whole list was replaced.
        activity.adapter?.notifyDataSetChanged()
        // The other state views are hidden here because an earlier failure or empty answer may
        // have shown them.
        activity.recyclerView?.visibility = View.VISIBLE
        activity.emptyDataView?.visibility = View.GONE
        activity.netErrorView?.visibility = View.GONE
    }
}
