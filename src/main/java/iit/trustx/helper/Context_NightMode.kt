/*
 * True only when the configuration's night bits equal yes, and false when the configuration is
 * unavailable.
 */
package iit.trustx.helper

import android.content.Context
import android.content.res.Configuration

fun Context.isNightMode(): Boolean {
    return ((resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) ?: false)
}
