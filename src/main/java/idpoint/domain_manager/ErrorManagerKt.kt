@file:JvmName("ErrorManagerKt")

package idpoint.domain_manager

import idpoint.domain_manager.ErrorManager.NotificationLevel

/** Передача ошибки в менеджер ошибок, если она есть */
operator fun ErrorManager.invoke(
    error: Throwable?,
    notificationLevel: NotificationLevel = NotificationLevel.DEFAULT
): Boolean {
    // A null error is never forwarded and yields false; a non-null one returns whatever the
    // non-null overload reports.
    return error?.let { error(it, notificationLevel) } ?: false
}

/** Передача ошибки в менеджер ошибок, если она есть */
fun ErrorManager.error(
    error: Throwable?,
    notificationLevel: NotificationLevel = NotificationLevel.DEFAULT
): Boolean {
    return error?.let { error(it, notificationLevel) } ?: false
}
