/*
 * The navigation bar color is the no-argument backgroundColor() passed through withAlpha(0.95f).
 */
package idpoint.impl_window.common.helper

import android.content.Context
import iit.trustx.helper.withAlpha

internal val Context.navigationBarBackgroundColor: Int
	get() = backgroundColor().withAlpha(0.95f)
