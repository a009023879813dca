/*
 * Tints a SwitchCompat from the context's status colours with two-state lists keyed on
 * state_checked: unchecked uses StatusColor.NONE, checked uses the default status colour, and the
 * track repeats both at half opacity.
 */
package idpoint.impl_window.common.widget

import androidx.appcompat.widget.SwitchCompat
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.helper.colorStateListOf
import iit.trustx.helper.withAlpha

fun SwitchCompat.setupAppearance() {
    // A negated attribute id matches when that state is absent, so the first entry covers
    // unchecked and the second covers checked.
    thumbTintList = colorStateListOf(
            intArrayOf(-android.R.attr.state_checked) to context.statusColor(StatusColor.NONE),
            intArrayOf(android.R.attr.state_checked) to context.statusColor()
    )
    trackTintList = colorStateListOf(
            intArrayOf(-android.R.attr.state_checked) to context.statusColor(StatusColor.NONE).withAlpha(0.5f),
            intArrayOf(android.R.attr.state_checked) to context.statusColor().withAlpha(0.5f)
    )
}
