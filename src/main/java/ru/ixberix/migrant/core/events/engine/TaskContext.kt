/*
 * Gives a running task its currentRun count, the app context, and a cancel that throws
 * CancelTaskException.
 */
package ru.ixberix.migrant.core.events.engine

import android.content.Context

interface TaskContext {

    val currentRun: Int

    val applicationContext: Context

    fun cancel(): Nothing {
        throw CancelTaskException()
    }
}
