/*
 * States of the VPN warning snackbar; Initializing holds until the first combined value arrives.
 */
package ru.ixberix.school.core.network_monitor.snackbar

enum class VpnSnackbarState {
    VpnEnabled,
    Dismissed,
    Initializing
}
