/*
 * Turns memory-warning callbacks from MemoryWarningHelper into notifications for every registered
 * handler through a shared Observers list; close shuts the helper down, and closing the
 * AutoCloseable returned for a handler removes that handler.
 */
package iit.trusttool

import android.content.Context
import iit.trustlib.kotlin.Observers
import iit.trustlib.tool.MemoryTracker
import iit.trusttool.helper.MemoryWarningHelper

public class MemoryTrackerImpl(
    context: Context,
) : MemoryTracker {
    /**
     * A handler runs on each memory warning only, not once when it is added.
     */
    private val observers = Observers(needsNotifyObserverAfterAdding = false)
    private val memoryWarning = MemoryWarningHelper(context).apply {
        needsClearMemoryHandler = {
            observers.notifyObservers()
        }
    }

    public override fun close() {
        memoryWarning.close()
    }

    public override fun addNeedsClearMemoryHandler(handler: () -> Unit): AutoCloseable {
        return observers.addObserver(handler)
    }
}
