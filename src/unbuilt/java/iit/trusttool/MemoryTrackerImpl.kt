package iit.trusttool

import android.content.Context
import iit.trustlib.kotlin.Observers
import iit.trustlib.tool.MemoryTracker
import iit.trusttool.helper.MemoryWarningHelper

public class MemoryTrackerImpl(
    context: Context,
) : MemoryTracker {
    /**
     * Errors from a handler are not rethrown to whoever sends the notification.
     */
    private val observers = Observers<() -> Unit>(raiseExceptions = false)
    private val memoryWarning = MemoryWarningHelper(context).apply {
        // Each memory warning from the helper reaches every handler added through
        // addNeedsClearMemoryHandler.
        setNeedsClearMemoryHandler {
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
