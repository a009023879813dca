/*
 * Maps a Behavior, plus a view's pressed and enabled state, to fill and text colors. The View
 * overloads read isPressed and isEnabled and forward them to the Context functions. Those
 * functions pick a StatusColor and resolve it through statusColor or statusTextColor.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.view.View
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Behavior
import idpoint.impl_window.common.common.StatusColor
import iit.trustx.helper.withAlpha

internal val Behavior.color: StatusColor get() = when (this) {
	Behavior.YES -> StatusColor.DO
	Behavior.NO -> StatusColor.NONE
}

internal val behaviorDisabledColor: StatusColor get() = StatusColor.NONE

/**
 * Disabled is checked before selected, so a pressed but disabled view still gets NONE at half
 * alpha. Selected uses the SELECTED background instead of any status color.
 */
internal fun Context.behaviorColor(
	behavior: Behavior = Behavior.YES,
	selected: Boolean = false,
	disabled: Boolean = false
): Int = when {
	disabled -> statusColor(behaviorDisabledColor).withAlpha(disabledItemTranslucent)
	selected -> backgroundColor(BackgroundColor.SELECTED)
	else -> statusColor(behavior.color)
}

/**
 * Text has no pressed variant; only disabled changes it.
 */
internal fun Context.textBehaviorColor(
	behavior: Behavior = Behavior.YES,
	disabled: Boolean = false
): Int = statusTextColor(if (disabled) behaviorDisabledColor else behavior.color).let {
	if (disabled) it.withAlpha(disabledItemTranslucent) else it
}

internal fun View.behaviorColor(
	behavior: Behavior = Behavior.YES
): Int = context.behaviorColor(behavior, selected = isPressed, disabled = !isEnabled)

internal fun View.textBehaviorColor(
	behavior: Behavior = Behavior.YES
): Int = context.textBehaviorColor(behavior, disabled = !isEnabled)
