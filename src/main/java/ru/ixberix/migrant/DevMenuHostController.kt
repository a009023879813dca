package ru.ixberix.migrant

import android.app.Activity

/**
 * openMenu always returns false and never uses the stored activity.
 */
class DevMenuHostController(
    private val activity: Activity,
) {
    fun openMenu(): Boolean = false
}
