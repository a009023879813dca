/*
 * Extension functions that colour a SwipeRefreshLayout through the context's colour helpers:
 * setupAppearance sets the view background and the spinner disc background, and setIsDeprecated
 * picks the spinner's colour scheme from a flag.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.statusColor

fun SwipeRefreshLayout.setupAppearance() {
    setBackgroundColor(context.backgroundColor(BackgroundColor.SELECTED))
    setProgressBackgroundColorSchemeColor(context.backgroundColor())
}

fun SwipeRefreshLayout.setIsDeprecated(value: Boolean) {
    setColorSchemeColors(getSwipeRefreshColor(context, value))
}

private fun getSwipeRefreshColor(context: Context, v: Boolean = false): Int {
    // A true flag selects StatusColor.DO and false selects StatusColor.NONE, so the spinner uses
    // one colour either way.
    return context.statusColor(if (v) StatusColor.DO else StatusColor.NONE)
}
