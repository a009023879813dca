/*
 * Throttles Toolbar menu item clicks with a defaultInterval window measured from the last accepted
 * click.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.os.SystemClock
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

class SafeMenuItemClickListener(private var defaultInterval: Int = 1000
                                , private val onSafeClick: (MenuItem) -> Unit) : Toolbar.OnMenuItemClickListener {
    private var lastTimeClicked = 0L

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            // A throttled click returns false, reporting the item as not handled; accepted clicks
            // return true.
            return false
        }
        lastTimeClicked = SystemClock.elapsedRealtime()

        onSafeClick.invoke(item)

        return true
    }

}
