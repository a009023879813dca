/*
 * Follows network reachability and passes each change on to registered observers, whose shared
 * value starts as false until the helper reports otherwise.
 */
package iit.trusttool

import android.content.Context
import iit.trustlib.kotlin.ValueObservers
import iit.trustlib.tool.ConnectivityTracker
import iit.trusttool.helper.NetworkReachabilityHelper

class ConnectivityTrackerImpl(
    context: Context
): ConnectivityTracker {

    private val observers = ValueObservers(false)
    private val networkReachability = NetworkReachabilityHelper(context).also {
        // Kotlin runs property initializers in order, so observers must stay declared above this
        // property or it would still be null when this handler runs.
        it.networkReachableChangedHandler = { isReachable ->
            observers.changeValue(isReachable)
        }
    }

    override fun close() {
        networkReachability.close()
    }

    override fun addConnectivityObserver(handler: (isConnected: Boolean) -> Unit): AutoCloseable {
        return observers.addObserver(handler)
    }
}
