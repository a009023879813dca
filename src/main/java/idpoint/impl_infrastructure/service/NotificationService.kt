/*
 * Shows queued notifications one at a time and publishes the visible one, or null, to observers.
 * Adding a notification queues it, and if another is already visible, that one is cut short to the
 * minimum showing duration. Selecting the current notification hides it at once. Every hide clears
 * the showing state, publishes null and moves on to the oldest queued entry. All hide timers run
 * on the main queue.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_presentation.common.ErrorMessage
import idpoint.domain_presentation.common.Notification
import idpoint.domain_presentation.instrument.NotificationInstrument
import idpoint.domain_presentation.instrument.NotificationManagementInstrument
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.TimestampDriver
import iit.trustlib.kotlin.ValueObservers
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController

class NotificationService(
    private val timestampDriver: TimestampDriver,
    queueController: QueueController,
) : Service, NotificationInstrument, NotificationManagementInstrument {

    private val mainQueue = queueController.mainQueue
    /**
     * The initial null means observers first see that nothing is showing.
     */
    private val observers = ValueObservers<Notification?>(null)

    private companion object {
        const val notificationDefaultShowingDuration = 7.0
        const val notificationMinimumShowingDuration = 2.0
    }

    private val notifications = mutableListOf<Notification>()
    private var showingNotification: Notification? = null
    private var showingNotificationBeginTime: Long = 0L
    private var showingNotificationHideTimer: AutoCloseable? = null
    /**
     * Set while the default timer has been swapped for a shortened minimum-duration timer, so that
     * repeated non-forced hide requests leave that timer running.
     */
    private var showingNotificationIsForcedHide: Boolean = false
    private var showingNotificationIsHiding: Boolean = false

    override fun addCurrentNotificationObserver(handler: (Notification?) -> Unit): AutoCloseable =
        observers.addObserver(handler)

    /**
     * Called when the visible notification is picked; it hides immediately without waiting out the
     * minimum duration, and does nothing when none is visible.
     */
    override fun selectCurrentNotification() {
        if (showingNotification == null) {
            return
        }
        if (!showingNotificationIsHiding) {
            hideShowingNotification(forced = true)
        }
    }

    override fun info(message: String) {
        notification(Notification.Info(message))
    }

    fun warning(message: ErrorMessage) {
        notification(Notification.Warning(message))
    }

    private fun notification(notification: Notification) {
        notifications.add(notification)
        showNextNotification()
    }

    private fun showNextNotification() {
        if (showingNotificationIsHiding) {
            return
        }
        if (notifications.isEmpty()) {
            return
        }
        // A newer notification is waiting, so the visible one is asked to hide early instead of
        // being replaced; the next one is shown only after it clears.
        if (showingNotification != null) {
            hideShowingNotification()
            return
        }
        // The oldest queued notification is shown first.
        showingNotification = notifications.removeAt(0)
        showingNotificationBeginTime = timestampDriver.timestamp
        observers.changeValue(showingNotification)
        lateinit var timer: AutoCloseable
        timer = mainQueue.invoke(notificationDefaultShowingDuration) {
            // A timer that has been replaced or cancelled does nothing
            if (showingNotificationHideTimer != timer) return@invoke
            showingNotificationHideTimer = null
            showingNotification = null
            showingNotificationBeginTime = 0L
            showingNotificationIsHiding = false
            observers.changeValue(null)
            showNextNotification()
        }
        showingNotificationHideTimer = timer
        // Runs again only after the timer is stored, so if more are queued the new notification is
        // cut to the minimum duration at once and its default timer can be closed.
        showNextNotification()
    }

    private fun hideShowingNotification(forced: Boolean = false) {
        if (showingNotificationIsHiding) {
            return
        }
        // A forced hide, or the first early hide, drops the current timer; an already pending
        // shortened timer survives a repeated non-forced request.
        if (forced || !showingNotificationIsForcedHide) {
            showingNotificationHideTimer?.close()
            showingNotificationHideTimer = null
        }
        // Only a surviving shortened timer reaches here, and that timer already performs the hide.
        if (showingNotificationHideTimer != null) {
            return
        }
        // This is the time still owed to reach the minimum: with 0.5 elapsed it is 2.0 - 0.5 = 1.5
        // more, and with 3 elapsed it is -1, so the hide happens now.
        val forceHideDuration = notificationMinimumShowingDuration - (timestampDriver.timestamp - showingNotificationBeginTime)
        if (forceHideDuration <= 0 || forced) {
            showingNotificationIsForcedHide = false
            showingNotification = null
            showingNotificationBeginTime = 0L
            observers.changeValue(null)
            showNextNotification()
            return
        }
        // This marks the shortened timer so that later non-forced requests keep it.
        showingNotificationIsForcedHide = true
        lateinit var timer: AutoCloseable
        timer = mainQueue.invoke(forceHideDuration) {
            if (showingNotificationHideTimer != timer) return@invoke
            showingNotificationHideTimer = null
            showingNotificationIsForcedHide = false
            showingNotification = null
            showingNotificationBeginTime = 0L
            showingNotificationIsHiding = false
            observers.changeValue(null)
            showNextNotification()
        }
        showingNotificationHideTimer = timer
    }

}
