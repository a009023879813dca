/*
 * Publishes whether the process is active as an observable Boolean. The value starts false and is
 * updated from ProcessActivityHelper's callback. close stops the helper, and closing a returned
 * AutoCloseable removes that observer.
 */
package iit.trusttool

import iit.trustlib.kotlin.ValueObservers
import iit.trustlib.tool.ProcessTracker
import iit.trusttool.helper.ProcessActivityHelper

public class ProcessTrackerImpl : ProcessTracker {
    private val observers = ValueObservers<Boolean>(false)
    private val processActivity = ProcessActivityHelper().apply {
        processActivityChangedHandler = { isActive ->
            observers.changeValue(value = isActive)
        }
    }

    public override fun close() {
        processActivity.close()
    }

    public override fun addProcessActivityObserver(handler: (Boolean) -> Unit): AutoCloseable {
        return observers.addObserver(handler)
    }
}
