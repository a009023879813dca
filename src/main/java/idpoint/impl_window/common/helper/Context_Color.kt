/*
 * Maps the background, text and status enums to ARGB color ints, choosing a night or day value
 * from the night bits of the current configuration's uiMode. Some status colors come from resource
 * ids held by the application context, which must be a UIContextHost.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color

import androidx.core.content.ContextCompat

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.TextColor
import idpoint.impl_window.common.common.UIContextHost

fun Context.backgroundColor(background: BackgroundColor = BackgroundColor.DEFAULT): Int {
    return when (background) {
        // If resources or configuration is null, the safe calls yield null, which falls to the
        // else branch, so the day color is used.
        BackgroundColor.DEFAULT -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0x40, 0x40, 0x40)
            else -> Color.argb(0xff, 0xff, 0xff, 0xff)
        }

        BackgroundColor.HELPER -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0x00, 0x00, 0x00)
            else -> Color.argb(0xff, 0xe9, 0xea, 0xee)
        }

        BackgroundColor.SELECTED -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0x53, 0x53, 0x53)
            else -> Color.argb(0xff, 0xcd, 0xd2, 0xd4)
        }
    }
}

/**
 * MASTER and SLAVE each switch between two fixed values by night mode, as in backgroundColor.
 */
fun Context.textColor(text: TextColor = TextColor.MASTER): Int {
    return when (text) {
        TextColor.MASTER -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0xff, 0xff, 0xff)
            else -> Color.argb(0xff, 0x40, 0x40, 0x40)
        }

        TextColor.SLAVE -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0xe9, 0xea, 0xee)
            else -> Color.argb(0xff, 0x8f, 0x98, 0xaa)
        }
    }
}

fun Context.statusColor(status: StatusColor = StatusColor.DO): Int {
    return when (status) {
        // DO reads a color resource whose id comes from the application context cast to
        // UIContextHost; any other application context makes the cast throw.
        StatusColor.DO -> ContextCompat.getColor(this, (applicationContext as UIContextHost).context.actionColorId)
        StatusColor.OK -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            // In night mode OK ignores doneColorId and uses a fixed color instead.
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0xe9, 0xea, 0xee)
            else -> ContextCompat.getColor(this, (applicationContext as UIContextHost).context.doneColorId)
        }

        // NOTE and STOP are fixed and do not change with night mode.
        StatusColor.NOTE -> Color.argb(0xff, 0xe9, 0xa5, 0x15)
        StatusColor.STOP -> Color.argb(0xff, 0xff, 0x3b, 0x30)
        StatusColor.NONE -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0xe9, 0xea, 0xee)
            else -> Color.argb(0xff, 0x7d, 0x85, 0x93)
        }
    }
}

/**
 * Color for content drawn over a statusColor fill: fixed for DO, NOTE and STOP, but switching with
 * night mode for OK and NONE.
 */
fun Context.statusTextColor(status: StatusColor = StatusColor.DO): Int {
    return when (status) {
        StatusColor.DO, StatusColor.NOTE, StatusColor.STOP -> Color.argb(0xff, 0xff, 0xff, 0xff)

        StatusColor.OK, StatusColor.NONE -> when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> Color.argb(0xff, 0x40, 0x40, 0x40)
            else -> Color.argb(0xff, 0xff, 0xff, 0xff)
        }
    }
}
