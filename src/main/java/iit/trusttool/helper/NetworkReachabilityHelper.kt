/*
 * Tracks whether the device has an internet-capable Wi-Fi or cellular network and reports changes
 * to networkReachableChangedHandler. Connectivity callbacks, and the process becoming active, call
 * updateNetworkReachability. That method reads the active network's capabilities, stores the
 * result and notifies only when the value changed. It also reschedules itself on mainQueue, so
 * reachability keeps being polled between callbacks, more often while the process is in the
 * foreground. close must be called to unregister the callbacks and cancel the pending poll.
 */
package iit.trusttool.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

import iit.trustlib.helper.mainQueue

import java.lang.ref.WeakReference

/**
 * Observer for network reachability changes.
 * - Parameter context: From context app `Application` reachability callback will be observed.
 */
class NetworkReachabilityHelper(
    context: Context
) : AutoCloseable {

    /**
     * Handler function for network reachability changes.
     * Invoked once this property change with handler initial value.
     */
    var networkReachableChangedHandler: ((Boolean) -> Unit)? = null
        set(value) {
            // Storing before invoking means the new handler immediately receives the current
            // value, even if it is unchanged.
            field = value
            value?.invoke(networkReachable)
        }

    /**
     The process is foreground active state, is true if min started.
     */
    private val processActivity: ProcessActivityHelper = ProcessActivityHelper()
    private val connectivityManager: ConnectivityManager
    private var networkCallbackRegistered: Boolean
    /**
     * Handle of the single pending poll; each update closes the previous handle before scheduling
     * a new one.
     */
    private var updateTask: AutoCloseable? = null
    private val contextRef = WeakReference(context)

    /// Check network reachability.
    @get:JvmName("isNetworkReachable")
    var networkReachable: Boolean = true
        /**
         * Starts as true, so the first check that finds no usable network counts as a change and
         * notifies.
         */
        private set

    private val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Callbacks arrive on the main looper Handler given at registration.
                updateNetworkReachabilityCompat()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                updateNetworkReachabilityCompat()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                updateNetworkReachabilityCompat()
            }
        }

    init {
        // The setter calls this lambda at once, before registration below has set
        // networkCallbackRegistered to true, so that first call returns early.
        processActivity.processActivityChangedHandler = { isProcessActive ->
            if (isProcessActive)
                updateNetworkReachability()
        }
        connectivityManager = context.getConnectivityService()

        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // If registration throws, the flag stays false, so updates never run, no polling is
        // scheduled and networkReachable stays true.
        networkCallbackRegistered = runCatching {
            connectivityManager.registerNetworkCallback(
                request,
                networkCallback,
                Handler(Looper.getMainLooper())
            )
        }.isSuccess
    }

    private fun updateNetworkReachabilityCompat() {
        updateNetworkReachability()
    }

    internal fun updateNetworkReachability() {
        if (!networkCallbackRegistered) return
        val networkReachable = isNetworkReachable
        // Delay chosen for the next poll: active and reachable gives 6.0, active and unreachable
        // gives 4.0, inactive gives 20.0 or 15.0. Unreachable states are checked sooner.
        val nextUpdateAfterDelay = if (processActivity.isProcessActive) {
            if (networkReachable) 6.0 else 4.0
        } else {
            if (networkReachable) 20.0 else 15.0
        }

        // Rescheduling happens before the change check, so polling continues even when nothing
        // changed.
        updateTask?.close()
        updateTask = mainQueue.async(nextUpdateAfterDelay) { updateNetworkReachability() }
        if (networkReachable == this.networkReachable)
            return

        this.networkReachable = networkReachable
        networkReachableChangedHandler?.invoke(networkReachable)
    }

    private val isNetworkReachable: Boolean
        @JvmName("getIsNetworkReachable")
        get() {
            // No active network, a released context or missing capabilities all yield false.
            val network = connectivityManager.getActiveNetwork() ?: return false
            val networkCompatible =
                contextRef.get()?.getConnectivityService()?.getNetworkCapabilities(network)?.run {
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                            (hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                } ?: false
            return networkCompatible
        }

    private fun Context.getConnectivityService(): ConnectivityManager {
        return getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     Remove callback listening network connectivity state.
     Close all internal observers.
     */
    override fun close() {
        processActivity.close()
        if (networkCallbackRegistered)
            connectivityManager.unregisterNetworkCallback(networkCallback)
        // Clearing the flag makes any callback or poll that still arrives return immediately.
        networkCallbackRegistered = false
        updateTask?.close()
        updateTask = null
    }
}
