/*
 * Computes button fill and text colors from a StatusColor passed in directly, in the same way as
 * the Behavior helpers. Bar buttons use NONE unless they are pressed or disabled. The View
 * overloads forward isPressed and isEnabled to the Context versions.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.view.View
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.StatusColor
import iit.trustx.helper.withAlpha

/**
 * The checks run in the order disabled, selected, status, so a disabled button ignores being
 * pressed.
 */
internal fun Context.buttonColor(
	status: StatusColor = StatusColor.DO,
	selected: Boolean = false,
	disabled: Boolean = false
): Int = when {
	disabled -> statusColor(StatusColor.NONE).withAlpha(disabledItemTranslucent)
	selected -> backgroundColor(BackgroundColor.SELECTED)
	else -> statusColor(status)
}

internal fun Context.textButtonColor(
	status: StatusColor = StatusColor.DO,
	disabled: Boolean = false
): Int = when {
	disabled -> statusTextColor(StatusColor.NONE).withAlpha(disabledItemTranslucent)
	else -> statusTextColor(status)
}

internal fun View.buttonColor(
	status: StatusColor = StatusColor.DO
): Int = context.buttonColor(status, selected = isPressed, disabled = !isEnabled)

internal fun View.textButtonColor(
	status: StatusColor = StatusColor.DO
): Int = context.textButtonColor(status, disabled = !isEnabled)

/**
 * Bar buttons take no status: they are NONE normally, NONE at half alpha when disabled, and the
 * SELECTED background when pressed.
 */
internal fun Context.barButtonColor(
	selected: Boolean = false,
	disabled: Boolean = false
): Int = when {
	disabled -> statusColor(StatusColor.NONE).withAlpha(disabledItemTranslucent)
	selected -> backgroundColor(BackgroundColor.SELECTED)
	else -> statusColor(StatusColor.NONE)
}

internal fun View.barButtonColor(): Int = context.barButtonColor(
	selected = isPressed, disabled = !isEnabled
)

/**
 * The 0.5 alpha factor is applied in every disabled branch of these color helpers.
 */
internal val disabledItemTranslucent: Float get() = 0.5f
internal val nonactiveItemTranslucent: Float get() = 0.25f
