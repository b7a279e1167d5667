/*
 * Handles a click by reading the activity's route input field and opening the typed route through
 * the router.
 */
package app.classroom.ui

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.router.ArouterRouter
import com.cyvonex.appengine.utils.ActivityHelper
import com.cyvonex.dinotv.R
import com.cyvonex.dinotv.pages.OutDispatchActivity

/**
 * Navigates to the route typed into the input field.
 */
class RouteInputClickListener(private val activity: OutDispatchActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The field is read on each click, so the text current at the time of the click is used.
        val input = activity.findViewById<EditText>(R.id.et_input).text.toString()
        val route = input.trim()
        // Blank or whitespace-only input is ignored; the trimmed text is used as the route path.
        if (!TextUtils.isEmpty(route)) {
            val request = ArouterRouter.getInstance().build(route)
            // The top activity starts the navigation.
            request.navigation(ActivityHelper.topActivity())
        }
    }
}
