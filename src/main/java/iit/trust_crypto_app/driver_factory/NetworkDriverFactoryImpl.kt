/*
 * Supplies network drivers. Each one wraps a new ConnectivityTrackerImpl, built from the factory's
 * context, in an inline class that delegates every ConnectivityTracker call to it.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context

import idpoint.impl_infrastructure.driver.NetworkDriver
import idpoint.impl_infrastructure.driver.NetworkDriverFactory

import iit.trustlib.tool.ConnectivityTracker
import iit.trusttool.ConnectivityTrackerImpl

import kotlin.jvm.JvmInline

class NetworkDriverFactoryImpl(
    val context: Context
) : NetworkDriverFactory {

    override fun makeNetworkDriver(): NetworkDriver {
        return ConnectivityTrackerWrapper(
            ConnectivityTrackerImpl(context)
        )
    }
    /**
     * The value class holds only the tracker. It is boxed whenever it is handled through the
     * NetworkDriver interface.
     */
    @JvmInline
    private value class ConnectivityTrackerWrapper(
        val connectivityTracker: ConnectivityTracker
    ): NetworkDriver, ConnectivityTracker by connectivityTracker
}
