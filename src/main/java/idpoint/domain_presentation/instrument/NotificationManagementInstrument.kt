/*
 * Adding an observer returns an AutoCloseable. Its handler receives a Notification or null.
 */
package idpoint.domain_presentation.instrument

import idpoint.domain_presentation.common.Notification

interface NotificationManagementInstrument {
    fun addCurrentNotificationObserver(handler: (Notification?) -> Unit): AutoCloseable
    fun selectCurrentNotification()
}
