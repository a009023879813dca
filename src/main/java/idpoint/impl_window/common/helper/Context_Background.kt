/*
 * Gives a view the theme's action-bar item background by resolving the attribute into a resource
 * id.
 */
package idpoint.impl_window.common.helper

import android.util.TypedValue
import android.view.View

internal fun View.setSelectableBackgroundEffect() {
	TypedValue().also {
		context.theme.resolveAttribute(android.R.attr.actionBarItemBackground, it, true)
		setBackgroundResource(it.resourceId)
	}
}
