package iit.trustservice.messaging

/**
 * Both implementations deliver the completion asynchronously rather than inline.
 */
interface MessagingController {

    /**
     * Retrieves the current device token value.
     *
     * @param completion receives the device token or the failure
     */
    fun getCurrentDeviceToken(completion : (Result<MessagingDeviceToken>) -> Unit)

    /**
     * Resets the device token.
     */
    fun resetDeviceToken()
}
