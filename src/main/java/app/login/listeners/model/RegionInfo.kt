/*
 * A region row for the phone login picker: calling code and name, plus a selection flag that the
 * picker sets and the row colour reads.
 */
package app.login.listeners.model

import android.graphics.Color

/**
 * A country or region the login accepts phone numbers from: its calling code and name.
 */
class RegionInfo(val regionCode: String, val name: String) {

    /** Whether this is the region the picker was opened with. */
    var selected = false

    /**
     * For example, name "Foo" with regionCode "1" gives "Foo +1".
     */
    fun regionName(): String = "$name +$regionCode"

    /**
     * Selected rows get the tint, and every other row is white.
     */
    fun backgroundColor(): Int = if (selected) Color.parseColor("#FFF1EA") else Color.WHITE
}
