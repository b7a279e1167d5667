/*
 * Reacts to a pick in the child age list by recording a selection event and storing the chosen
 * position on the activity.
 */
package app.login.listeners

import android.view.View
import cn.com.cyvonex.engine.suits.vkloginui.ChildAgeSelectActivity
import com.cyvonex.appengine.vklog.bean.VKAEBean
import cn.com.cyvonex.engine.suits.vkloginui.track.AeLogTracker
class ChildAgeItemClickListener(val activity: ChildAgeSelectActivity) : ChildAgeSelectActivity.OnItemClickListener {
    override fun onItemClicked(view: View?, position: Int) {
        VKAEBean().apply {
            page_type = "page_click_viptrack"
            event_id = "aelogin_childAge_selectAge"
        }.run {
            AeLogTracker.track(this)
        }
        // Any pick enables the selected-age view, and a later pick overwrites the stored position,
        // so the last pick wins.
        activity.selectedAgeView?.isEnabled = true
        activity.currentSelectPosition = position
    }
}
