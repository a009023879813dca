/*
 * Throttles AdapterView item clicks: a click within defaultInterval milliseconds of the last
 * accepted one is dropped, and otherwise only the item position is passed to onSafeClick.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.os.SystemClock
import android.view.View
import android.widget.AdapterView

class SafeAdapterViewClickListener(private var defaultInterval: Int = 1000
                                   , private val onSafeClick: (position: Int) -> Unit): AdapterView.OnItemClickListener {
    private var lastTimeClicked = 0L

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Rejected clicks leave lastTimeClicked unchanged.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }

        lastTimeClicked = SystemClock.elapsedRealtime()

        onSafeClick.invoke(position)
    }
}
