package iit.trustx.helper

import android.content.Context
import android.util.TypedValue

/**
 * Getting the value of the "actionBarSize" attribute from the theme
 */
val Context.actionBarHeight: Float get() {
    val value = TypedValue()
    // Passing true follows theme references down to the final dimension.
    theme.resolveAttribute(android.R.attr.actionBarSize, value, true)
    // Returns the value in pixels for the current display metrics.
    return value.getDimension(resources.displayMetrics)
}
