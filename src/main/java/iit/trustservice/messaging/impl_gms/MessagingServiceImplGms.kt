/*
 * Receives Firebase callbacks for new tokens and incoming messages and forwards each one, on the
 * main queue, to the MessagingApplication of the Application. Both callbacks do nothing when the
 * Application does not implement MessagingApplicationHost.
 */
package iit.trustservice.messaging.impl_gms

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import iit.trustlib.helper.mainQueue
import iit.trustlib.kotlin.invoke
import iit.trustservice.ServiceType
import iit.trustservice.messaging.MessagingDeviceToken
import iit.trustservice.messaging.messaging

class MessagingServiceImplGms : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        mainQueue {
            // The listener is looked up on each callback, so without a host the token or message
            // is dropped.
            val messaging = application.messaging
            if (messaging != null) {
                val deviceToken = MessagingDeviceToken(token, ServiceType.GMS)
                messaging.messagingDidReceiveNewDeviceToken(deviceToken)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        mainQueue {
            val messaging = application.messaging
            if (messaging != null) {
                val data = remoteMessage.data
                messaging.messagingDidReceiveMessage(data)
            }
        }
    }
}
