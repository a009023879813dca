package idpoint.impl_window.window.identification.stepview

/**
 * Holds the wait time plus the delay and block-warning texts for password entry.
 */
data class PasswordInputingAvailability(
    val time: Long,
    val delayMessageFormat: String,
    val blockWarningMessage: String)
