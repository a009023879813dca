/*
 * Contract that decides server reachability, taking the current network state through a supplier.
 */
package ru.ixberix.school.core.network_monitor.healthChecker

import ru.ixberix.school.core.network_monitor.model.NetworkState

interface ServerHealthChecker {
    suspend fun isAccessible(networkStateProducer: () -> NetworkState): Boolean
}
