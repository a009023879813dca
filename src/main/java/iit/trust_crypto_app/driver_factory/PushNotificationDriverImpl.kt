/*
 * Adapts a messaging controller to the push notification driver interface. The controller is built
 * once at construction from the context and the concurrent queue: the blank variant when the
 * configuration's interface mechanics is EMBEDDED, otherwise the regular one. Token requests go to
 * that controller, and its asynchronous result becomes a pair of token and service label. Reset
 * calls are forwarded unchanged.
 */
package iit.trust_crypto_app.driver_factory

import android.content.Context
import idpoint.impl_infrastructure.driver.PushNotificationDriver
import iit.trust_crypto_app.TrustCryptoConfiguration
import iit.trust_crypto_app.TrustCryptoUserInterfaceMechanics
import iit.trustlib.kotlin.DispatchQueue
import iit.trustservice.messaging.buildBlankMessagingController
import iit.trustservice.messaging.buildMessagingController
import iit.trustservice.messaging.MessagingController

/**
 * An implementation of [PushNotificationDriver].
 */
internal class PushNotificationDriverImpl(
    configuration: TrustCryptoConfiguration,
    context: Context,
    concurrentQueue: DispatchQueue
): PushNotificationDriver {

    /**
     * Chosen once per instance, so every later call reaches the same controller.
     */
    private val messagingController = when (configuration.userInterfaceMechanics) {
        TrustCryptoUserInterfaceMechanics.EMBEDDED -> {
            context.buildBlankMessagingController(
                concurrentQueue = concurrentQueue
            )
        }
        else -> {
            context.buildMessagingController(
                concurrentQueue = concurrentQueue
            )
        }
    }

    /**
     * An implementation of [PushNotificationDriver.getPushNotificationDeviceToken]
     * It gets device token from [MessagingController].
     * Then, it converts the token's service type to a String.
     */
    override fun getPushNotificationDeviceToken(completion: (Result<Pair<String, String>?>) -> Unit) {
        messagingController.getCurrentDeviceToken { result ->
            completion(runCatching {
                // Calling getOrThrow inside runCatching turns a controller failure into a failed
                // Result for the completion instead of throwing out of the callback.
                result.getOrThrow().let {
                    // For example, a GMS token yields the pair (token, "google").
                    Pair(first = it.token, second = it.service.toDeviceLabel())
                }
            })
        }
    }

    /**
     * An implementation of [PushNotificationDriver.resetPushNotification].
     * It resets the device token of [MessagingController].
     */
    override fun resetPushNotification() {
        messagingController.resetDeviceToken()
    }
}
