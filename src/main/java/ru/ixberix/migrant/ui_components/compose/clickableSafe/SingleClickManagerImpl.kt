/*
 * Both onClick overloads share lastTimeClicked, so View clicks and lambda clicks throttle each
 * other, and withClickableSafe only forwards to the lambda overload.
 */
package ru.ixberix.migrant.ui_components.compose.clickableSafe

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive sooner than defaultInterval ms after the last accepted one.
class SingleClickManagerImpl(
    private val defaultInterval: Int = DEFAULT_INTERVAL
) : SingleClickManager {

    /**
     * Starting at zero lets the first click through once the time since boot reaches
     * defaultInterval.
     */
    private var lastTimeClicked: Long = 0
    private var onViewClick: (View) -> Unit = {}

    fun setOnViewClick(onViewClick: (View) -> Unit) {
        this.onViewClick = onViewClick
    }

    override fun withClickableSafe(onClick: () -> Unit) {
        onClick(onClick)
    }

    override fun onClick(onClick: () -> Unit) {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastTimeClicked >= defaultInterval) {
            onClick.invoke()
            // The time is set only when a click runs: with an interval of 1000, clicks at 5000,
            // 5600 and 6000 ms run, are dropped, then run.
            lastTimeClicked = elapsedRealtime
        }
    }

    override fun onClick(v: View?) {
        val view = v ?: return
        val elapsedRealtime = SystemClock.elapsedRealtime()
        if (elapsedRealtime - lastTimeClicked >= defaultInterval) {
            onViewClick.invoke(view)
            lastTimeClicked = elapsedRealtime
        }
    }
}
