@file:JvmName("TimeDispatcherKt")

package iit.trustlib.tool

import iit.trustlib.kotlin.Day

/**
 * Recomputed from timestamp on every access, never cached.
 */
val TimeDispatcher.today: Day
    get() {
        val timestamp = this.timestamp
        return getDay(timestamp)
    }
