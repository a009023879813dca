/*
 * Rate-limits an arbitrary action: call() runs event at most once per defaultInterval milliseconds
 * and silently skips calls in between.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.os.SystemClock

class SafeInvokeWrapper(private var defaultInterval: Int = 1000
                       , private val event: () -> Unit) {

    private var lastTimeClicked = 0L

    fun call(){
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }

        lastTimeClicked = SystemClock.elapsedRealtime()

        event.invoke()
    }

}
