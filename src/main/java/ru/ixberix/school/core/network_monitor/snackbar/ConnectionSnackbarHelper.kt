/*
 * Maps monitor flows to snackbar states for lost or restored connection and for a VPN warning. The
 * VPN pipeline writes vpnState and the connection pipeline reads it to stay quiet while the VPN
 * warning shows, so the two flows share mutable fields instead of being combined. Both start
 * eagerly in the injected scope, and setVpnSnackbarDismissed feeds the user's dismissal back in.
 */
package ru.ixberix.school.core.network_monitor.snackbar

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import ru.ixberix.migrant.utils.Event
import ru.ixberix.school.core.network_monitor.NetworkMonitor
import ru.ixberix.school.core.network_monitor.extentions.isServerAccessibleFlow
import ru.ixberix.school.core.network_monitor.extentions.isVpnEnabledFlow

@Singleton
class ConnectionSnackbarHelper @Inject constructor(
    networkMonitor: NetworkMonitor,
    coroutineScope: CoroutineScope
) {

    /**
     * Last produced connection state; starting as Initializing makes the first server reading
     * yield Dismissed.
     */
    private var connectionState = ConnectionSnackbarState.Initializing

    /**
     * User's dismissal of the VPN warning; cleared once the VPN goes away.
     */
    private val vpnSnackbarDismissed = MutableStateFlow(false)

    private var vpnState = VpnSnackbarState.Initializing

    fun setVpnSnackbarDismissed(dismissed: Boolean) {
        vpnSnackbarDismissed.value = dismissed
    }

    val connectionSnackbarFlow: Flow<Event<ConnectionSnackbarState>> = networkMonitor.isServerAccessibleFlow()
        .map { isServerAccessible ->
            val newConnectionState = when {
                // The first reading after start, and any reading while the VPN warning is up, give
                // Dismissed.
                connectionState == ConnectionSnackbarState.Initializing ||
                        vpnState == VpnSnackbarState.VpnEnabled -> ConnectionSnackbarState.Dismissed

                !isServerAccessible -> ConnectionSnackbarState.NoConnection
                else -> ConnectionSnackbarState.ConnectionRestored
            }

            // A repeated state hides the snackbar instead of showing it again
            connectionState = if (connectionState == newConnectionState) {
                // Example: NoConnection then NoConnection gives Dismissed; a third NoConnection
                // differs from Dismissed and shows again.
                ConnectionSnackbarState.Dismissed
            } else {
                newConnectionState
            }

            connectionState
        }
        .distinctUntilChanged()
        .map { Event(it) }
        .stateIn(
            coroutineScope,
            started = SharingStarted.Eagerly,
            initialValue = Event(ConnectionSnackbarState.Initializing)
        )

    val vpnSnackbarFlow: StateFlow<VpnSnackbarState> = combine(
        networkMonitor.isVpnEnabledFlow(),
        vpnSnackbarDismissed
    ) { isVpnNetwork, dismissed ->
        vpnState = when {
            // Dismissal hides the warning only while the VPN stays on; losing the VPN resets the
            // flag so the next VPN session warns again.
            isVpnNetwork -> if (!dismissed) VpnSnackbarState.VpnEnabled else VpnSnackbarState.Dismissed
            else -> VpnSnackbarState.Dismissed.also { vpnSnackbarDismissed.value = false }
        }

        vpnState
    }.stateIn(
        coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = VpnSnackbarState.Initializing
    )
}
