package iit.trustservice.messaging

/**
 * Receives token and message callbacks; MessagingServiceImplGms invokes both on the main queue.
 */
interface MessagingApplication {

    /**
     * Informs this listener when a new device token is received from the messaging service.
     *
     * @param deviceToken to be used for sending notifications.
     */
    fun messagingDidReceiveNewDeviceToken(deviceToken : MessagingDeviceToken)

    /**
     * Informs this listener when new messaging data was received from the messaging service.
     *
     * @param messageData sent by the server to the user's device
     */
    fun messagingDidReceiveMessage(messageData : Map<String, String>)
}
