/*
 * Snapshot pairing server reachability with network state, stamped with its creation time by
 * default.
 */
package ru.ixberix.school.core.network_monitor.model

import java.time.Instant

data class ConnectionState(
    val isServerAccessible: Boolean,
    val networkState: NetworkState,
    val lastCheck: Instant = Instant.now()
)
