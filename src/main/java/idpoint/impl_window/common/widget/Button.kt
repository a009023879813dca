/*
 * Base type for the buttons; calling Button(context) returns the FNS or STD implementation, chosen
 * by the user-interface alternative held on the application context.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.view.ViewGroup
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.common.UserInterfaceAlternative

sealed class Button(context: Context) : ViewGroup(context) {

	companion object {
		operator fun invoke(context: Context): Button {
			// The application context must implement UIContextHost, otherwise this cast throws.
			val ui = (context.applicationContext as UIContextHost).context.ui
			return when (ui) {
				UserInterfaceAlternative.FNS -> ButtonAltFns(context)
				UserInterfaceAlternative.STD -> ButtonAltStd(context)
			}
		}
	}

	/**
	 * The button's title.
	 */
	abstract var title: String?
}
