/*
 * A notification is either plain info text or a warning carrying an ErrorMessage key.
 */
package idpoint.domain_presentation.common

sealed interface Notification {
    @JvmInline
    value class Info(
        val message: String
    ): Notification

    @JvmInline
    value class Warning(
        val message: ErrorMessage
    ): Notification
}
