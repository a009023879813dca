/*
 * Takes errors with a notification level, DEFAULT unless SILENT is given, and returns a Boolean.
 */
package idpoint.domain_manager

interface ErrorManager {
    fun error(
        error: Throwable,
        notificationLevel: NotificationLevel = NotificationLevel.DEFAULT,
    ): Boolean

    enum class NotificationLevel {
        DEFAULT, SILENT
    }
}
