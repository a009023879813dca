/*
 * Connects a push-notifications use case, built by an assembler, to a device-token driver and to
 * stored data about the last registered token. launchPushNotifications replaces any previous
 * instance and seeds the new one with the stored token. It then wires three callbacks: token
 * changes are saved, authorize asks the driver for a token, and unauthorize resets the driver.
 * Only the latest authorize receiver is kept. Driver results arrive on the main queue and are
 * dropped if that receiver changed meanwhile.
 */
package idpoint.impl_infrastructure.service

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.push_notifications.PushNotifications
import idpoint.impl_infrastructure.Service
import idpoint.impl_infrastructure.driver.PushNotificationDriver
import iit.trustlib.kotlin.invoke
import iit.trustlib.tool.QueueController

class PushNotificationsService(
    private val persistence:PushNotificationsServicePersistence,
    private val pushNotificationDriver:PushNotificationDriver,
    queueController: QueueController
):Service{
    private val mainQueue = queueController.mainQueue

    /**
     * Receiver from the latest authorize call; it is null before any call and after unauthorize,
     * so tokens pushed then go nowhere.
     */
    private var authorizationDeviceTokenReceive:((String,String)->Unit)? = null
    private var pushNotifications:PushNotifications? = null

    override fun close(){
        pushNotifications?.close()
    }

    fun launchPushNotifications(assembler: UseCaseAssembler?){
        // The previous instance is closed first so only one stays live; a null assembler leaves
        // pushNotifications null.
        pushNotifications?.close()
        this.pushNotifications = assembler?.assemblePushNotifications(
            lastRegisteredPushNotificationDeviceToken = persistence.lastRegisteredNotificationDeviceToken
        )
        this.pushNotifications?.apply {
            lastRegisteredDeviceTokenObserver = { token->
                persistence.lastRegisteredNotificationDeviceToken = token
            }
            shouldAuthorizeHandler = ::authorize
            shouldUnauthorizeHandler = ::unauthorize
        }
    }

    private fun authorize(deviceTokenReceive:(String,String)->Unit){
        authorizationDeviceTokenReceive = deviceTokenReceive
        pushNotificationDriver.getPushNotificationDeviceToken {
            mainQueue.invoke {
                // Ignore results for a receiver that has since been replaced or reset
                if(deviceTokenReceive != authorizationDeviceTokenReceive) return@invoke
                // A failed token fetch is dropped silently, and the receiver is not called.
                val tokenGetResult = it.getOrNull() ?: return@invoke
                authorizationDeviceTokenReceive?.invoke(tokenGetResult.first,tokenGetResult.second)
            }
        }
    }

    private fun unauthorize(){
        authorizationDeviceTokenReceive = null
        pushNotificationDriver.resetPushNotification()
    }

    /**
     * Lets outside code hand a fresh token to the current receiver; it returns null when none is
     * set.
     */
    fun updatePushNotificationDeviceToken(deviceToken:String, deviceLabel:String) =
        authorizationDeviceTokenReceive?.invoke(deviceToken, deviceLabel)
}
