package iit.trustservice.messaging

import android.app.NotificationManager
import android.content.Context
import iit.trustlib.kotlin.DispatchQueue
import iit.trustservice.isGmsAvailable
import iit.trustservice.messaging.impl_blank.MessagingControllerImplBlank
import iit.trustservice.messaging.impl_gms.MessagingControllerImplGms
import iit.trustservice.messaging.impl_gms.setBadgeImplGms
import iit.trustservice.messaging.impl_hms.setBadgeImplHms

/**
 * Provides the messaging controller for this device. The implementation
 * may either use real implementation (Gms) or dummy implementation (blank).
 *
 * @param concurrentQueue the queue that is used for background access.
 */
fun Context.buildMessagingController(concurrentQueue: DispatchQueue) : MessagingController {
    // A controller is always returned, never null; without GMS every token request fails.
    return if (isGmsAvailable()) {
        MessagingControllerImplGms(this, concurrentQueue)
    } else {
        MessagingControllerImplBlank(this, concurrentQueue)
    }
}

/**
 * Provides the blank messaging controller for this device.
 *
 * @param concurrentQueue the queue that is used for background access.
 */
fun Context.buildBlankMessagingController(concurrentQueue: DispatchQueue) : MessagingController {
    return MessagingControllerImplBlank(this, concurrentQueue)
}

/**
 * Clears all messages and badges this application may have received
 * from different services.
 */
fun Context.clearMessages() {
    // Notifications are removed from the panel first, then the badge count is reset to zero.
    cancelAllMessages()
    setBadge(0)
}

/**
 * Clears all messages this application may have received from different
 * services. It only removes them from User's notification panel.
 */
fun Context.cancelAllMessages() {
    // The as? cast yields null instead of throwing when the service is missing, making this a
    // no-op.
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
    notificationManager?.cancelAll()
}

/**
 * Sets the badge count for messages for this application.
 *
 * @param value the count of pending unread messages
 */
fun Context.setBadge(value: Int) {
    // Every device without usable GMS takes the HMS badge path, including devices that have
    // neither service.
    if (isGmsAvailable()) {
        setBadgeImplGms(value)
    } else {
        setBadgeImplHms(value)
    }
}
