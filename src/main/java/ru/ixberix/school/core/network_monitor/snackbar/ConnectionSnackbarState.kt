/*
 * States of the connection snackbar as produced by ConnectionSnackbarHelper.
 */
package ru.ixberix.school.core.network_monitor.snackbar

enum class ConnectionSnackbarState {
    NoConnection,
    ConnectionRestored,
    Dismissed,
    Initializing
}
