/*
 * Shortcut setters that pick one of four drawables or one of four display durations by forwarding
 * to icon and duration. The once-only rule still applies, so iconInfo() after iconError() throws.
 * The JvmName makes them static methods of TemporarySnackbarBuilderKt for Java callers.
 */
@file:JvmName("TemporarySnackbarBuilderKt")

package ru.ixberix.migrant.core.ui_messages

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import ru.ixberix.migrant.ui_components.R

fun TemporarySnackbarBuilder.iconInfo(): TemporarySnackbarBuilder {
    return icon(R.drawable.ic_snackbar_info)

}

fun TemporarySnackbarBuilder.iconSuccess(): TemporarySnackbarBuilder {
    return icon( R.drawable.ic_snackbar_check)
}

fun TemporarySnackbarBuilder.iconWarning(): TemporarySnackbarBuilder {
    return icon(
        R.drawable.ic_snackbar_warning
    )
}

fun TemporarySnackbarBuilder.iconError(): TemporarySnackbarBuilder {
    return icon(R.drawable.ic_snackbar_error)
}

/**
 * Short, medium and long are 4, 6 and 10 seconds; durationIndefinite uses Duration.INFINITE.
 */
fun TemporarySnackbarBuilder.durationShort(): TemporarySnackbarBuilder {
    return duration(4000.milliseconds)
}

fun TemporarySnackbarBuilder.durationMedium(): TemporarySnackbarBuilder {
    return duration(6000.milliseconds)
}

fun TemporarySnackbarBuilder.durationLong(): TemporarySnackbarBuilder {
    return duration(10000.milliseconds)
}

fun TemporarySnackbarBuilder.durationIndefinite(): TemporarySnackbarBuilder {
    return duration(Duration.INFINITE)
}

/**
 * Runs block only when the close is reported as by the user. It takes the single onClose slot, so
 * it cannot be combined with onClose.
 */
fun TemporarySnackbarBuilder.onCloseByUser(block: () -> Unit): TemporarySnackbarBuilder {
    return onClose { byUser ->
        if (byUser) block()
    }
}
