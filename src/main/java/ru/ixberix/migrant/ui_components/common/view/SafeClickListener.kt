/*
 * Wraps a View click callback so that clicks arriving within defaultInterval milliseconds (1000 by
 * default) of the last accepted click are ignored.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.os.SystemClock
import android.view.View

class SafeClickListener(private var defaultInterval: Int = 1000
                        , private val onSafeClick: (View) -> Unit): View.OnClickListener {
    private var lastTimeClicked = 0L

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }

        lastTimeClicked = SystemClock.elapsedRealtime()

        onSafeClick.invoke(v)
    }
}
