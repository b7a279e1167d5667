/*
 * Adds a "#" when it is missing and parses with Color.parseColor. Text that the parser rejects
 * yields null instead of an exception; for example, "zz" becomes "#zz" and gives null.
 */
package util

import android.graphics.Color

/**
 * A colour from the page: "#RRGGBB" or "#AARRGGBB", the "#" optional.
 */
object ColorParser {

    /** The colour, or null when the text is none. */
    fun parse(color: String): Int? {
        return try {
            Color.parseColor(if (color.startsWith("#")) color else "#$color")
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
