/*
 * Adds a display duration, which may be Duration.INFINITE, and an isGlobal flag to a snackbar
 * message.
 */
package ru.ixberix.migrant.core.ui_messages

import kotlin.time.Duration

/**
 * Собирать через [TemporarySnackbarBuilder]
 */
sealed interface TemporarySnackbarMessage : SnackbarMessage {
    val duration: Duration
    val isGlobal: Boolean
}
